package net.lornerix.van.images;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * 
 * Holds a Van image.
 * 
 */
public class VanImage {

    /** Location of the image files i.e. this class's package. */
    public final static String IMAGEDIR = "/net/lornerix/van/images";

    /** Image of a standard van plan. */
    public final static String STANDARDVANPLAN = "standardVanPlan.jpg";
    /** Image of a standard van plan with a double front passenger seat. */
    public final static String STANDARDWHEELBASE_DOUBLE_FRONT_PASSENGER = "standardVanPlanDoubleFrontPassenger.jpg";
    /** Image of a standard van plan with a single front passenger seat. */
    public final static String STANDARDWHEELBASE_SINGLE_FRONT_PASSENGER = "standardVanPlanSingleFrontPassenger.jpg";
    /** Image of a standard van plan with no front passenger seats. */
    public final static String STANDARDWHEELBASE_NO_FRONT_PASSENGER = "standardVanPlanNoFrontPassenger.jpg";

    /** Image of a long van plan. */
    public final static String LONGVANPLAN = "longVanPlan.jpg";
    /** Image of a long van plan with a double front passenger seat. */
    public final static String LONGWHEELBASE_DOUBLE_FRONT_PASSENGER = "longVanPlanDoubleFrontPassenger.jpg";
    /** Image of a long van plan with a single front passenger seat. */
    public final static String LONGWHEELBASE_SINGLE_FRONT_PASSENGER = "longVanPlanSingleFrontPassenger.jpg";
    /** Image of a long van plan with no front passenger seats. */
    public final static String LONGWHEELBASE_NO_FRONT_PASSENGER = "longVanPlanNoFrontPassenger.jpg";

    /** Name of the image holding a van passenger seat file. */
    public final static String SINGLESEAT = "singleSeat.jpg";
    /** Name of the image holding a van passenger seat file. */
    public final static String REMOVABLESINGLESEAT = "singleSeatRemovable.jpg";
    /** Name of the image holding a van passenger seat file. */
    public final static String DOUBLESEAT = "doubleSeat.jpg";
    /** Name of the image holding a van passenger seat file. */
    public final static String REMOVABLEDOUBLESEAT = "doubleSeatRemovable.jpg";
    /** Name of the image holding a van disabled passenger seat file. */
    public final static String DISABLEDSEAT = "disabledSeat.jpg";
    /** Name of the image holding a van tail lift file. */
    public final static String TAILLIFT = "tailLift.jpg";
    /** Name of the image holding a van opening door file. */
    public final static String OPENINGDOOR = "openingDoor.jpg";
    /** Name of the image holding a van sliding door file. */
    public final static String SLIDINGDOOR = "slidingDoor.jpg";

    /** The translucent image loaded from the image file. */
    private BufferedImage image;
    /** The image file name without the full path because it will be in
     * the same directory as this class i.e. net/lornerix/van/images. */
    private String imageFile;

    /**
     * Constructor. Load Van image.
     * 
     * @param imageFile The image file name without the full path because it will be in
     * the same directory as this class i.e. net/lornerix/van/images.
     */
    public VanImage(final String imageFile) throws IOException, Exception {
        // The image is loaded and converted eagerly, so every VanImage built reads its resource
        // again.
        this.imageFile = imageFile;
        this.image = createTranslucentImage(imageFile);
    }

    /**
     * Create and return a translucent image of an JPeg file.
     *
     * @param imageFile The filename of the image including suffix. 
     * If the file resides here in net.lornerix.van.images then
     * only the file name is needed.
     * @return The translucent image
     */
    public BufferedImage createTranslucentImage(final String imageFile) throws Exception {
        BufferedImage buffImage = null;
        // A bare name such as singleSeat.jpg resolves against this class's package, so the file
        // must sit beside VanImage on the classpath. A name starting with "/" is looked up from
        // the classpath root instead.
        URL imageURL = VanImage.class.getResource(imageFile);
        Image img = Toolkit.getDefaultToolkit().getImage(imageURL);
        // ImageIcon waits for the image to finish loading, so the width and height read next are
        // the real ones.
        ImageIcon icon = new ImageIcon(img);
        JLabel comp = new JLabel(icon);
        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        // The label needs bounds, or painting it would draw nothing at the image's size.
        comp.setBounds(0, 0, width, height);
        // TYPE_INT_ARGB_PRE keeps the alpha channel produced by the half-opacity composite below.
        buffImage = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D graphics = buffImage.createGraphics();
        // Every pixel is drawn at 50% opacity, which gives the translucent look. An opaque source
        // pixel ends with an alpha of about half of 255.
        graphics.setComposite(AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, 0.5f));
        // Non-opaque, so the label paints no background under the image.
        comp.setOpaque(false);
        comp.paint(graphics);
        graphics.dispose();
        comp = null;
        return buffImage;
    }

    /**
     * Return this VanImage's image.
     * 
     * @return This VanImage's image.
     */
    public Image getImage() {
        // This returns the translucent copy, not the image as stored in the file.
        return image;
    }

    /**
     * Return the (non-path) name of this VanImage's image.
     * 
     * @return The (non-path) name of this VanImage's image.
     */
    public String getImageFile() {
        return imageFile;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VanImage[");
        // The file name appears as given, e.g. VanImage[singleSeat.jpg].
        sb.append(imageFile);
        sb.append("]");
        return sb.toString();
    }

} // class VanImage
