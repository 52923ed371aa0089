/*
 * A Swing panel shows a van floor plan as its background image and holds placed images that the
 * user arranges on it. Images come and go through addVanImage and removeVanImage, which keep
 * vanImages and the child components in step and tell every registered VanPlanListener which kind
 * of image changed. Edits such as snap, align, distribute, move, duplicate and delete change
 * bounds and then push the saveXML string onto an undo stack, and loadLayout reads that same XML
 * back. The constructor stores the panel in Control.vanPlan, and several methods read
 * Control.vanPlan, Control.vanFrame, Control.vanSelectorBox or Control.paletteFrame. Mouse
 * selection works only in editable mode, while key bindings send the delete, arrow, undo and redo
 * keys to actions.
 */
package net.lornerix.van.desktop;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lornerix.swing.panels.BackgroundImagePanel;
import net.lornerix.van.Control;
import net.lornerix.van.actions.DeleteComponentAction;
import net.lornerix.van.actions.MoveSelectedComponentsAction;
import net.lornerix.van.actions.RedoAction;
import net.lornerix.van.actions.UndoAction;
import net.lornerix.van.components.PlacedVanImage;
import net.lornerix.van.components.VanWheelbaseSelectorBox;
import net.lornerix.van.images.VanImage;
import net.lornerix.van.listeners.VanPlanListener;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Class that implements the Van Image Panel for the
 * Van Layout Application.
 *
 */

public class VanPlanPanel extends BackgroundImagePanel {
	
	/** Serial Version UID. */
	public static final long serialVersionUID = 1;
	
	/** Flag to show grid or not. */
	private boolean showGridLines = false;
	/** The grid spacing in pixels. */
	private int gridSquare = 10;
	/** The starting point for the selection. */
	private Point selectionStartPoint;
	/** The end point for the selection. */
	private Point selectionEndPoint;
	/** The undo stack. */
	private Stack<String> undoStack;
	/** The redo stack. */
	private Stack<String> redoStack;
	/** The wheelbase chosen for the van. */
	private String wheelbase;
	/** The editable mode of the panel. */
	private boolean editable = false;
	/** The listeners for the van plan changing. */
	private List<VanPlanListener> vanPlanListeners;
	/** The van images in the van. */
	private List<PlacedVanImage> vanImages;
	
	/**
	 * Creates a new van panel and sets up the app.
	 */
	public VanPlanPanel(String wheelbase) throws IOException, Exception {
		this.wheelbase = wheelbase;
		Control.vanPlan = this;
		// Both lists must exist before setWheelbase runs, because it calls setStateChanged, which
		// walks vanPlanListeners. At this point the list is still empty, so no listener hears this
		// first change.
		vanImages = new ArrayList<PlacedVanImage>();
		vanPlanListeners = new ArrayList<VanPlanListener>();
		setWheelbase(wheelbase);
		undoStack = new Stack<String>();
		redoStack = new Stack<String>();
		addListeners();
		// With no layout manager, each child keeps the bounds set by setBounds or setLocation,
		// which every placement method here relies on.
		setLayout(null);
	}
	
	public VanPlanPanel() throws IOException, Exception {
		// The default plan is the standard wheelbase with the double front passenger seat.
		this(VanWheelbaseSelectorBox.STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER);
	}
	
	/**
	 * Listeners are told of the change before the background is swapped. A value that matches no
	 * known key is still stored, but the previous background image stays.
	 */
	public void setWheelbase(String wheelbase) throws IOException, Exception {
		this.wheelbase = wheelbase;
		setStateChanged();
		if (VanWheelbaseSelectorBox.STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER.equals(wheelbase)) {
			setBackgroundImage(new VanImage(VanImage.STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER).getImage());
		} else if (VanWheelbaseSelectorBox.STANDARDWHEELBASE_SINGLE_FRONT_PASSENGER.equals(wheelbase)) {
			setBackgroundImage(new VanImage(VanImage.STANDARDWHEELBASE_SINGLE_FRONT_PASSENGER).getImage());
		} else if (VanWheelbaseSelectorBox.STANDARDWHEELBASE_NO_FRONT_PASSENGER.equals(wheelbase)) {
			setBackgroundImage(new VanImage(VanImage.STANDARDWHEELBASE_NO_FRONT_PASSENGER).getImage());
		} else if (VanWheelbaseSelectorBox.LONGWHEELBASE_DOUBLE_FRONT_PASSENGER.equals(wheelbase)) {
			setBackgroundImage(new VanImage(VanImage.LONGWHEELBASE_DOUBLE_FRONT_PASSENGER).getImage());
		} else if (VanWheelbaseSelectorBox.LONGWHEELBASE_SINGLE_FRONT_PASSENGER.equals(wheelbase)) {
			setBackgroundImage(new VanImage(VanImage.LONGWHEELBASE_SINGLE_FRONT_PASSENGER).getImage());
		} else if (VanWheelbaseSelectorBox.LONGWHEELBASE_NO_FRONT_PASSENGER.equals(wheelbase)) {
			setBackgroundImage(new VanImage(VanImage.LONGWHEELBASE_NO_FRONT_PASSENGER).getImage());
		}
		// Control.vanFrame is null until the frame exists, which is the case while the constructor
		// runs. Once it is set, pack resizes the window to the preferred sizes of its contents.
		if (Control.vanFrame != null) {
			Control.vanFrame.pack();
		}
	}
	
	public String getWheelbase() {
		return wheelbase;
	}
	
	/**
	 * Returns 2, 1 or 0 from the double, single or no front passenger part of the key, the same
	 * for standard and long wheelbases. A null or unknown wheelbase gives 0.
	 */
	public int getNumFrontPassengerSeats() {
		int numFrontPassengerSeats = 0;
		if (VanWheelbaseSelectorBox.STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER.equals(wheelbase)) {
			numFrontPassengerSeats = 2;
		} else if (VanWheelbaseSelectorBox.STANDARDWHEELBASE_SINGLE_FRONT_PASSENGER.equals(wheelbase)) {
			numFrontPassengerSeats = 1;
		} else if (VanWheelbaseSelectorBox.STANDARDWHEELBASE_NO_FRONT_PASSENGER.equals(wheelbase)) {
			numFrontPassengerSeats = 0;
		} else if (VanWheelbaseSelectorBox.LONGWHEELBASE_DOUBLE_FRONT_PASSENGER.equals(wheelbase)) {
			numFrontPassengerSeats = 2;
		} else if (VanWheelbaseSelectorBox.LONGWHEELBASE_SINGLE_FRONT_PASSENGER.equals(wheelbase)) {
			numFrontPassengerSeats = 1;
		} else if (VanWheelbaseSelectorBox.LONGWHEELBASE_NO_FRONT_PASSENGER.equals(wheelbase)) {
			numFrontPassengerSeats = 0;
		}
		return numFrontPassengerSeats;
	}
	
	/**
	 * Loads a layout file.
	 * @param layoutXML The layout XML.
	 */
	public void loadLayout(String layoutXML) {
		// The layout is expected in the form that saveXML writes: a root element holding a vanplan
		// element with the wheelbase text, followed by component elements. Any exception is
		// wrapped in IllegalArgumentException, so the validate and repaint below run only on
		// success.
		try {
			// Parse XML Contents
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With this feature set, a document that has a DOCTYPE declaration is rejected, so no
			// DTD or external entity is read.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(layoutXML)));
			// The document's first child is taken as the layout element, so a comment or
			// processing instruction before the root element would break the read.
			NodeList imageList = doc.getFirstChild().getChildNodes();
			// The whole layout is read before the old images are removed, so a layout that fails
			// part way leaves the plan as it was.
			String newWheelbase = null;
			List<PlacedVanImage> newImages = new ArrayList<PlacedVanImage>();
			for (int i = 0; i < imageList.getLength(); i++) {
				Node image = imageList.item(i);
				// Any child not named vanplan is read as a component, whatever its element name.
				if (image.getNodeName().equals("vanplan")) {
					newWheelbase = image.getFirstChild().getNodeValue();
				} else {
					// Fields are read by position (x, then y, then image), so whitespace text
					// nodes between the elements would shift them. saveXML writes none. A
					// non-numeric x or y makes parseInt throw, and the exception is caught below.
					NodeList fields = image.getChildNodes();
					int x = Integer.parseInt(fields.item(0).getFirstChild().getNodeValue());
					int y = Integer.parseInt(fields.item(1).getFirstChild().getNodeValue());
					String imageFile = fields.item(2).getFirstChild().getNodeValue();
					VanImage vanImage = new VanImage(imageFile);
					PlacedVanImage imagePanel = new PlacedVanImage(vanImage);
					newImages.add(imagePanel);
					// Only the position is stored in the file. The size always comes from the
					// image's preferred size.
					imagePanel.setBounds(x, y, imagePanel.getPreferredSize().width, imagePanel.getPreferredSize().height);
				}
				
			}
			// This is the overriding removeAll below, so only tracked images are removed, and
			// listeners hear each removal.
			removeAll();
			// If the file has no vanplan element, the current wheelbase and background stay
			// unchanged.
			if (newWheelbase != null) {
				wheelbase = newWheelbase;
				setWheelbase(wheelbase);
				// Keeps the selector box showing the loaded wheelbase. Control.vanSelectorBox must
				// already be set.
				Control.vanSelectorBox.setSelectedItem(wheelbase);
			}
			// Each image is inserted at index 0, so the last image in the file ends up at the
			// front. Loading does not touch the undo or redo stacks.
			for (PlacedVanImage imagePanel : newImages) {
				addVanImage(imagePanel);
			}
		} catch (Exception e) {
			// The caller is told that the layout was not loaded.
			throw new IllegalArgumentException("Cannot load the layout", e);
		}  
		validate();
		repaint();
	}
	
	/**
	 * Each listener gets at most one type callback, chosen by the image file name. A file name
	 * that matches none of the listed constants gets no type callback, and every listener still
	 * gets stateChanged afterwards. No undo state is pushed here; the edit methods push it
	 * themselves.
	 */
	public void addVanImage(PlacedVanImage imagePanel) {
		// Index 0 puts the new image at the front of the z-order, drawn over earlier ones. It also
		// makes getComponents, and so getPlacedVanImages and saveXML, list the newest image first.
		add(imagePanel, 0);
		vanImages.add(imagePanel);
		String imagefile = imagePanel.getVanImage().getImageFile();
		for (VanPlanListener listener : vanPlanListeners) {
			if (VanImage.DISABLEDSEAT.equals (imagefile)) {
				listener.disabledSeatAdded();
			} else if (VanImage.SINGLESEAT.equals (imagefile)) {
				listener.singleSeatAdded();
			} else if (VanImage.REMOVABLESINGLESEAT.equals (imagefile)) {
				listener.removableSingleSeatAdded();
			} else if (VanImage.DOUBLESEAT.equals (imagefile)) {
				listener.doubleSeatAdded();
			} else if (VanImage.REMOVABLEDOUBLESEAT.equals (imagefile)) {
				listener.removableDoubleSeatAdded();
			} else if (VanImage.TAILLIFT.equals (imagefile)) {
				listener.tailLiftAdded();
			} else if (VanImage.OPENINGDOOR.equals (imagefile)) {
				listener.openingDoorAdded();
			} else if (VanImage.SLIDINGDOOR.equals (imagefile)) {
				listener.slidingDoorAdded();
			}
		}
		setStateChanged();
	}
	
	/**
	 * This mirrors addVanImage: the image leaves both the container and vanImages, and then the
	 * matching removal callback and stateChanged go to every listener.
	 */
	public void removeVanImage(PlacedVanImage imagePanel) {
		remove(imagePanel);
		vanImages.remove(imagePanel);
		String imagefile = imagePanel.getVanImage().getImageFile();
		for (VanPlanListener listener : vanPlanListeners) {
			if (VanImage.DISABLEDSEAT.equals (imagefile)) {
				listener.disabledSeatRemoved();
			} else if (VanImage.SINGLESEAT.equals (imagefile)) {
				listener.singleSeatRemoved();
			} else if (VanImage.REMOVABLESINGLESEAT.equals (imagefile)) {
				listener.removableSingleSeatRemoved();
			} else if (VanImage.DOUBLESEAT.equals (imagefile)) {
				listener.doubleSeatRemoved();
			} else if (VanImage.REMOVABLEDOUBLESEAT.equals (imagefile)) {
				listener.removableDoubleSeatRemoved();
			} else if (VanImage.TAILLIFT.equals (imagefile)) {
				listener.tailLiftRemoved();
			} else if (VanImage.OPENINGDOOR.equals (imagefile)) {
				listener.openingDoorRemoved();
			} else if (VanImage.SLIDINGDOOR.equals (imagefile)) {
				listener.slidingDoorRemoved();
			}
		}
		setStateChanged();
	}
	
	/**
	 * Listeners are called in the order they were added. Snap, align, distribute and single moves
	 * call this before changing any bounds.
	 */
	public void setStateChanged() {
		for (VanPlanListener listener : vanPlanListeners) {
			listener.stateChanged();
		}
	}
	
	/**
	 * Removes all the van images from the panel.
	 */
	public void removeAll() {
		// The list is copied because removeVanImage removes from vanImages, and looping over
		// vanImages itself while it changes would throw ConcurrentModificationException.
		List<PlacedVanImage> imagesToDelete = new ArrayList<PlacedVanImage>();
		imagesToDelete.addAll(vanImages);
		for (PlacedVanImage imagePanel : imagesToDelete) {
			removeVanImage(imagePanel);
		}
	}
	
	/**
	 * Adds the mouse listeners and the key bindings.
	 */
	private void addListeners() {
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A click on the panel itself clears the whole selection.
				if (isEditable()) {
					for (PlacedVanImage imagePanel : getPlacedVanImages()) {
						imagePanel.setSelected(false);
					}
				}
			}
			public void mousePressed(MouseEvent e) {
				if (isEditable()) {
					// Request Focus
					requestFocus();
					// Save Starting Point
					selectionStartPoint = e.getPoint();
				}
			}
			public void mouseReleased(MouseEvent e) {
				if (isEditable()) {
					// Select Images
					if ((selectionStartPoint != null) && (selectionEndPoint != null)) {
						int x1 = Math.min(selectionStartPoint.x, selectionEndPoint.x);
						int y1 = Math.min(selectionStartPoint.y, selectionEndPoint.y);
						int x2 = Math.max(selectionStartPoint.x, selectionEndPoint.x);
						int y2 = Math.max(selectionStartPoint.y, selectionEndPoint.y);
						for (PlacedVanImage imagePanel : getPlacedVanImages()) {
							int ix = imagePanel.getX();
							int iy = imagePanel.getY();
							int iw = imagePanel.getWidth();
							int ih = imagePanel.getHeight();
							// The strict comparisons select only images wholly inside the
							// rectangle and not touching its edges. With the rectangle from x 10
							// to 100, an image at x 10 is not selected. Images outside keep their
							// current selection state, so a drag adds to the selection.
							if (ix > x1 && ix + iw < x2 && iy > y1 && iy + ih < y2) {
								imagePanel.setSelected(true);
							}
						}
					}
					// Clearing both points stops paintComponent from drawing the rectangle.
					selectionStartPoint = null;
					selectionEndPoint = null;
					validate();
					repaint();
				}
			}
		});
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				if (isEditable()) {
					// Each drag event moves the corner and repaints, so the rectangle follows the
					// pointer.
					selectionEndPoint = e.getPoint();
					validate();
					repaint();
				}
			}
			public void mouseMoved(MouseEvent e) {
			}
		});
		// With WHEN_IN_FOCUSED_WINDOW, these keys fire whenever the panel's window has focus, even
		// if another component in it holds the keyboard focus. Delete and Backspace share one
		// action.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "delete");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "left");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "right");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "up");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "down");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "undo");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "redo");
		getActionMap().put("delete", new DeleteComponentAction());
		getActionMap().put("left", new MoveSelectedComponentsAction("LEFT"));
		getActionMap().put("right", new MoveSelectedComponentsAction("RIGHT"));
		getActionMap().put("up", new MoveSelectedComponentsAction("UP"));
		getActionMap().put("down", new MoveSelectedComponentsAction("DOWN"));
		getActionMap().put("undo", new UndoAction());
		getActionMap().put("redo", new RedoAction());
	}
	
	/**
	 * Paints the background, the grid and the selection rectangle.
	 */
	protected void paintComponent(Graphics g) {
		// Draw the Background Image
		super.paintComponent(g);
		// Draw Grid
		if (showGridLines && gridSquare > 0) {
			// The gridSquare > 0 check keeps the loops from never ending with a zero or negative
			// step. Lines are drawn over the background because super.paintComponent runs first.
			int width = getWidth();
			int height = getHeight();
			// Draw the Vertical Lines
			for (int x = 0; x < width; x += gridSquare) {
				g.drawLine(x, 0, x, height);
			}
			// Draw the Horizontal Lines
			for (int y = 0; y < height; y += gridSquare) {
				g.drawLine(0, y, width, y);
			}
		}
		// Draw Selection
		if ((selectionStartPoint != null) && (selectionEndPoint != null)) {
			// Using min for the corner and abs for the size draws the same rectangle whichever way
			// the user drags.
			int x = Math.min(selectionStartPoint.x, selectionEndPoint.x);
			int y = Math.min(selectionStartPoint.y, selectionEndPoint.y);
			int width = Math.abs(selectionEndPoint.x - selectionStartPoint.x);
			int height = Math.abs(selectionEndPoint.y - selectionStartPoint.y);
			g.drawRect(x, y, width, height);
		}
	}
	
	/**
	 * Returns the presently added components.
	 * @return The list of components.
	 */
	public List<PlacedVanImage> getPlacedVanImages() {
		// The list follows getComponents order, which is front to back in z-order. Children that
		// are not placed images are skipped. A new list is built on each call, so callers may
		// remove images while they loop over it.
		List<PlacedVanImage> images = new ArrayList<PlacedVanImage>(); 
		for (Component component : getComponents()) {
			if (component instanceof PlacedVanImage) {
				images.add((PlacedVanImage) component);
			}
		}
		return images;
	}
	
	public void setShowGridLines(boolean showGridLines) {
		this.showGridLines = showGridLines;
		validate();
		repaint();
	}
	
	public void snapToGrid() {
		setStateChanged();
		// Size and grid step are read through Control.vanPlan, which the constructor sets to the
		// most recently created panel, not necessarily this one.
		List<PlacedVanImage> imagePanels = Control.vanPlan.getPlacedVanImages();
		int gridSquare = Control.vanPlan.getGridSquare();
		int width = Control.vanPlan.getWidth();
		int height = Control.vanPlan.getHeight();
		for (PlacedVanImage imagePanel : imagePanels) {
			int x = imagePanel.getX();
			int y = imagePanel.getY();
			// Only grid lines from 0 up to below the panel width are tried, so a coordinate with
			// no line within half a square, such as x -20 with a square of 10, stays as it is.
			for (int newX = 0; newX < width; newX += gridSquare) {
				// A coordinate snaps to the first grid line at most half a square away. With
				// gridSquare 10, x 14 and x 15 become 10 while x 16 becomes 20.
				if (Math.abs(x - newX) <= gridSquare / 2) {
					x = newX;
					break;
				}
			}
			for (int newY = 0; newY < height; newY += gridSquare) {
				if (Math.abs(y - newY) <= gridSquare / 2) {
					y = newY;
					break;
				}
			}
			// The size is reset to the preferred size, so any other size an image had is replaced.
			imagePanel.setBounds(x, y, imagePanel.getPreferredSize().width, imagePanel.getPreferredSize().height);
		}
		// The state is saved after the change, so the top of the undo stack always holds the
		// layout as it is now.
		saveUndoState();
		validate();
		repaint();
	}
	
	public void setGridSquare(int gridSquare) {
		this.gridSquare = gridSquare;
		validate();
		repaint();
	}
	
	/**
	 * LEFT and TOP move each selected image to the smallest x or y among the selection. RIGHT and
	 * BOTTOM line up the far edges instead: an image 40 wide at x 30 (right edge 70) and one 20
	 * wide at x 60 (right edge 80) give mostRight 80, so the first moves to x 40. With nothing
	 * selected nothing moves, and an unknown value only clears the selection and saves a state.
	 */
	public void alignSelectedComponents(String align) {
		setStateChanged();
		if ("LEFT".equals (align)) {
			int mostLeft = getWidth();
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if ((imagePanel.isSelected()) && (mostLeft > imagePanel.getX())) {
					mostLeft = imagePanel.getX();
				}
			}
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if (imagePanel.isSelected()) {
					imagePanel.setBounds(mostLeft, imagePanel.getY(), imagePanel.getWidth(), imagePanel.getHeight());
				}
			}
		}
		if ("RIGHT".equals (align)) {
			int mostRight = 0;
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if ((imagePanel.isSelected()) && (mostRight < imagePanel.getX() + imagePanel.getWidth())) {
					mostRight = imagePanel.getX() + imagePanel.getWidth();
				}
			}
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if (imagePanel.isSelected()) {
					imagePanel.setBounds(mostRight - imagePanel.getWidth(), imagePanel.getY(), imagePanel.getWidth(), imagePanel.getHeight());
				}
			}
		}
		if ("TOP".equals (align)) {
			int mostTop = getHeight();
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if ((imagePanel.isSelected()) && (mostTop > imagePanel.getY())) {
					mostTop = imagePanel.getY();
				}
			}
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if (imagePanel.isSelected()) {
					imagePanel.setBounds(imagePanel.getX(), mostTop, imagePanel.getWidth(), imagePanel.getHeight());
				}
			}
		}
		if ("BOTTOM".equals (align)) {
			int mostBottom = 0;
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if ((imagePanel.isSelected()) && (mostBottom < imagePanel.getY() + imagePanel.getHeight())) {
					mostBottom = imagePanel.getY() + imagePanel.getHeight();
				}
			}
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if (imagePanel.isSelected()) {
					imagePanel.setBounds(imagePanel.getX(), mostBottom - imagePanel.getHeight(), imagePanel.getWidth(), imagePanel.getHeight());
				}
			}
		}
		for (PlacedVanImage imagePanel : getPlacedVanImages()) {
			imagePanel.setSelected(false);
		}
		saveUndoState();
		validate();
		repaint();
	}
	
	/**
	 * leftMost holds the smallest right edge and rightMost the largest left edge, and the gap
	 * between them is split. Example with A at x 0 width 20, B at x 30 width 10 and C at x 100
	 * width 20: leftMost is 20 and rightMost is 100. The width left after removing A and C is 10,
	 * so spacer is (100-20-10)/2 = 35, and B moves to x 55.
	 */
	public void distribute(String direction) {
		setStateChanged();
		if ("HORIZONTALLY".equals(direction)) {
			int leftMost = getWidth();
			int rightMost = 0;
			int components = 0;
			int totalComponentWidth = 0;
			// The comparator orders by X, so iteration runs left to right and first() and last()
			// are the outermost images. Images at the same X go by their z-order, so none is
			// dropped from the set.
			SortedSet<PlacedVanImage> sortedSelectedComponents = new TreeSet<PlacedVanImage>(new Comparator<PlacedVanImage>() {
				public int compare(PlacedVanImage panel1, PlacedVanImage panel2) {
					if (panel1.getX() != panel2.getX()) {
						return panel1.getX() - panel2.getX();
					}
					return getComponentZOrder(panel1) - getComponentZOrder(panel2);
				}
			});
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if (imagePanel.isSelected()) {
					if (leftMost > imagePanel.getX() + imagePanel.getWidth()) {
						leftMost = imagePanel.getX() + imagePanel.getWidth();
					}
					if (rightMost < imagePanel.getX()) {
						rightMost = imagePanel.getX();
					}
					totalComponentWidth += imagePanel.getWidth();
					sortedSelectedComponents.add(imagePanel);
					components++;
				}
			}
			// With fewer than two images there is nothing to space, and one image would divide by
			// zero. This return skips saveUndoState, although listeners were already told of a
			// change.
			if (components < 2) {
				return;
			}
			totalComponentWidth -= sortedSelectedComponents.first().getWidth();
			totalComponentWidth -= sortedSelectedComponents.last().getWidth();
			// Determine Spacing
			int spacer = (rightMost - leftMost - totalComponentWidth) / (components - 1);
			// Move Components from Left to Right
			int nextX = leftMost + spacer;
			for (PlacedVanImage imagePanel : sortedSelectedComponents) {
				// The outermost two images stay put and only those between them move, so with
				// exactly two selected nothing moves.
				if ((!imagePanel.equals(sortedSelectedComponents.first())) && (!imagePanel.equals(sortedSelectedComponents.last()))) {
					imagePanel.setBounds(nextX, imagePanel.getY(), imagePanel.getWidth(), imagePanel.getHeight());
					nextX += imagePanel.getWidth() + spacer;
				}
			}
		}
		if ("VERTICALLY".equals(direction)) {
			int topMost = getHeight();
			int bottomMost = 0;
			int components = 0;
			int totalComponentHeight = 0;
			SortedSet<PlacedVanImage> sortedSelectedComponents = new TreeSet<PlacedVanImage>(new Comparator<PlacedVanImage>() {
				public int compare(PlacedVanImage panel1, PlacedVanImage panel2) {
					if (panel1.getY() != panel2.getY()) {
						return panel1.getY() - panel2.getY();
					}
					return getComponentZOrder(panel1) - getComponentZOrder(panel2);
				}
			});
			for (PlacedVanImage imagePanel : getPlacedVanImages()) {
				if (imagePanel.isSelected()) {
					if (topMost > imagePanel.getY() + imagePanel.getHeight()) {
						topMost = imagePanel.getY() + imagePanel.getHeight();
					}
					if (bottomMost < imagePanel.getY()) {
						bottomMost = imagePanel.getY();
					}
					totalComponentHeight += imagePanel.getHeight();
					sortedSelectedComponents.add(imagePanel);
					components++;
				}
			}
			if (components < 2) {
				return;
			}
			// Same scheme on the Y axis: topMost holds the smallest bottom edge and bottomMost the
			// largest top edge. The integer division truncates, so leftover pixels stay next to
			// the last image.
			totalComponentHeight -= sortedSelectedComponents.first().getHeight();
			totalComponentHeight -= sortedSelectedComponents.last().getHeight();
			// Determine Spacing
			int spacer = (bottomMost - topMost - totalComponentHeight) / (components - 1);
			// Move Components in Order of Y
			int nextY = topMost + spacer;
			// Inner images are placed top to bottom, each starting spacer pixels below the
			// previous one's bottom edge.
			for (PlacedVanImage imagePanel : sortedSelectedComponents) {
				if ((!imagePanel.equals(sortedSelectedComponents.first())) && (!imagePanel.equals(sortedSelectedComponents.last()))) {
					imagePanel.setBounds(imagePanel.getX(), nextY, imagePanel.getWidth(), imagePanel.getHeight());
					nextY += imagePanel.getHeight() + spacer;
				}
			}
		}
		saveUndoState();
		validate();
		repaint();
	}
	
	/**
	 * The undo state is saved after the image is gone, so it records the layout without it.
	 */
	public void deleteImage(PlacedVanImage imagePanel) {
		removeVanImage(imagePanel);
		validate();
		repaint();
		saveUndoState();
	}
	
	public void deleteSelectedImages() {
		// Removing inside the loop works because the loop walks the new list that
		// getPlacedVanImages returns, not the container's children.
		for (PlacedVanImage panel : getPlacedVanImages()) {
			if (panel.isSelected()) {
				removeVanImage(panel);
			}
		}
		saveUndoState();
		validate();
		repaint();
	}
	
	/**
	 * Each call moves the image by 2 pixels. A step that would put the left or top edge below 0,
	 * or the right or bottom edge past the panel, is undone, so an image at x 1 moved LEFT stays
	 * at x 1. Every call pushes its own undo state.
	 */
	public void moveSelectedItem(PlacedVanImage imagePanel, String direction) {
		setStateChanged();
		int x = imagePanel.getX();
		int y = imagePanel.getY();
		if ("LEFT".equals(direction)) {
			x = x - 2;
			if (x < 0) {
				x += 2;
			}
			imagePanel.setLocation(x, y);
		}
		if ("RIGHT".equals(direction)) {
			x = x + 2;
			if (x + imagePanel.getWidth() > getWidth()) {
				x = x - 2;
			}
			imagePanel.setLocation(x, y);
		}
		if ("UP".equals(direction)) {
			y = y - 2;
			if (y < 0) {
				y += 2;
			}
			imagePanel.setLocation(x, y);
		}
		if ("DOWN".equals(direction)) {
			y = y + 2;
			if (y + imagePanel.getHeight() > getHeight()) {
				y = y - 2;
			}
			imagePanel.setLocation(x, y);
		}
		saveUndoState();
		validate();
		repaint();
	}
	
	/**
	 * The list is taken before the loop, so new copies are not visited again. Each copy sits 20
	 * pixels left of and 20 below its source, with no clamping, so its x can become negative. The
	 * selection moves from the source to the copy. Copies join through addVanImage, so listeners
	 * count them and they go to the front.
	 */
	public void duplicateSelectedItems() {
		for (PlacedVanImage imagePanel : getPlacedVanImages()) {
			if (imagePanel.isSelected()) {
				PlacedVanImage newPanel = imagePanel.clone();
				Rectangle r = imagePanel.getBounds();
				newPanel.setBounds(r.x - 20, r.y + 20, r.width, r.height);
				imagePanel.setSelected(false);
				newPanel.setSelected(true);
				newPanel.requestFocus();
				addVanImage(newPanel);
			}
		}
		saveUndoState();
		validate();
		repaint();
	}

	/**
	 * moveSelectedItem pushes a state for each image, and popUndoState takes it straight off
	 * again. The single saveUndoState at the end then records the whole move as one undo step and
	 * clears the redo stack. The pop never meets an empty stack because of the push just before
	 * it.
	 */
	public void moveSelectedItems(String direction) {
		for (PlacedVanImage imagePanel : getPlacedVanImages()) {
			if (imagePanel.isSelected()) {
				moveSelectedItem(imagePanel, direction);
				popUndoState();
			}
		}
		saveUndoState();
	}
	
	/**
	 * Every selected image is shifted by the pointer's change: from (10,10) to (15,8), each one
	 * moves +5 in x and -2 in y. There is no clamping to the panel, and no undo state is pushed.
	 */
	public void moveSelectedItems(PlacedVanImage movingPanel, int oldX, int oldY, int newX, int newY) {
		for (PlacedVanImage imagePanel : getPlacedVanImages()) {
			if (imagePanel.isSelected()) {
				imagePanel.setLocation(imagePanel.getX() + newX - oldX, imagePanel.getY() + newY - oldY);
				imagePanel.validate();
				imagePanel.repaint();
			}
		}
	}
	
	/**
	 * Values are inserted without escaping, so the wheelbase and image file names must not contain
	 * markup characters if loadLayout is to read them back. The string has no declaration and no
	 * whitespace between elements, which loadLayout's positional reads depend on. Components are
	 * listed front to back.
	 */
	public String saveXML() {
		List<PlacedVanImage> imagePanels = Control.vanPlan.getPlacedVanImages();
		String saveXML = "<vanlayout>";
		saveXML += "<vanplan>";
		saveXML += wheelbase;
		saveXML += "</vanplan>";
		for (PlacedVanImage imagePanel : imagePanels) {
			saveXML += "<component>";
			saveXML += "<x>" + imagePanel.getX() + "</x>";
			saveXML += "<y>" + imagePanel.getY() + "</y>";
			saveXML += "<image>" + imagePanel.getVanImage().getImageFile() + "</image>";
			saveXML += "</component>";
		}
		saveXML += "</vanlayout>";
		return saveXML;
	}

	public int getGridSquare() {
		return gridSquare;
	}

	/**
	 * The stack grows with every edit and has no size limit.
	 */
	public void saveUndoState() {
		undoStack.push(saveXML());
		// A new edit leaves nothing to redo.
		redoStack.clear();
	}

	/**
	 * Moves the top entry onto the redo stack and returns it. Stack.pop throws EmptyStackException
	 * when undoStack is empty.
	 */
	public String popUndoState() {
		String stateXML = undoStack.pop(); 
		redoStack.push(stateXML);
		return stateXML;
	}

	/**
	 * This mirrors popUndoState, moving the top entry from redo back to undo, and it throws
	 * EmptyStackException when redoStack is empty.
	 */
	public String popRedoState() {
		String stateXML = redoStack.pop(); 
		undoStack.push(stateXML);
		return stateXML;
	}
	
	public void addVanPlanListener(VanPlanListener listener) {
		// A listener added twice is told twice about each change. remove takes out only the first
		// match.
		vanPlanListeners.add(listener);
	}

	public void removeVanPlanListener(VanPlanListener listener) {
		vanPlanListeners.remove(listener);
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * The palette frame is shown only in editable mode. Control.paletteFrame must be set before
	 * this is called.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		if (editable) {
			Control.paletteFrame.setVisible(true);
		} else {
			Control.paletteFrame.setVisible(false);
		}
	}
	
}
