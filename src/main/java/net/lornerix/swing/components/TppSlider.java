/*
 * Adds nothing to JSlider; that constructor starts the value midway, for example 20 for 10 to 30.
 */
package net.lornerix.swing.components;

import javax.swing.JSlider;

/**
 * JSlider with public constructors
 */
public class TppSlider extends JSlider {
	public static final long serialVersionUID = 1L;

	/** create a horizontal slider from min to max */
	public TppSlider(int min, int max){super(min, max);}
}
