/*
 * Background image panel that can start drag-and-drop moves: setListener registers a drag gesture
 * recognizer on the panel, and toString reports the image and the panel's bounds.
 */
package net.lornerix.swing.panels;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;

public class DraggableImagePanel extends BackgroundImagePanel {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Recognizer from the latest setListener call, or null until one is made; it is kept so the
	 * next call can detach it.
	 */
	private DragGestureRecognizer recognizer;

	/**
	 * A panel built here cannot start a drag until setListener is called.
	 */
	public DraggableImagePanel(Image image){
		super(image);
	}
	
	public DraggableImagePanel(Image image, DragGestureListener listener){
		super(image);
		setListener(listener);
	}
	
	public void setListener(DragGestureListener listener){
    // Each call makes its own DragSource and recognizer and takes the one before off this panel;
    // only move drags started on this panel reach listener.
    if (recognizer != null) {
    	recognizer.setComponent(null);
    }
    DragSource dragSource = new DragSource();
    recognizer = dragSource.createDefaultDragGestureRecognizer(
    		this, DnDConstants.ACTION_MOVE,
    		listener);
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// Bounds are in the parent's coordinates, so a 40 by 30 panel placed at 10,20 prints the
		// image followed by 10,20,40,30.
		Rectangle r = getBounds();
		sb.append("DraggableImagePanel[");
		sb.append(image);
		sb.append(",");
		sb.append(r.x);
		sb.append(",");
		sb.append(r.y);
		sb.append(",");
		sb.append(r.width);
		sb.append(",");
		sb.append(r.height);
		sb.append("]");
		return sb.toString();
	}

}
