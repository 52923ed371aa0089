/*
 * Menu action labelled Align Top that asks the shared plan held in Control to align its selected
 * components, passing the TOP key.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class AlignTopAction extends AbstractAction {

	public static final long serialVersionUID = 1L;

	public AlignTopAction() {
		super("Align Top");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.alignSelectedComponents("TOP");
	}

}
