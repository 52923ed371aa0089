/*
 * Combo box whose constructors either start with no items or load the given strings as its items.
 */
package net.lornerix.swing.components;

import javax.swing.JComboBox;

public class TppComboBox extends JComboBox {
	public static final long serialVersionUID = 1L;

	public TppComboBox(){super();}
	
	public TppComboBox(String ... items){
		super(items);
	}
}
