/*
 * End-to-end JUnit 4 tests of the van plan editor. Each test acts on the built window through a
 * java.awt.Robot, through direct Swing calls or through the plan's key bindings, then checks
 * Control.vanPlan and what the program printed. Anything that touches Swing state runs through
 * edt, which blocks until the event thread has run it. Every Robot gesture ends in settle, so its
 * events are handled before the asserts read the plan. Components are found by type and text with
 * find, which polls all showing windows, so button labels serve as identifiers.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.lornerix.van.Control;
import net.lornerix.van.components.DraggableVanImage;
import net.lornerix.van.components.PlacedVanImage;
import net.lornerix.van.components.VanWheelbaseSelectorBox;
import net.lornerix.van.desktop.VanDesktopPane;

/**
 * Drives the "Van Images" window as MainFrame builds it, on the Van Plan tab with Editable ticked.
 * Runs under a display (xvfb-run), and a fresh window is built for every test.
 */
public class MainFrameTest {

	/**
	 * JUnit creates this folder before each test and deletes it after, so the image files written
	 * here never outlive their test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Receives everything printed during a test: counts() parses it, the save test searches it,
	 * and keysChangeNothingWhileNotEditable compares its size.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	private Robot robot;
	private VanDesktopPane desktop;

	@Before
	public void openWindow() throws Exception {
		stdout = System.out;
		// Redirected before MainFrame is built, so anything printed while it starts up is captured
		// as well.
		System.setOut(new PrintStream(out, true));
		robot = new Robot();
		// Each Robot event is followed by a 15 ms pause, which spreads a drag's twenty moves over
		// about a third of a second.
		robot.setAutoDelay(15);
		// The frame, tab and button are set up on the event thread, and a checked exception from
		// MainFrame is rethrown unchecked so that setup fails.
		SwingUtilities.invokeAndWait(() -> {
			try {
				new MainFrame();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Index 3 is the fourth tab; the first showing tabbed pane is the one taken.
			find(JTabbedPane.class, t -> true).setSelectedIndex(3);
			// The click toggles Editable on for every test; tests that need editing off click it
			// again.
			button("Editable").doClick();
		});
		desktop = find(VanDesktopPane.class, d -> true);
		settle();
	}

	@After
	public void closeWindows() throws Exception {
		System.setOut(stdout);
		SwingUtilities.invokeAndWait(() -> {
			// Every window goes, palette and image frames included, so find in the next test can't
			// match a component of an old window.
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	@Test
	public void startsOnThePresetLayoutAndCountsIt() {
		assertEquals(13, Control.vanPlan.getPlacedVanImages().size());
		// counts() joins the printed lines with spaces, so this is several printed lines run
		// together.
		assertEquals("seats - dis: 1, dbl: 3, sgl: 5, Rdbl: 1, Rsgl: 0 tailLifts: 1, doors - sld: 1, opn:1", counts());
	}

	@Test
	public void saveThenLoadKeepsEachItemsKindAndPlace() throws Exception {
		Set<String> saved = items();
		edt(() -> button("Save").doClick());
		// Save prints the layout as XML, and it must match what saveXML gives for the unchanged
		// plan.
		assertTrue(out.toString().contains(Control.vanPlan.saveXML()));
		edt(() -> {
			// One item is deleted and another moved before Load, so equal sets afterwards show
			// that Load brought back the saved layout.
			Control.vanPlan.deleteImage(item(58, 26));
			item(230, 160).setLocation(100, 100);
			button("Load").doClick();
		});
		assertEquals(saved, items());

		// This component lacks the image element, and loading it throws; edt turns that into a
		// RuntimeException. The checks below show the failed load changed neither the items nor
		// the wheelbase, though it named a long wheelbase.
		assertThrows(RuntimeException.class, () -> edt(() -> desktop.loadSavedLayout(
				"<vanlayout><vanplan>Long Wheelbase, No Front Passenger</vanplan><component><x>40</x><y>50</y></component></vanlayout>")));
		assertEquals(saved, items());
		assertEquals("standard wheelbase", desktop.getWheelbase());
	}

	@Test
	public void gridLinesButtonAndSliderDrawTheGrid() throws Exception {
		// The button's text flips, so the button is looked up again by its new text.
		edt(() -> button("Show grid lines").doClick());
		assertEquals("Hide grid lines", button("Hide grid lines").getText());
		// gridLineAt paints the plan off-screen; with the starting 10-pixel square, column 10
		// holds a line and column 15 does not.
		assertTrue(gridLineAt(10) && !gridLineAt(15));
		// The first showing slider is taken as the grid-size one; at 20, lines fall on multiples
		// of 20, so column 10 clears.
		edt(() -> find(JSlider.class, s -> true).setValue(20));
		assertEquals(20, Control.vanPlan.getGridSquare());
		assertTrue(gridLineAt(20) && !gridLineAt(10));
		edt(() -> button("Hide grid lines").doClick());
		assertFalse(gridLineAt(20));
	}

	@Test
	public void wheelbaseSelectorChangesThePlan() throws Exception {
		// setSelectedItem fires the box's listeners as a user's choice would, so the desktop
		// switches its plan.
		edt(() -> find(JComboBox.class, c -> true).setSelectedItem(VanWheelbaseSelectorBox.LONGWHEELBASE_SINGLE_FRONT_PASSENGER));
		assertEquals(VanWheelbaseSelectorBox.LONGWHEELBASE_SINGLE_FRONT_PASSENGER, desktop.getWheelbase());
		assertEquals(1, desktop.getNumFrontPassengerSeats());
		assertEquals(680, Control.vanPlan.getPreferredSize().height);
	}

	@Test
	public void editableShowsThePaletteAndLetsTheMouseEdit() throws Exception {
		PlacedVanImage seat = item(58, 26);
		edt(() -> button("Editable").doClick());
		assertFalse(desktop.isEditable() || Control.paletteFrame.isVisible());
		// With editing off, neither a click nor a 20-by-20 drag selects or moves the seat.
		click(seat, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		drag(at(seat, 5, 5), at(seat, 25, 25));
		assertFalse(seat.isSelected());
		assertEquals(new Point(58, 26), seat.getLocation());

		edt(() -> button("Editable").doClick());
		assertTrue(Control.paletteFrame.isVisible());
		click(seat, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(seat.isSelected());
	}

	@Test
	public void dropFromThePalettePlacesThatKind() {
		DraggableVanImage single = find(DraggableVanImage.class, d -> "singleSeat.jpg".equals(d.getVanImage().getImageFile()));
		// The entry is grabbed 10,10 in and dropped at 150,100 on the plan, so the new seat's
		// corner lands 10 up and 10 left, at 140,90.
		drag(at(single, 10, 10), at(Control.vanPlan, 150, 100));
		// An extra half second passes before settling, so the drop is handled before item reads
		// the plan.
		robot.delay(500);
		settle();
		assertEquals("singleSeat.jpg", item(140, 90).getVanImage().getImageFile());
		assertTrue(counts().contains("sgl: 6"));
	}

	@Test
	public void mouseSelectsByClickToggleAndRubberBand() {
		PlacedVanImage front = item(58, 26);
		PlacedVanImage side = item(230, 160);
		click(front, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		// Holding Ctrl makes each click toggle: the side item joins the selection, and the next
		// click on front drops it.
		robot.keyPress(KeyEvent.VK_CONTROL);
		click(side, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(front.isSelected() && side.isSelected());
		click(front, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		robot.keyRelease(KeyEvent.VK_CONTROL);
		assertFalse(front.isSelected());

		// A plain click selects only the side item, and a click on empty plan at 150,100 clears
		// everything.
		click(side, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		click(Control.vanPlan, 150, 100, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(0, selected());

		// The rubber band from 220,150 to 290,310 leaves three items selected, one of them the
		// item at 230,260.
		drag(at(Control.vanPlan, 220, 150), at(Control.vanPlan, 290, 310));
		assertEquals(3, selected());
		assertTrue(item(230, 260).isSelected());
	}

	@Test
	public void draggingMovesAnItemOrTheWholeSelection() {
		PlacedVanImage front = item(58, 26);
		PlacedVanImage side = item(230, 160);
		PlacedVanImage lift = item(10, 480);
		edt(() -> {
			front.setSelected(true);
			side.setSelected(true);
		});
		// Both items are selected, so dragging front by 20,30 moves each: 58,26 goes to 78,56 and
		// 230,160 goes to 250,190.
		drag(at(front, 5, 5), at(front, 25, 35));
		assertEquals(new Point(78, 56), front.getLocation());
		assertEquals(new Point(250, 190), side.getLocation());
		// The lift is not selected, so it moves alone by 10,-5 to 20,475, and front stays put.
		drag(at(lift, 5, 5), at(lift, 15, 0));
		assertEquals(new Point(20, 475), lift.getLocation());
		assertEquals(new Point(78, 56), front.getLocation());
	}

	@Test
	public void contextMenuAligns() {
		PlacedVanImage seat = item(58, 26);
		PlacedVanImage lift = item(10, 480);
		String[] aligns = { "Align Left", "Align Right", "Align Top", "Align Bottom" };
		// The seat is selected and the lift right-clicked, and both line up. Align Left takes x 10
		// from the lift, and Align Top moves the lift up to the seat's y 26, which is why the lift
		// ends at 10,26.
		Point[] expected = { new Point(10, 26), new Point(50, 26), new Point(50, 26), new Point(50, 46) };
		for (int i = 0; i < aligns.length; i++) {
			// Each align clears the selection, so the seat is selected again every round.
			edt(() -> seat.setSelected(true));
			menu(lift, "Align", aligns[i]);
			assertEquals(aligns[i], expected[i], seat.getLocation());
			assertFalse(seat.isSelected() || lift.isSelected());
		}
		assertEquals(new Point(10, 26), lift.getLocation());
	}

	@Test
	public void contextMenuDistributesBetweenTheOutermost() {
		PlacedVanImage top = item(58, 26);
		PlacedVanImage middle = item(230, 160);
		edt(() -> {
			top.setSelected(true);
			middle.setSelected(true);
		});
		// The right-clicked item at y 370 and top at y 26 are the outermost, and middle goes
		// midway between them: (26 + 370) / 2 = 198.
		menu(item(70, 370), "Distribute", "Distribute Vertically");
		assertEquals(new Point(230, 198), middle.getLocation());

		edt(() -> {
			for (PlacedVanImage image : Control.vanPlan.getPlacedVanImages()) {
				image.setSelected(image.getY() == 26);
			}
		});
		menu(item(118, 26), "Distribute", "Distribute Horizontally");
		assertEquals("doubleSeat.jpg", item(98, 26).getVanImage().getImageFile());

		PlacedVanImage left = item(20, 260);
		PlacedVanImage right = item(230, 260);
		edt(() -> {
			for (PlacedVanImage image : Control.vanPlan.getPlacedVanImages()) {
				image.setSelected(image == top || image == left || image == right);
			}
		});
		// Spread between 26 and the lift's 480, the step is 454 / 3, about 151.3, giving 177 and
		// 328 after truncation. Left and right both started at 260, so which takes which is not
		// fixed, and a set is compared.
		menu(item(10, 480), "Distribute", "Distribute Vertically");
		assertEquals(Set.of(177, 328), Set.of(left.getY(), right.getY()));
	}

	@Test
	public void distributeWithFewerThanTwoSelectedMovesNothing() throws Exception {
		// Nothing is selected, so only the right-clicked item is involved, and the saved XML must
		// not change.
		String before = Control.vanPlan.saveXML();
		menu(item(70, 370), "Distribute", "Distribute Horizontally");
		assertEquals(before, Control.vanPlan.saveXML());
	}

	@Test
	public void contextMenuDeletesAndDuplicates() {
		menu(item(70, 370), "Delete Element");
		assertTrue(counts().startsWith("seats - dis: 0,"));
		// The copy appears 20 left and 20 down, at 38,46, and takes the selection from the item it
		// was made from.
		menu(item(58, 26), "Duplicate");
		PlacedVanImage copy = item(38, 46);
		assertTrue(copy.isSelected() && !item(58, 26).isSelected());
		assertTrue(counts().contains("sgl: 6"));
	}

	@Test
	public void keysDeleteAndMoveTheSelection() throws Exception {
		PlacedVanImage lift = item(10, 480);
		edt(() -> lift.setSelected(true));
		// Each arrow press moves 2 pixels, so 10,480 becomes 12,478.
		key(KeyEvent.VK_UP, 0);
		key(KeyEvent.VK_RIGHT, 0);
		assertEquals(new Point(12, 478), lift.getLocation());
		// Seven left presses would reach -2, but x stops at 0.
		for (int i = 0; i < 7; i++) {
			key(KeyEvent.VK_LEFT, 0);
		}
		assertEquals(new Point(0, 478), lift.getLocation());

		edt(() -> item(58, 26).setSelected(true));
		// The lift is still selected, so Delete removes it along with the seat. 13 items become
		// 11, single seats go from 5 to 4 and tail lifts from 1 to 0.
		key(KeyEvent.VK_DELETE, 0);
		assertEquals(11, Control.vanPlan.getPlacedVanImages().size());
		assertTrue(counts().contains("sgl: 4") && counts().contains("tailLifts: 0"));
		edt(() -> item(70, 370).setSelected(true));
		key(KeyEvent.VK_BACK_SPACE, 0);
		assertEquals(10, Control.vanPlan.getPlacedVanImages().size());
	}

	@Test
	public void imageButtonsWriteThePlan() throws Exception {
		File display = folder.newFile("display.jpg");
		File print = folder.newFile("print.jpg");
		edt(() -> {
			// Both buttons write an image of the plan at its own size; the display one also shows
			// it in a frame titled Display Image.
			desktop.getDisplayImageButton(display).doClick();
			desktop.getCreateImageButton(print).doClick();
		});
		int width = Control.vanPlan.getWidth();
		int height = Control.vanPlan.getHeight();
		assertSize(width, height, ImageIO.read(display));
		assertSize(width, height, ImageIO.read(print));
		assertTrue(find(Window.class, w -> w instanceof java.awt.Frame && "Display Image".equals(((java.awt.Frame) w).getTitle())).isShowing());
	}

	@Test
	public void scaledImagesFitAndRotate() throws Exception {
		File scaled = folder.newFile("scaled.jpg");
		File rotated = folder.newFile("rotated.jpg");
		File tilted = folder.newFile("tilted.jpg");
		String layout = desktop.getSavedLayout();
		double ratio = (double) Control.vanPlan.getHeight() / Control.vanPlan.getWidth();
		edt(() -> {
			try {
				// The image is fitted into 300 by 300, so its longer side becomes 300 and the
				// height-to-width ratio stays within 0.02.
				desktop.createScaledImage(layout, scaled, new java.awt.Dimension(300, 300));
				desktop.rotateScaledImage(layout, rotated, new java.awt.Dimension(300, 300), 90);
				desktop.rotateScaledImage(layout, tilted, new java.awt.Dimension(300, 300), 45);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		});
		BufferedImage image = ImageIO.read(scaled);
		int w = image.getWidth();
		int h = image.getHeight();
		assertEquals(300, Math.max(w, h));
		assertEquals(ratio, (double) h / w, 0.02);
		assertSize(h, w, ImageIO.read(rotated));
		// A w by h image turned 45 degrees needs a box of (w + h) times the square root of 0.5
		// each way; for 300 by 200 that is 353.
		int side = (int) ((w + h) * Math.sqrt(0.5));
		BufferedImage tilt = ImageIO.read(tilted);
		assertEquals(side, tilt.getWidth(), 2);
		assertEquals(side, tilt.getHeight(), 2);
	}

	@Test
	public void layoutWithAnUnknownWheelbaseKeepsTheBackground() throws Exception {
		// The long double wheelbase is chosen first, so the checks show what remains after loading
		// a plan name the selector doesn't offer.
		edt(() -> find(JComboBox.class, c -> true).setSelectedItem(VanWheelbaseSelectorBox.LONGWHEELBASE_DOUBLE_FRONT_PASSENGER));
		// The name is kept as given, the front-seat count reads 0, the preferred height stays at
		// the long plan's 680, and the layout's one item replaces the preset.
		edt(() -> desktop.loadSavedLayout("<vanlayout><vanplan>Minibus</vanplan><component><x>40</x><y>50</y><image>singleSeat.jpg</image></component></vanlayout>"));
		assertEquals("Minibus", desktop.getWheelbase());
		assertEquals(0, desktop.getNumFrontPassengerSeats());
		assertEquals(680, Control.vanPlan.getPreferredSize().height);
		assertEquals(1, Control.vanPlan.getPlacedVanImages().size());
	}

	@Test
	public void undoBringsBackADeletedItemAndRedoDeletesItAgain() throws Exception {
		edt(() -> item(70, 370).setSelected(true));
		key(KeyEvent.VK_DELETE, 0);
		// Ctrl+Z brings the deleted disabled seat back to 70,370, and Ctrl+Y below deletes it
		// again, leaving 12 items.
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("disabledSeat.jpg", item(70, 370).getVanImage().getImageFile());
		assertTrue(counts().startsWith("seats - dis: 1,"));
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals(12, Control.vanPlan.getPlacedVanImages().size());
		assertTrue(counts().startsWith("seats - dis: 0,"));
	}

	@Test
	public void undoWithNothingLeftKeepsThePlan() throws Exception {
		Set<String> loaded = items();
		// On a freshly loaded plan, undo has nothing beneath the current state, so the items stay
		// as loaded.
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals(loaded, items());
		edt(() -> item(58, 26).setSelected(true));
		// Two moves take the seat from 58 to 62, and one undo gives 60; item(60,26) fails the test
		// if nothing is there.
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		item(60, 26);
		// A second undo returns to the loaded layout, and the redo after it brings back 60.
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals(loaded, items());
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		item(60, 26);
	}

	@Test
	public void undoTakesBackADropAndRedoPutsItBack() throws Exception {
		DraggableVanImage single = find(DraggableVanImage.class, d -> "singleSeat.jpg".equals(d.getVanImage().getImageFile()));
		drag(at(single, 10, 10), at(Control.vanPlan, 150, 100));
		robot.delay(500);
		settle();
		item(140, 90);
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals(13, Control.vanPlan.getPlacedVanImages().size());
		assertTrue(counts().contains("sgl: 5"));
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("singleSeat.jpg", item(140, 90).getVanImage().getImageFile());
	}

	@Test
	public void undoTakesBackAMouseDragButNotAClick() throws Exception {
		PlacedVanImage seat = item(58, 26);
		drag(at(seat, 5, 5), at(seat, 45, 65));
		// The 40,60 drag moves the seat from 58,26 to 98,86.
		assertEquals(new Point(98, 86), seat.getLocation());
		// The click must not count as an edit, so one undo goes straight back to 58,26.
		click(seat, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("singleSeat.jpg", item(58, 26).getVanImage().getImageFile());
	}

	@Test
	public void aNewEditLeavesNothingToRedo() throws Exception {
		edt(() -> item(58, 26).setSelected(true));
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		edt(() -> item(10, 480).setSelected(true));
		key(KeyEvent.VK_DELETE, 0);
		Set<String> deleted = items();
		// Redo may fail on an empty redo stack, which edt reports as a RuntimeException; either
		// way the layout must stay as it was after the delete.
		try {
			key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		} catch (RuntimeException emptyRedoStack) {
		}
		assertEquals(deleted, items());
	}

	@Test
	public void keysChangeNothingWhileNotEditable() throws Exception {
		edt(() -> item(10, 480).setSelected(true));
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		edt(() -> {
			// Two moves and one undo leave the lift at 12,480, where it is selected again before
			// editing goes off.
			item(12, 480).setSelected(true);
			button("Editable").doClick();
		});
		Set<String> before = items();
		// The printed byte count before the keys; the same count afterwards means no key printed
		// anything.
		int printed = out.size();
		key(KeyEvent.VK_DELETE, 0);
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals(before, items());
		assertEquals(printed, out.size());

		edt(() -> button("Editable").doClick());
		key(KeyEvent.VK_RIGHT, 0);
		assertEquals("tailLift.jpg", item(14, 480).getVanImage().getImageFile());
	}

	@Test
	public void snapToGridPutsHalfWayItemsOnTheGrid() throws Exception {
		edt(() -> {
			// With the 10-pixel square, 14,26 snaps to 10,30, while the halfway values 15 and 25
			// go down to 10 and 20.
			desktop.loadSavedLayout("<vanlayout><vanplan>Standard Wheelbase, Double Front Passenger</vanplan>"
					+ "<component><x>14</x><y>26</y><image>singleSeat.jpg</image></component>"
					+ "<component><x>15</x><y>25</y><image>disabledSeat.jpg</image></component></vanlayout>");
			button("Snap to grid").doClick();
		});
		assertEquals("singleSeat.jpg", item(10, 30).getVanImage().getImageFile());
		assertEquals("disabledSeat.jpg", item(10, 20).getVanImage().getImageFile());
	}

	/** The listener's last printed counts, on one line. */
	private String counts() {
		String text = out.toString();
		// The last "seats - " wins, so the totals are the most recent ones, running up to the next
		// line that starts with -----. If nothing matching was printed, an index of -1 makes
		// substring throw.
		int seats = text.lastIndexOf("seats - ");
		return text.substring(seats, text.indexOf("\n-----", seats)).replace('\n', ' ');
	}

	private Set<String> items() {
		// Each item becomes file@x,y in a set, so order doesn't matter and two identical items on
		// one spot count once.
		Set<String> items = new HashSet<String>();
		for (PlacedVanImage image : Control.vanPlan.getPlacedVanImages()) {
			items.add(image.getVanImage().getImageFile() + "@" + image.getX() + "," + image.getY());
		}
		return items;
	}

	private int selected() {
		int selected = 0;
		for (PlacedVanImage image : Control.vanPlan.getPlacedVanImages()) {
			selected += image.isSelected() ? 1 : 0;
		}
		return selected;
	}

	private static PlacedVanImage item(int x, int y) {
		for (PlacedVanImage image : Control.vanPlan.getPlacedVanImages()) {
			// Only an exact top-left match counts, and the first match is returned. The
			// AssertionError lets a bare item call serve as a check that something is there.
			if (image.getX() == x && image.getY() == y) {
				return image;
			}
		}
		throw new AssertionError("no item at " + x + "," + y);
	}

	private boolean gridLineAt(int x) throws Exception {
		// A plan-sized RGB image is painted on the event thread and sampled at row 125; a blue
		// channel below 0x80 is taken as a drawn line.
		BufferedImage image = new BufferedImage(Control.vanPlan.getWidth(), Control.vanPlan.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> Control.vanPlan.paint(image.createGraphics()));
		return (image.getRGB(x, 125) & 0xff) < 0x80;
	}

	private static void assertSize(int width, int height, BufferedImage image) {
		// Comparing "WxH" strings shows both sizes in one failure message.
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
	}

	/** Runs what a key stroke is bound to on the plan. */
	private void key(int code, int modifiers) throws Exception {
		KeyStroke stroke = KeyStroke.getKeyStroke(code, modifiers);
		// Runs the action bound to the key in the plan's focused-window map directly, with a null
		// event, so the test doesn't depend on keyboard focus.
		edt(() -> Control.vanPlan.getActionMap().get(Control.vanPlan.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke)).actionPerformed(null));
	}

	/** Right-clicks an item and clicks the entry at the end of the menu path. */
	private void menu(PlacedVanImage on, String... path) {
		JPopupMenu popup = null;
		// A window that gains focus late can close a popup as it opens, so the right-click is tried
		// again.
		for (int attempt = 0; popup == null && attempt < 5; attempt++) {
			click(on, 5, 5, InputEvent.BUTTON3_DOWN_MASK);
			popup = lookup(JPopupMenu.class, p -> true);
		}
		Component[] entries = popup.getComponents();
		// Each label is looked for among the current entries: a JMenu replaces them with its
		// submenu's entries, and a plain item is clicked.
		for (String label : path) {
			for (Component entry : entries) {
				if (entry instanceof JMenuItem && label.equals(((JMenuItem) entry).getText())) {
					if (entry instanceof JMenu) {
						entries = ((JMenu) entry).getMenuComponents();
					} else {
						edt(() -> ((JMenuItem) entry).doClick());
					}
				}
			}
		}
		// Closes any open menu so it can't catch the next step's clicks.
		edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	private Point at(Component component, int x, int y) {
		// Robot needs screen coordinates; getLocationOnScreen throws unless the component is
		// showing.
		Point origin = component.getLocationOnScreen();
		return new Point(origin.x + x, origin.y + y);
	}

	private void click(Component component, int x, int y, int buttons) {
		Point point = at(component, x, y);
		robot.mouseMove(point.x, point.y);
		robot.mousePress(buttons);
		robot.mouseRelease(buttons);
		settle();
	}

	private void drag(Point from, Point to) {
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Step i is i/20 of the way in integer arithmetic, so step 20 lands exactly on the target;
		// 0 to 50 goes 2, 5, 7 and so on.
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
	}

	private void settle() {
		// Waits for the event queue twice around a 100 ms pause, so events posted by the handlers
		// of the first batch are handled too.
		robot.waitForIdle();
		robot.delay(100);
		robot.waitForIdle();
	}

	private static AbstractButton button(String text) {
		// Takes the first showing button with exactly this text in any window, so labels must be
		// unique for the tests to reach the right button.
		return find(AbstractButton.class, b -> text.equals(b.getText()));
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void edt(Step step) {
		// The step's exception is wrapped twice: once inside, and once for invokeAndWait's
		// InvocationTargetException. Calling this on the event thread fails, since invokeAndWait
		// refuses to run there.
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					step.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The first showing component of that type, in any window, that passes the test within 2 s. */
	private static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		// Twenty tries 100 ms apart give the 2 seconds; an interrupt ends the wait early and fails
		// the same way.
		for (int attempt = 0; attempt < 20; attempt++) {
			T found = lookup(type, test);
			if (found != null) {
				return found;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static <T extends Component> T lookup(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			T found = find(window, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test) {
		// The search is depth-first, checking a component before its children; isShowing is false
		// under a hidden parent, so hidden subtrees never match.
		if (type.isInstance(component) && component.isShowing() && test.test(type.cast(component))) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
