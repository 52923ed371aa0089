/*
 * Action that moves the plan's selected items in the direction string given at construction; it is
 * ignored while the plan is not editable.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class MoveSelectedComponentsAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	/**
	 * Passed unchanged to moveSelectedItems, so its accepted values are whatever that method
	 * recognises.
	 */
	private String direction;

	public MoveSelectedComponentsAction(String direction) {
		super("Move Selected Components");
		this.direction = direction;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(!Control.vanPlan.isEditable()) return;
		
		Control.vanPlan.moveSelectedItems(this.direction);
	}
	
}
