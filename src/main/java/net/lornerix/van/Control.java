/*
 * Static holders that let separate classes reach the same buttons, slider, combo box, internal
 * frames, plan and widgets panels, clipboard object, undo manager and saved XML text. No field has
 * an initializer, so each one stays null until some class assigns it, and it must be assigned
 * before anything reads it.
 */
package net.lornerix.van;

import javax.swing.JInternalFrame;
import javax.swing.undo.UndoManager;

import net.lornerix.swing.components.TppButton;
import net.lornerix.swing.components.TppComboBox;
import net.lornerix.swing.components.TppSlider;
import net.lornerix.van.desktop.VanPlanPanel;
import net.lornerix.van.desktop.VanWidgetsPanel;

/**
 * Class to hold a bunch of data used by several classes to communicate.
 *
 */
public class Control {
	public static TppButton openPalletteBtn;
	public static TppButton saveLayoutBtn;
	public static TppButton showGridLinesBtn;
	public static TppButton snapToGridBtn;
	public static TppButton alignLeftBtn;
	public static TppButton alignRightBtn;
	public static TppButton alignBottomBtn;
	public static TppButton alignTopBtn;
	public static TppButton createImageBtn;
	public static TppButton displayImageBtn;
	public static TppSlider gridSlider;
	public static TppComboBox vanSelectorBox;
	public static JInternalFrame vanFrame;
	public static VanPlanPanel vanPlan;
	public static Object clipboard;
	public static UndoManager undoManager;
	public static String saveXML;
	public static VanWidgetsPanel vanWidgetsPanel;
	public static JInternalFrame paletteFrame;

	static{
		// Runs once when Control is first loaded and sets the Java2D property that turns off
		// DirectDraw use, which only has an effect if it is set before Java2D reads it.
		System.setProperty("sun.java2d.noddraw", "true");
	}

}
