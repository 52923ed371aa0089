/*
 * Frame that installs a BorderLayout when it is built and offers one add method per region, each
 * passing the matching BorderLayout constant to add.
 */
package net.lornerix.swing.frames;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * A JFrame that uses BorderLayout. Convenience methods for adding
 * components in locations of the frame.
 * 
 * 
 */
public class BorderLayoutFrame extends TppFrame {
	public static final long serialVersionUID = 1L;
	
	
	public BorderLayoutFrame(String title){
		super(title);
		setLayout(new BorderLayout());
	}
	
	
	/**
	 * Each region shows only one component, so adding again to the same region replaces what
	 * BorderLayout lays out there.
	 */
	public void addCenter(Component component){
		add(BorderLayout.CENTER,component);
	}

	public void addNorth(Component component){
		add(BorderLayout.NORTH,component);
	}

	public void addEast(Component component){
		add(BorderLayout.EAST,component);
	}

	public void addSouth(Component component){
		add(BorderLayout.SOUTH,component);
	}

	public void addWest(Component component){
		add(BorderLayout.WEST,component);
	}

}
