/*
 * Action labelled Save Layout that serializes the shared plan through saveXML and stores the
 * returned value in the shared Control.saveXML field.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class SaveLayoutAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	public SaveLayoutAction() {
		super("Save Layout");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.saveXML = Control.vanPlan.saveXML();
	}

}
