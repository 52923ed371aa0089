package net.lornerix.swing.panels;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A border layout panel that can be used to easily cascade panels to the
 * top, bottom or both.
 * 
 *
 */
public class CascadingBorderLayoutPanel extends BorderLayoutPanel {
	public static final long serialVersionUID = 1L;
	private BorderLayoutPanel latestPanel;
	/**
	 * Holds every panel created or added, spacer panels included, so setBackground can recolour
	 * them all.
	 */
	private List<TppPanel> panels = new ArrayList<TppPanel>();
	
	public CascadingBorderLayoutPanel() {
		super();
		latestPanel = new BorderLayoutPanel();
		// Tracked so the first spacer panel takes the background too.
		panels.add(latestPanel);
		addNorth(latestPanel);
	}

	/**
	 * Add a layer to the top of this panel
	 * @param panel the layer
	 */
	public void addLayer(TppPanel panel){
		BorderLayoutPanel newPanel = new BorderLayoutPanel();
		// Both the new spacer and the layer are tracked before they are placed in the layout.
		panels.add(newPanel);
		panels.add(panel);
		latestPanel.addNorth(panel);
		latestPanel.addSouth(newPanel);
		latestPanel = newPanel;
	}
	
	/**
	 * Add layer to the bottom of this panel
	 * @param panel the layer
	 */
	public void addLast(TppPanel panel){
		panels.add(panel);
		latestPanel.addSouth(panel);
	}
	
	/**
	 * Passes the colour to each tracked panel so the whole cascade shows one background.
	 */
	public void setBackground(Color bg){
		super.setBackground(bg);
		// panels is still null while the superclass constructor runs
		if(panels != null){
			for(TppPanel panel : panels){
				panel.setBackground(bg);
			}
		}
	}
}
