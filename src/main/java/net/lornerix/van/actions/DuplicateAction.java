/*
 * Menu action labelled Duplicate that hands the whole job to the shared plan's
 * duplicateSelectedItems on each use.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class DuplicateAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	public DuplicateAction() {
		super("Duplicate");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.duplicateSelectedItems();
	}
}
