/*
 * Menu action labelled Align Bottom that asks the shared plan held in Control to align its
 * selected components, passing the BOTTOM key.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class AlignBottomAction extends AbstractAction {

	public static final long serialVersionUID = 1L;

	public AlignBottomAction() {
		super("Align Bottom");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Control.vanPlan.alignSelectedComponents("BOTTOM");
	}

}
