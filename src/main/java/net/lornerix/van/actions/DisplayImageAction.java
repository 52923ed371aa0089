/*
 * Menu action labelled Display Image that has ImageCreator render the shared plan to the given
 * file and shows the returned Image in a new frame to the right of the plan. The frame is disposed
 * on close, so each run opens a separate window, and an IOException is printed and shown in an
 * error dialog instead.
 */
package net.lornerix.van.actions;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.lornerix.swing.frames.BorderLayoutFrame;
import net.lornerix.swing.panels.BackgroundImagePanel;
import net.lornerix.van.Control;
import net.lornerix.van.images.ImageCreator;

public class DisplayImageAction extends AbstractAction {
	
	public static final long serialVersionUID = 1L;
	
	private File imageFile;
	
	public DisplayImageAction(File imageFile) {
		super("Display Image");
		this.imageFile = imageFile;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			BorderLayoutFrame imageFrame = new BorderLayoutFrame("Display Image");
			imageFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			
			ImageCreator ic = new ImageCreator();
			Image im = ic.createImage(Control.vanPlan, imageFile);
			
			BackgroundImagePanel panel = new BackgroundImagePanel(im);
			imageFrame.addCenter(panel);
			
			// Packing before placement sizes the frame to fit the image panel.
			imageFrame.pack();
			
			// This is the fallback origin when the plan is not on screen, because
			// getLocationOnScreen throws for a component that is not showing.
			Point p = new Point(50, 150);
			if(Control.vanPlan.isShowing()) {
				p = Control.vanPlan.getLocationOnScreen();
			}
			
			// The frame sits 50 pixels past the plan's right edge at the same height; for example,
			// a plan at x 100 that is 600 wide puts the frame at x 750.
			imageFrame.setLocation(p.x + Control.vanPlan.getWidth() + 50, p.y);
			
			imageFrame.setVisible(true);
			
			
		} catch (IOException e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(Control.vanPlan, e1.getMessage(), "Display Image", JOptionPane.ERROR_MESSAGE);
		}
	}

}
