/*
 * Scroll pane that wraps one component as its view, optionally framed by a solid line border.
 */
package net.lornerix.swing.frames;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * Extension of JScrollPane that has a little more flexability
 *
 */
public class ScrollPane extends JScrollPane {
	public static final long serialVersionUID = 1L;
	
	public ScrollPane(Component component){
		super(component);
	}
	
	/**
	 * The LineBorder replaces the default border of the scroll pane and is drawn in the given
	 * color and pixel width.
	 */
	public ScrollPane(Component component, Color borderColor, int borderWidth){
		this(component);
		setBorder(new LineBorder(borderColor, borderWidth));
	}
}
