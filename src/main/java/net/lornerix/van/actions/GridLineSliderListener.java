/*
 * Change listener that reads the shared grid slider's current value, rather than the event source,
 * and passes it to the plan's setGridSquare.
 */
package net.lornerix.van.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.lornerix.van.Control;

public class GridLineSliderListener implements ChangeListener {

	@Override
	public void stateChanged(ChangeEvent e) {
		int value = Control.gridSlider.getValue();
		Control.vanPlan.setGridSquare(value);
	}

}
