/*
 * Draggable image panel that shows a VanImage's picture and keeps the source VanImage so it can be
 * retrieved later through getVanImage.
 */
package net.lornerix.van.components;

import net.lornerix.swing.panels.DraggableImagePanel;
import net.lornerix.van.images.VanImage;

public class DraggableVanImage extends DraggableImagePanel {

	private VanImage vanImage;

	public static final long serialVersionUID = 1L;

	public DraggableVanImage(VanImage vanImage) {
		super(vanImage.getImage());
		
		this.vanImage = vanImage;
	}
	
	public VanImage getVanImage() {
		return this.vanImage;
	}
	
}
