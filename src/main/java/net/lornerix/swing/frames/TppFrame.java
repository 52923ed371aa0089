package net.lornerix.swing.frames;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * JFrame with a flexable add method
 * 
 * 
 */
public class TppFrame extends JFrame {
	public static final long serialVersionUID = 1L;

	public TppFrame(String title) {
		super(title);
	}

	/**
	 * Add these components to this frame
	 * @param components the component to add
	 */
	public void add(Component ... components){
		// add(component) binds to the single-argument Container.add, not back here, because Java
		// picks non-varargs overloads first; an empty call adds nothing.
		for(Component component : components){
			add(component);
		}
	}
}
