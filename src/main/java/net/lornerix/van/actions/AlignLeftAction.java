/*
 * Menu action labelled Align Left that asks the shared plan held in Control to align its selected
 * components, passing the LEFT key.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class AlignLeftAction extends AbstractAction {

	public static final long serialVersionUID = 1L;

	public AlignLeftAction() {
		super("Align Left");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.alignSelectedComponents("LEFT");
	}

}
