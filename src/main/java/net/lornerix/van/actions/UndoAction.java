/*
 * Undoes one layout edit on the plan, only while the plan is editable. It shifts states from the
 * undo stack to the redo stack and rebuilds the plan from one of them.
 */
package net.lornerix.van.actions;

import java.awt.event.ActionEvent;
import java.util.EmptyStackException;

import javax.swing.AbstractAction;

import net.lornerix.van.Control;

public class UndoAction extends AbstractAction {

	public static final long serialVersionUID = 1L;
	
	public UndoAction() {
		super("Undo");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(!Control.vanPlan.isEditable()) return;
		
		// The top of the undo stack is the layout as it is now, so it goes to the redo stack and
		// the layout beneath it is rebuilt. That one is popped and moved back, so it stays on top.
		Control.vanPlan.popUndoState();
		try {
			Control.vanPlan.popUndoState();
		} catch (EmptyStackException e1) {
			// Nothing beneath it: the current layout goes back and the plan stays as it is.
			Control.vanPlan.popRedoState();
			return;
		}
		
		// This pop returns the state the second pop moved over, so the plan shows the layout from
		// before the last edit.
		Control.vanPlan.loadLayout(Control.vanPlan.popRedoState());
	}

}
