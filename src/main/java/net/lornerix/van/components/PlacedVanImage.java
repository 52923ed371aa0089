/*
 * Panel that shows one VanImage on the plan and handles its own selection, context menu and
 * dragging. A left click toggles selection and first clears the other images unless Ctrl or Shift
 * is held; any other button selects the panel and opens a menu of align, distribute, delete and
 * duplicate actions. A press records the screen and component origins, and each drag computes the
 * new spot from them, moving either the whole selection through the plan or just this panel. A
 * release that leaves the panel away from its start saves one undo state, and every handler
 * returns early while the plan is not editable.
 */
package net.lornerix.van.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

import net.lornerix.swing.panels.BackgroundImagePanel;
import net.lornerix.van.Control;
import net.lornerix.van.actions.AlignBottomAction;
import net.lornerix.van.actions.AlignLeftAction;
import net.lornerix.van.actions.AlignRightAction;
import net.lornerix.van.actions.AlignTopAction;
import net.lornerix.van.actions.DeleteComponentAction;
import net.lornerix.van.actions.DistributeHorizontallyAction;
import net.lornerix.van.actions.DistributeVerticallyAction;
import net.lornerix.van.actions.DuplicateAction;
import net.lornerix.van.images.VanImage;

public class PlacedVanImage extends BackgroundImagePanel {

	public static final long serialVersionUID = 1L;

	/**
	 * Only setSelected writes this field, which keeps it in step with the red border.
	 */
	private boolean selected;
	/**
	 * Screen position of the mouse at the press, which together with startPosition anchors every
	 * drag offset.
	 */
	private Point mouseStartLocation;
	private Point startPosition;
	/**
	 * Position reached after the previous drag event, passed to the plan's moveSelectedItems along
	 * with the new position.
	 */
	private Point lastPosition;
	
	private VanImage vanImage;
	
	public PlacedVanImage(VanImage vanImage) {
		super(vanImage.getImage());
		
		// Not opaque, so the panel does not fill its background and whatever lies beneath shows
		// around the image.
		setOpaque(false);
		
		this.vanImage = vanImage;
		
		addListeners();
	}
	
	public void setSelected(boolean b) {
		this.selected = b;
		
		if(b) {
			setBorder(new LineBorder(Color.RED,1));
		} else {
			// A zero-thickness border keeps a border object in place while drawing nothing.
			setBorder(new LineBorder(Color.RED,0));
		}
		
		// Validating and repainting make the border change show at once.
		validate();
		repaint();
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void addListeners() {
		addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if(!Control.vanPlan.isEditable()) return;
				
				if(e.getButton() == MouseEvent.BUTTON1) {
					// A plain left click clears every image so this one becomes the only
					// selection, while Ctrl or Shift leaves the others selected.
					if(((e.getModifiers() & MouseEvent.CTRL_MASK)==0) && ((e.getModifiers() & MouseEvent.SHIFT_MASK)==0)) {
						// unselect all images
						for(PlacedVanImage p : Control.vanPlan.getPlacedVanImages()) {
							p.setSelected(false);
						}
					}
					// The loop also cleared this panel, so a plain click always ends with it
					// selected, and only a Ctrl or Shift click can deselect it.
					setSelected(!isSelected());
				} else {
					// Any other button forces selection first so that the menu's selection-based
					// actions include this image.
					setSelected(true);
					
					JPopupMenu menu = new JPopupMenu("Options");

					// align menu
					JMenu alignMenu = new JMenu("Align");
					menu.add(alignMenu);
					alignMenu.add(new JMenuItem(new AlignLeftAction()));
					alignMenu.add(new JMenuItem(new AlignRightAction()));
					alignMenu.add(new JMenuItem(new AlignTopAction()));
					alignMenu.add(new JMenuItem(new AlignBottomAction()));
					
					// distribute menu
					JMenu distributeMenu = new JMenu("Distribute");
					menu.add(distributeMenu);
					distributeMenu.add(new JMenuItem(new DistributeHorizontallyAction()));
					distributeMenu.add(new JMenuItem(new DistributeVerticallyAction()));
					
					menu.addSeparator();
					
					// This entry is bound to this panel, so it deletes only this image and not the
					// rest of the selection.
					menu.add(new DeleteComponentAction(PlacedVanImage.this));
					menu.addSeparator();
					
					menu.add(new DuplicateAction());
					
					// The menu opens at the click point, relative to the clicked component.
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if(!Control.vanPlan.isEditable()) return;
				
				PlacedVanImage.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}


			@Override
			public void mouseExited(MouseEvent e) {
				if(!Control.vanPlan.isEditable()) return;
				
				PlacedVanImage.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}


			@Override
			public void mousePressed(MouseEvent e) {
				if(!Control.vanPlan.isEditable()) return;
				
				// Screen coordinates keep the anchor fixed while the panel itself moves under the
				// mouse.
				mouseStartLocation = e.getLocationOnScreen();
				startPosition = getLocation();
				// It starts equal to startPosition so the first drag step is measured from the
				// position at the press.
				lastPosition = startPosition;
			}


			@Override
			public void mouseReleased(MouseEvent e) {
				if(!Control.vanPlan.isEditable()) return;
				
				// A drag that moved this image, alone or with the selection, is one undo step.
				if(!getLocation().equals(startPosition)) {
					Control.vanPlan.saveUndoState();
				}
			}
		});
		
		addMouseMotionListener(new MouseMotionListener() {
			
			@Override
			public void mouseMoved(MouseEvent e) {
			}
			
			@Override
			public void mouseDragged(MouseEvent e) {
				if(!Control.vanPlan.isEditable()) return;
				
				Point mouseLocation = e.getLocationOnScreen();
				
				// The new position is the press origin plus the mouse's screen offset since the
				// press; for example, origin (100,40), press at (500,300) and mouse at (530,290)
				// give (130,30).
				int newX = mouseLocation.x - mouseStartLocation.x + startPosition.x;
				int newY = mouseLocation.y - mouseStartLocation.y + startPosition.y;
				
				if(isSelected()) {
					// A selected panel is moved through the plan, which receives this panel
					// together with its old and new positions.
					Control.vanPlan.moveSelectedItems(PlacedVanImage.this, lastPosition.x, lastPosition.y, newX, newY);
				} else {
					setLocation(newX,newY);
					
					validate();
					repaint();
					
					// This only flags the plan as changed, because the undo state is saved on
					// release.
					Control.vanPlan.setStateChanged();
				}
				
				// Updated after either branch so the next drag event measures from this position.
				lastPosition = new Point(newX,newY);
			}
		});
	}

	/**
	 * The copy shares the same VanImage object, sits 20 pixels up and left (so (100,80) becomes
	 * (80,60)), gets fresh listeners and starts unselected.
	 */
	@Override
	public PlacedVanImage clone() {
		PlacedVanImage clone = new PlacedVanImage(getVanImage());
		clone.setLocation(getLocation().x - 20, getLocation().y - 20);
		
		return clone;
	}
	
	public VanImage getVanImage() {
		return vanImage;
	}

	public void setVanImage(VanImage vanImage) {
		this.vanImage = vanImage;
	} 
	
}
