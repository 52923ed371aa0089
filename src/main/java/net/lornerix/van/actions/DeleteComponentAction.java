/*
 * Menu action labelled Delete Element that removes either one given placed image or, when built
 * without one, calls the plan's deleteSelectedImages; it does nothing while the plan is not
 * editable.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;
import net.lornerix.van.components.PlacedVanImage;

public class DeleteComponentAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	/**
	 * Stays null when the no-argument constructor is used, which sends actionPerformed to the
	 * selection-wide delete.
	 */
	private PlacedVanImage imagePanel;
	
	public DeleteComponentAction() {
		super("Delete Element");
	}
	
	public DeleteComponentAction(PlacedVanImage imagePanel) {
		this();
		this.imagePanel = imagePanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(!Control.vanPlan.isEditable()) return;
		
		if(imagePanel == null) {
			Control.vanPlan.deleteSelectedImages();
		} else {
			Control.vanPlan.deleteImage(imagePanel);
		}
	}

}
