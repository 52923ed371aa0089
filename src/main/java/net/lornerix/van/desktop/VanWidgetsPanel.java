package net.lornerix.van.desktop;

import java.awt.Color;
import java.io.IOException;

import javax.swing.border.BevelBorder;

import net.lornerix.swing.panels.CascadingBorderLayoutPanel;
import net.lornerix.swing.panels.FlowLayoutPanel;
import net.lornerix.van.components.DraggableVanImage;
import net.lornerix.van.dnd.DragListener;
import net.lornerix.van.images.VanImage;

/**
 * 
 * Holds several layers of widget palettes.
 * 
 */
public class VanWidgetsPanel extends CascadingBorderLayoutPanel {

    /** Default serialVersionUID */
    public static final long serialVersionUID = 1L;

    /** Contains several specific palettes. */
    private CascadingBorderLayoutPanel itemsPanel;

    /**
     * Constructor.
     */
    public VanWidgetsPanel() throws IOException, Exception {
        addComponents();
        this.setBorder(new BevelBorder(BevelBorder.LOWERED));
    }

    /**
     * Add all the components.
     */
    public void addComponents() throws IOException, Exception {
        // itemsPanel is still null when this runs on first construction, so the overridden
        // setBackground colours only this panel. itemsPanel gets its colour at the end of this
        // method.
        this.setBackground(Color.WHITE);
        itemsPanel = new CascadingBorderLayoutPanel();
        this.add(itemsPanel);

        // The tail lift and door palettes are filled from these arrays, so adding a name here adds
        // one draggable widget to that palette.
        String[] tailift = { VanImage.TAILLIFT };
        String[] doors = { VanImage.SLIDINGDOOR, VanImage.OPENINGDOOR };

        // add a seats layer
        FlowLayoutPanel seatPanel = new FlowLayoutPanel();
        itemsPanel.addLayer(seatPanel);
        seatPanel.setBackground(Color.WHITE);

        seatPanel.add(vanImage(VanImage.SINGLESEAT));
        seatPanel.add(vanImage(VanImage.REMOVABLESINGLESEAT));
        seatPanel.add(vanImage(VanImage.DOUBLESEAT));
        seatPanel.add(vanImage(VanImage.REMOVABLEDOUBLESEAT));
        seatPanel.add(vanImage(VanImage.DISABLEDSEAT));

        // add a tail lift layer to the WEST
        FlowLayoutPanel tailiftPanel = new FlowLayoutPanel();
        // The tail lift goes on the west side of this panel, outside itemsPanel. Seats and doors
        // are layers of itemsPanel.
        this.addWest(tailiftPanel);
        tailiftPanel.setBackground(Color.WHITE);

        for (String image : tailift) {
            DraggableVanImage imagePanel = new DraggableVanImage(new VanImage(
                    image));
            // The DragListener is not kept; constructing it is what attaches the drag and drop
            // handlers to the widget.
            new DragListener(imagePanel);
            tailiftPanel.add(imagePanel);
        } // for

        // add a doors layer
        FlowLayoutPanel doorPanel = new FlowLayoutPanel();
        itemsPanel.addLayer(doorPanel);
        doorPanel.setBackground(Color.WHITE);

        for (String image : doors) {
            DraggableVanImage imagePanel = new DraggableVanImage(new VanImage(
                    image));
            new DragListener(imagePanel);
            doorPanel.add(imagePanel);
        } // for

        // This is needed because the setBackground call at the start of this method ran before
        // itemsPanel existed.
        itemsPanel.setBackground(Color.WHITE);
    } // addComponents()

    /**
     * Return a DraggableVanImage loaded with the specified image.
     * 
     * @param image
     *            The image to load e.g. singleSeat.jpg
     * 
     * @return The DraggableVanImage with the image loaded in.
     */
    private DraggableVanImage vanImage(String image) throws IOException,
            Exception {
        DraggableVanImage imagePanel = new DraggableVanImage(
                new VanImage(image));
        new DragListener(imagePanel);
        return imagePanel;
    } // vanImage()

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        // setBackground can run before itemsPanel exists, for example at the start of
        // addComponents, so itemsPanel is only coloured once it is there.
        if (itemsPanel == null) {
            return;
        }
        itemsPanel.setBackground(bg);
    }

} // class VanWidgetsPanel
