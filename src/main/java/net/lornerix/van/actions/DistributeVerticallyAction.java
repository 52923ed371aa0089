/*
 * Menu action labelled Distribute Vertically that passes the VERTICALLY key to the shared plan's
 * distribute method.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class DistributeVerticallyAction extends AbstractAction {

	public static final long serialVersionUID = 1L;

	public DistributeVerticallyAction() {
		super("Distribute Vertically");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.distribute("VERTICALLY");
	}

}
