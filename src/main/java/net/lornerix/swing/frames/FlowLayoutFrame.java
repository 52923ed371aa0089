/*
 * Frame that lays out its children with a FlowLayout, centered by default or using the given
 * FlowLayout alignment constant.
 */
package net.lornerix.swing.frames;

import java.awt.FlowLayout;

public class FlowLayoutFrame extends TppFrame {
	public static final long serialVersionUID = 1L;

	public FlowLayoutFrame(String title){
		super(title);
		setLayout(new FlowLayout());
	}
	
	public FlowLayoutFrame(String title, int align){
		super(title);
		setLayout(new FlowLayout(align));
	}
}
