/*
 * Toggle action for grid lines that treats the shared button's text as its state, so the label
 * always names what the next click will do.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

import net.lornerix.swing.components.TppButton;
import net.lornerix.van.Control;

public class ShowGridLinesAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	/**
	 * These labels double as state markers because actionPerformed compares the button text with
	 * SHOWLINES, so setting the text elsewhere changes which way the toggle goes.
	 */
	public static final String SHOWLINES = "Show grid lines";
	public static final String HIDELINES = "Hide grid lines";
	
	public ShowGridLinesAction() {
		super(SHOWLINES);
		// Makes G the mnemonic for buttons built from this action.
		putValue(MNEMONIC_KEY, KeyEvent.VK_G);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		TppButton btn = Control.showGridLinesBtn;
		
		if(btn.getText().equals(SHOWLINES)) {
			Control.vanPlan.setShowGridLines(true);
			btn.setText(HIDELINES);
		} else {
			Control.vanPlan.setShowGridLines(false);
			btn.setText(SHOWLINES);
		}
	}

}
