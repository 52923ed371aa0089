package net.lornerix.swing.frames;

import java.awt.Component;

import net.lornerix.swing.panels.BorderLayoutPanel;

/**
 * A border layout frame that can be used to easily cascade panels to the
 * top, bottom or both.
 * 
 *
 */
public class CascadingBorderLayoutFrame extends BorderLayoutFrame {
	public static final long serialVersionUID = 1L;
	private BorderLayoutPanel latestPanel;
	
	public CascadingBorderLayoutFrame(String title) {
		super(title);
		// The first empty panel fills the frame's north region; every later layer is nested inside
		// it.
		latestPanel = new BorderLayoutPanel();
		addNorth(latestPanel);
	}

	/**
	 * Add a layer to the top of this frame
	 * @param panel the layer
	 */
	public void addLayer(Component panel){
		// Each layer goes north in the current panel, and a fresh empty panel goes south to
		// receive the next one, so layers stack top to bottom in call order.
		BorderLayoutPanel newPanel = new BorderLayoutPanel();
		latestPanel.addNorth(panel);
		latestPanel.addSouth(newPanel);
		latestPanel = newPanel;
	}
	
	/**
	 * Add layer to the bottom of this frame
	 * @param panel the layer
	 */
	public void addLast(Component panel){
		// Shares the south slot that addLayer fills, so call this after the final addLayer.
		latestPanel.addSouth(panel);
	}
}
