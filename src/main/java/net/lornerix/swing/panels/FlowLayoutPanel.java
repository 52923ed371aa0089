package net.lornerix.swing.panels;

import java.awt.FlowLayout;

/**
 * A JPanel that uses FlowLayout for it's layout manager and allows
 * specifying an alignment in the constructor
 * 
 * 
 */
public class FlowLayoutPanel extends TppPanel {
	public static final long serialVersionUID = 1L;

	public FlowLayoutPanel(){
		super();
		setLayout(new FlowLayout());
	}
	
	/**
	 * align is a FlowLayout constant, for example LEFT, CENTER or RIGHT.
	 */
	public FlowLayoutPanel(int align){
		super();
		setLayout(new FlowLayout(align));
	}
}
