package net.lornerix.van.desktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JSlider;

import net.lornerix.swing.components.TppButton;
import net.lornerix.swing.components.TppSlider;
import net.lornerix.van.Control;
import net.lornerix.van.actions.CreateImageAction;
import net.lornerix.van.actions.DisplayImageAction;
import net.lornerix.van.actions.GridLineSliderListener;
import net.lornerix.van.actions.ShowGridLinesAction;
import net.lornerix.van.actions.SnapToGridAction;
import net.lornerix.van.components.VanWheelbaseSelectorBox;
import net.lornerix.van.images.ImageCreator;
import net.lornerix.van.listeners.VanPlanListener;

/**
 * 
 * Main UI for displaying van plans and obtaining related data or files from the
 * user.
 * 
 */
public class VanDesktopPane extends JDesktopPane {

    /** Default serialVersionUID. */
    public static final long serialVersionUID = 1L;

    /** Contains the van plan. */
    private VanPlanPanel vanPlanPanel;
    /** Van plan XML specification. */
    private String layoutXML;

    /** Icon to use in all newly created frames. */
    private Icon icon;

    /**
     * Constructor. Create the van plan JPanel and the palette of widgets JPanel.
     */
    public VanDesktopPane() throws IOException, Exception {
        // load images.
        init();
    }

    /**
     * Constructor. Create the van plan JPanel and the palette of widgets JPanel.
     */
    public VanDesktopPane(Icon icon) throws IOException, Exception {
        // load images.
        this.icon = icon;
        // The icon has to be stored before init runs, because init reads it when building both
        // internal frames. The no-argument constructor leaves it null, so the frames keep their
        // default icon.
        init();
    }

    /**
     * Initialise the UI by creating the palette and van plan and arrange them.
     */
    public void init() throws IOException, Exception {
        // The plan panel is built before the widgets panel. Every DragListener the widgets panel
        // creates registers a drop handler on Control.vanPlan, so the plan side has to exist
        // first.
        vanPlanPanel = new VanPlanPanel();
        // These panels and frames are held in Control, not in fields, so each call to init
        // replaces the shared ones.
        Control.vanWidgetsPanel = new VanWidgetsPanel();

        this.setBackground(Color.BLACK);
        Control.vanFrame = new JInternalFrame("Seating Plan");
        if (icon != null) {
            System.out.println(icon);
            Control.vanFrame.setFrameIcon(icon);
        }
        Control.vanFrame.add(vanPlanPanel);

        Control.paletteFrame = new JInternalFrame("Palette");
        if (icon != null) {
            Control.paletteFrame.setFrameIcon(icon);
        }
        Control.paletteFrame.add(Control.vanWidgetsPanel);

        this.add(Control.vanFrame);
        this.add(Control.paletteFrame);

        // Packing sizes each frame to its content. It must come before the locations below, which
        // use the van frame's packed height.
        Control.vanFrame.pack();
        Control.paletteFrame.pack();

        Control.paletteFrame.setIconifiable(true);

        Control.vanFrame.setLocation(20, 5);
        // This leaves a 5-pixel gap under the van frame, which starts at y = 5. For example, a
        // 300-pixel-high van frame ends at 305 and the palette starts at 310.
        Control.paletteFrame.setLocation(20, 10 + Control.vanFrame.getHeight());

        // Internal frames start hidden, so only the van frame is shown here and the palette frame
        // stays invisible.
        Control.vanFrame.setVisible(true);
    }

    /**
     * Get the wheelbase currently being modelled shown as a string.
     * 
     * @return The wheelbase.
     */
    public String getWheelbase() {
        return vanPlanPanel.getWheelbase();
    }

    /**
     * Get the number of front passenger seats currently being modelled.
     * 
     * @return The number of front passenger seats currently being modelled.
     */
    public int getNumFrontPassengerSeats() {
        return vanPlanPanel.getNumFrontPassengerSeats();
    }

    /**
     * Get the layout of the van currently being modelled as an XML string.
     * 
     * @return The van plan.
     */
    public String getSavedLayout() {
        // This reads from Control.vanPlan, not from vanPlanPanel.
        return Control.vanPlan.saveXML();
    }

    /**
     * Load a saved XML layout and update the layout of the van to match the
     * input XML.
     * 
     * @param layoutXML
     *            The van plan as XML.
     */
    public void loadSavedLayout(String layoutXML) {
        this.layoutXML = layoutXML;
        // The XML is also kept in layoutXML before the panel loads it.
        vanPlanPanel.loadLayout(layoutXML);
        // Recorded so that the first edit after a load can be undone back to it.
        vanPlanPanel.saveUndoState();
    }

    /**
     * Return the wheelbase selector box.
     * 
     * @return The wheelbase selector box.
     */
    public JComboBox getVanSelector() {
        // Each call builds a new selector and points Control.vanSelectorBox at it, so only the
        // latest one is reachable through Control. The button and slider getters below behave the
        // same way.
        Control.vanSelectorBox = new VanWheelbaseSelectorBox();
        return Control.vanSelectorBox;
    }

    /**
     * Return the 'snap to grid' button.
     * 
     * @return The 'snap to grid' button.
     */
    public JButton getSnapToGridButton() {
        Control.snapToGridBtn = new TppButton(new SnapToGridAction());
        return Control.snapToGridBtn;
    }

    /**
     * Return the 'show grid lines' button.
     * 
     * @return The 'Show grid lines' button.
     */
    public JButton getGridLinesButton() {
        Control.showGridLinesBtn = new TppButton(new ShowGridLinesAction());
        return Control.showGridLinesBtn;
    }

    /**
     * Return the grid lines slider.
     * 
     * @return The grid lines slider
     */
    public JSlider getGridLinesSlider() {
        Control.gridSlider = new TppSlider(10, 40);
        Control.gridSlider.addChangeListener(new GridLineSliderListener());
        // The change listener is attached first, so setting the value to 10 reaches it whenever
        // that changes the slider's value.
        Control.gridSlider.setValue(10);
        return Control.gridSlider;
    }

    /**
     * Return the 'display image' button.
     * 
     * @param imageFile
     *            The file to save the image in.
     * 
     * @return The 'display image' button.
     */
    public JButton getDisplayImageButton(File imageFile) {
        Control.displayImageBtn = new TppButton(new DisplayImageAction(imageFile));
        return Control.displayImageBtn;
    }

    /**
     * Return the 'create image file' button.
     * 
     * @param imageFile
     *            The file to save the image in.
     * 
     * @return The 'create image file' button.
     */
    public JButton getCreateImageButton(File imageFile) {
        Control.createImageBtn = new TppButton(new CreateImageAction(imageFile));
        return Control.createImageBtn;
    }

    /**
     * Based on the current modelled van plan, create a screen capture JPEG image
     * and file.
     * 
     * @param imageFile
     *            The file (with full path) to save the van plan into.
     * 
     * @return The image just created.
     * 
     * @throws IOException
     *             If the file cannot be created.
     */
    public Image createImageFile(File imageFile) throws IOException {
        // Unlike createScaledImage, this captures the plan without touching the grid line
        // settings.
        return new ImageCreator().createImage(Control.vanPlan, imageFile);
    }

    /**
     * Create an image of a van plan layout as XML and resize (scale without
     * distorting the original aspect ratio) it so that it fits into outputSize.
     * 
     * @param layoutXML
     *            The van plan layout as XML.
     * @param imageFile
     *            The file to write the image to.
     * @param outputSize
     *            The desired image size.
     * 
     * @return The newly created image.
     * 
     * @throws IOException
     *             If imageFile cannot be created.
     */
    public BufferedImage createScaledImage(String layoutXML, File imageFile,
            Dimension outputSize) throws IOException {
        // The given layout replaces the plan currently shown before it is captured.
        loadSavedLayout(layoutXML);
        // Grid lines are switched off so they stay out of the image, and the button label is reset
        // to match. Control.showGridLinesBtn must already be set, for example by
        // getGridLinesButton.
        Control.vanPlan.setShowGridLines(false);
        Control.showGridLinesBtn.setText(ShowGridLinesAction.SHOWLINES);
        return new ImageCreator().createScaledImage(
                Control.vanPlan, imageFile, outputSize);
    } // createScaledImage()

    /**
     * Create an image of a van plan layout as XML, resize (scale without
     * distorting the original aspect ratio) it so that it fits into outputSize
     * and then rotate degrees clockwise into the final output image.
     * 
     * @param layoutXML
     *            The van plan layout as XML.
     * @param imageFile
     *            The file to write the image to.
     * @param outputSize
     *            The desired image size.
     * @param degrees
     *            The number of degrees clockwise to rotate the image.
     * 
     * @return The newly created image.
     * 
     * @throws IOException
     *             If imageFile cannot be created.
     */
    public BufferedImage rotateScaledImage(String layoutXML, File imageFile,
            Dimension outputSize, int degrees) throws IOException {
        // imageFile is written twice: first with the scaled image, then overwritten with the
        // rotated one. The file therefore ends up holding the rotated image.
        loadSavedLayout(layoutXML);
        Control.vanPlan.setShowGridLines(false);
        Control.showGridLinesBtn.setText(ShowGridLinesAction.SHOWLINES);
        ImageCreator imageCreator = new ImageCreator();
        BufferedImage image = imageCreator.createScaledImage(Control.vanPlan,
                imageFile, outputSize);
        image = imageCreator.rotateImage(image, degrees, imageFile);
        return image;
    } // rotateScaledImage()

    /**
     * Add a listener to the van plan.
     * 
     * @param listener
     *            The listener to be added.
     */
    public void addVanPlanListener(VanPlanListener listener) {
        Control.vanPlan.addVanPlanListener(listener);
    }

    /**
     * Remove a listener from the van plan.
     * 
     * @param listener
     *            The listener to be removed.
     */
    public void removeVanPlanListener(VanPlanListener listener) {
        Control.vanPlan.removeVanPlanListener(listener);
    }

    /**
     * Set the van plan to editable or non-editable. In non-editable mode items
     * cannot be added or moved.
     * 
     * @param editable
     *            True for editable van plan, false for non-editable otherwise.
     */
    public void setEditable(boolean editable) {
        Control.vanPlan.setEditable(editable);
    }

    /**
     * Return true if the van plan can be edited i.e. items can be added, moved
     * or deleted, otherwise false.
     * 
     * @return True if editable otherwise false.
     */
    public boolean isEditable() {
        return Control.vanPlan.isEditable();
    }

} // class VanDesktopPane
