package net.lornerix.van.dnd;

import com.sun.jna.examples.dnd.DragHandler;
import com.sun.jna.examples.dnd.DropHandler;
import com.sun.jna.examples.dnd.GhostedDragImageDemo;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.Icon;

import net.lornerix.van.Control;
import net.lornerix.van.components.DraggableVanImage;
import net.lornerix.van.components.PlacedVanImage;

/** 
 * 
 * Handle dragging van images onto the van plan.
 * 
 */
public class DragListener {

    /** 
     * Reference as a DraggableVanImage to the image panel being currently dragged. 
     */
    private static DraggableVanImage currentImagePanel;
    /** 
     * Reference to the offset of the original mouse click inside the image panel 
     * being dragged. 
     */
    private static Point imageOffset;

    /**
     * Create new drag and drop handlers.
     * 
     * @param imagePanel The panel holding the image being dragged.
     */
    public DragListener(final DraggableVanImage imagePanel) {
        // Both fields are static, so only one drag is tracked at a time. A drop uses the panel and
        // offset of the drag in progress, whichever DragListener created it.
        new DragHandler(imagePanel, DnDConstants.ACTION_COPY_OR_MOVE) {

            @Override
            protected Icon getDragIcon(final DragGestureEvent e, final Point imageOffset) {
                // A drag begins here, so this is where the dragged panel is recorded. The
                // parameter named imageOffset hides the field, hence the class-qualified
                // assignment below. The field takes the press point in the source panel's
                // coordinates.
                currentImagePanel = imagePanel;
                // remember exactly where the mouse pressed on the source icon.
                DragListener.imageOffset = e.getDragOrigin();
                return imagePanel.getIcon();
            } // getDragIcon()
            
            @Override
            public void dragDropEnd(final DragSourceDropEvent e) {
                super.dragDropEnd(e);
                // The drag is over, so a later drop that did not start on the palette finds no
                // panel here.
                currentImagePanel = null;
                if (e.getDropSuccess()) {
                    if (getDropAction(e) == DnDConstants.ACTION_MOVE) {
                    }
                }
            } // dragDropEnd()

            /**
             * Over-ridden to use an image we create.
             */
            @Override
            protected Transferable getTransferable(final DragGestureEvent e) {
                final Icon icon = imagePanel.getIcon();
                if (icon != null) {
                    // The transferable carries the panel's image. When the panel has no icon, null
                    // is returned instead.
                    return new GhostedDragImageDemo.ImageSelection(imagePanel.getImage());
                }
                return null;
            }
 
        };
        
        DataFlavor [] flavors = new DataFlavor[] { DataFlavor.imageFlavor };
        // Every DragListener registers its own drop handler on Control.vanPlan, and it accepts
        // only image data.
        new DropHandler(Control.vanPlan, DnDConstants.ACTION_COPY_OR_MOVE, flavors) {

            @Override
            protected void drop(final DropTargetDropEvent e, final int action)
                    throws UnsupportedFlavorException, IOException {

                // Only a drag from the palette says which van image it carries, so any other drop
                // is refused.
                if (currentImagePanel == null) {
                    throw new UnsupportedFlavorException(DataFlavor.imageFlavor);
                }
                final PlacedVanImage placedVanImage = 
                    new PlacedVanImage(currentImagePanel.getVanImage());
                Control.vanPlan.addVanImage(placedVanImage);
                
                // sort out where to put the image panel
                final int x = e.getLocation().x - imageOffset.x;
                // Subtracting the press offset keeps the grab point under the cursor. For example,
                // pressed at (12, 8) and dropped at (200, 150), the image's top-left corner lands
                // at (188, 142).
                final int y = e.getLocation().y - imageOffset.y;
                placedVanImage.setBounds(x, y, placedVanImage.getPreferredSize().width,
                        placedVanImage.getPreferredSize().height);
                // validate and then repaint, so the newly added child is laid out and drawn
                // straight away.
                Control.vanPlan.validate();
                Control.vanPlan.repaint();
                Control.vanPlan.saveUndoState();
                // Reporting success makes the source's dragDropEnd see getDropSuccess() as true.
                e.dropComplete(true);
            } // drop

        };
    }

} // class DragListener
