/*
 * Action that pops the plan's stored redo layout as an XML string and reloads the plan from it; it
 * does nothing while the plan is not editable.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class RedoAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	public RedoAction() {
		super("Undo");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(!Control.vanPlan.isEditable()) return;
		
		String layoutXML = Control.vanPlan.popRedoState();
		
		Control.vanPlan.loadLayout(layoutXML);
	}

}
