/*
 * Action labelled Snap to grid, with mnemonic S, that calls the shared plan's snapToGrid each time
 * it is performed.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class SnapToGridAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	public SnapToGridAction() {
		super("Snap to grid");
		putValue(MNEMONIC_KEY, KeyEvent.VK_S);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.snapToGrid();
	}

}
