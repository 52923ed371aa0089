/*
 * Panel using a GridLayout, either one row with a column per component or the given rows and
 * columns.
 */
package net.lornerix.swing.panels;

import java.awt.GridLayout;

public class GridLayoutPanel extends TppPanel {
	public static final long serialVersionUID = 1L;
	
	public GridLayoutPanel(){
		super();
		setLayout(new GridLayout());
	}
	
	public GridLayoutPanel(int rows, int cols){
		super();
		setLayout(new GridLayout(rows,cols));
	}
}
