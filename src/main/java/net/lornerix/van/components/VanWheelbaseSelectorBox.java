/*
 * Combo box listing six van layouts, the three standard-wheelbase options first and then the three
 * long-wheelbase ones, each with no, single or double front passenger. Each time the box fires an
 * action event, it forwards the selected label to the shared plan's setWheelbase.
 */
package net.lornerix.van.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.lornerix.swing.components.TppComboBox;
import net.lornerix.van.Control;

public class VanWheelbaseSelectorBox extends TppComboBox {

	public static final long serialVersionUID = 1L;

	/**
	 * These labels are both the shown items and the values passed to setWheelbase.
	 */
	public static final String LONGWHEELBASE_NO_FRONT_PASSENGER = "Long Wheelbase, No Front Passenger";
	public static final String LONGWHEELBASE_SINGLE_FRONT_PASSENGER = "Long Wheelbase, Single Front Passenger";
	public static final String LONGWHEELBASE_DOUBLE_FRONT_PASSENGER = "Long Wheelbase, Double Front Passenger";

	public static final String STANDARDWHEELBASE_NO_FRONT_PASSENGER = "Standard Wheelbase, No Front Passenger";
	public static final String STANDARDWHEELBASE_SINGLE_FRONT_PASSENGER = "Standard Wheelbase, Single Front Passenger";
	public static final String STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER = "Standard Wheelbase, Double Front Passenger";

	public VanWheelbaseSelectorBox() {
		// The order of the items here sets the order in which they are displayed.
		super(	STANDARDWHEELBASE_NO_FRONT_PASSENGER,
				STANDARDWHEELBASE_SINGLE_FRONT_PASSENGER,
				STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER,
				LONGWHEELBASE_NO_FRONT_PASSENGER,
				LONGWHEELBASE_SINGLE_FRONT_PASSENGER,
				LONGWHEELBASE_DOUBLE_FRONT_PASSENGER);

		// The box fires an action event on every selection change, including changes made in code,
		// so each one reaches setWheelbase.
		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String wheelbase = (String)getSelectedItem();
				
				try {
					Control.vanPlan.setWheelbase(wheelbase);
				} catch (Exception e1) {
				}
			}
		});
	}
}
