/*
 * Stand-in for the DragHandler of JNA's drag-and-drop examples, which no registry serves. It hands
 * the work on to JNA Platform's com.sun.jna.platform.dnd.DragHandler.
 */
package com.sun.jna.examples.dnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DragSource;

import javax.swing.Icon;

public abstract class DragHandler extends com.sun.jna.platform.dnd.DragHandler {

	protected DragHandler(Component dragSource, int actions) {
		super(dragSource, actions);
	}

	/**
	 * Where the platform has no drag images (X11), JNA Platform shows the icon in a window under
	 * the pointer, and that window then takes the drop from the plan. The drag goes without an
	 * image there.
	 */
	@Override
	protected Icon scaleDragIcon(Icon icon, Point imageOffset) {
		if (!DragSource.isDragImageSupported()) {
			return null;
		}
		return super.scaleDragIcon(icon, imageOffset);
	}
}
