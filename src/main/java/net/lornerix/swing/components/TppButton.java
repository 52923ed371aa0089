package net.lornerix.swing.components;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * JButton with public constructors
 */
public class TppButton extends JButton {
	/**
	 * Kept at 1 so instances serialized by this class stay readable after compatible changes.
	 */
	public static final long serialVersionUID = 1L;

	/** create a button with the given label */
	public TppButton(String label){super(label);}
	
	/** create a button with the given action */
	public TppButton(AbstractAction action){super(action);}
}
