/*
 * Stand-in for the DropHandler of JNA's drag-and-drop examples, which no registry serves. It hands
 * all of the work on to JNA Platform's com.sun.jna.platform.dnd.DropHandler.
 */
package com.sun.jna.examples.dnd;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;

public abstract class DropHandler extends com.sun.jna.platform.dnd.DropHandler {

	public DropHandler(Component dropTarget, int acceptedActions, DataFlavor[] acceptedFlavors) {
		super(dropTarget, acceptedActions, acceptedFlavors);
	}
}
