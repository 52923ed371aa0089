/*
 * Menu action labelled Distribute Horizontally that passes the HORIZONTALLY key to the shared
 * plan's distribute method.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class DistributeHorizontallyAction extends AbstractAction {

	public static final long serialVersionUID = 1L;

	public DistributeHorizontallyAction() {
		super("Distribute Horizontally");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.distribute("HORIZONTALLY");
	}

}
