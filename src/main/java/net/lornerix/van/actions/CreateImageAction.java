/*
 * Menu action labelled Print Image that has ImageCreator render the shared plan into the file
 * given at construction, and shows any IOException in an error dialog over the plan.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import net.lornerix.van.Control;
import net.lornerix.van.images.ImageCreator;

public class CreateImageAction extends AbstractAction {
	
	public static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the constructor and handed to ImageCreator on every run.
	 */
	private File imageFile;
	
	public CreateImageAction(File imageFile) {
		super("Print Image");
		this.imageFile = imageFile;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			ImageCreator ic = new ImageCreator();
			ic.createImage(Control.vanPlan, imageFile);
		} catch (IOException e1) {
			e1.printStackTrace();
			// The exception message becomes the dialog text, and the dialog carries the action's
			// own title.
			JOptionPane.showMessageDialog(Control.vanPlan, e1.getMessage(), "Print Image", JOptionPane.ERROR_MESSAGE);
		}
	}

}
