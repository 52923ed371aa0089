package net.lornerix.swing.panels;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * A panel that uses BorderLayout. Convenience methods for adding
 * components in locations of the panel.
 * 
 * 
 */
public class BorderLayoutPanel extends TppPanel {
	public static final long serialVersionUID = 1L;
	
	
	public BorderLayoutPanel(){
		super();
		// One component per region; each addX puts its component in that region, and a second add
		// there displaces the first.
		setLayout(new BorderLayout());
	}
	
	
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
