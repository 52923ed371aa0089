/*
 * Frame using a GridLayout: the title-only constructor gives one row with a column per component,
 * and the other uses the given rows and columns.
 */
package net.lornerix.swing.frames;

import java.awt.GridLayout;

public class GridLayoutFrame extends TppFrame {
	public static final long serialVersionUID = 1L;
	
	public GridLayoutFrame(String title){
		super(title);
		setLayout(new GridLayout());
	}
	
	public GridLayoutFrame(String title, int rows, int cols){
		super(title);
		setLayout(new GridLayout(rows,cols));
	}
}
