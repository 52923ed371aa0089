/*
 * Menu action labelled Align Right that asks the shared plan held in Control to align its selected
 * components, passing the RIGHT key.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class AlignRightAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	public AlignRightAction() {
		super("Align Right");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.alignSelectedComponents("RIGHT");
	}

}
