package net.lornerix.van.images;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.lornerix.swing.panels.TppPanel;

/**
 * Create a BufferedImage from a JPanel and provide methods to resize and rotate
 * a BufferedImage.
 * 
 */
public class ImageCreator {

    /**
     * Return a BufferedImage of the panel, also written to imageFile as a JPEG.
     * 
     * @param imageFile
     *            The filename.
     * 
     * @return A BufferedImage of the screen view of the panel.
     * 
     * @throws IOException
     *             if imageFile cannot be written.
     */
    public BufferedImage createImage(final TppPanel panel, final File imageFile)
            throws IOException {
        // TYPE_INT_RGB has no alpha channel, which suits the JPEG output. The panel must already
        // have a non-zero size, because BufferedImage rejects a zero width or height.
        final BufferedImage bi = new BufferedImage(panel.getWidth(),
                panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = bi.createGraphics();
        // This paints the panel's current state into the buffer, so the file and the returned
        // image hold the same pixels.
        panel.paint(g);
        ImageIO.write(bi, "JPEG", imageFile);
        return bi;
    } // createImage()

    /**
     * Create an image of the panel and scale it without distorting it so that
     * it only takes up the space indicated in newsize.
     * 
     * @param imageFile
     *            The filename.
     * @param newsize
     *            The maximum size the resulting image can be.
     * 
     * @return A BufferedImage of the panel scaled to fit inside newsize.
     * 
     * @throws IOException
     *             if imageFile cannot be written.
     */
    public BufferedImage createScaledImage(final TppPanel panel,
            final File imageFile, final Dimension newsize) throws IOException {
        final BufferedImage bi = new BufferedImage(panel.getWidth(),
                panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = bi.createGraphics();
        panel.paint(g);
        final double newwidth = newsize.width;
        final double newheight = newsize.height;
        // height to width ratio
        final double newratio = newheight / newwidth;
        final double oldratio = bi.getHeight() * 1.0 / bi.getWidth();
        // Both sides start at the target box. The limiting side keeps its target value and the
        // other shrinks by the source ratio. For example, a 400 x 800 panel into 200 x 200 has
        // oldratio 2.0 against 1.0 and gives 100 x 200; an 800 x 400 panel gives 200 x 100.
        int scaledwidth = (int) newwidth, scaledheight = (int) newheight;
        // image taller than output therefore limiting width
        if (oldratio > newratio) {
            // limit output's width
            scaledwidth = (int) (scaledheight / oldratio);
        } else {
            // limit output's height
            scaledheight = (int) (scaledwidth * oldratio);
        }
        // scale and return the buffered image.
        // The casts truncate, so a side can be a pixel short of the exact ratio. A very thin panel
        // can truncate a side to 0, which BufferedImage rejects.
        final BufferedImage bdest = new BufferedImage(scaledwidth, scaledheight,
                BufferedImage.TYPE_INT_RGB);
        final Graphics2D g2 = bdest.createGraphics();
        // These factors map the whole source onto the destination. For 400 x 800 into 100 x 200,
        // both factors are 0.25, so the aspect ratio is kept.
        final AffineTransform at = AffineTransform.getScaleInstance(
                (double) scaledwidth / bi.getWidth(), (double) scaledheight
                        / bi.getHeight());
        g2.drawRenderedImage(bi, at);
        ImageIO.write(bdest, "JPEG", imageFile);
        return bdest;
    }

    /**
     * Rotate a buffered image cwDegrees clockwise and return the rotated
     * buffered image.
     * 
     * @param bi
     *            The BufferedImage
     * @param cwDegrees
     *            The number of degrees clockwise to rotate bi.
     * @param imageFile
     *            The filename
     * 
     * @return A BufferedImage that represents bi rotated cwDegrees clockwise.
     */
    public BufferedImage rotateImage(final BufferedImage bi,
            final int cwDegrees, final File imageFile) throws IOException {
        BufferedImage image;
        // Exact right angles go to rotate90, which swaps the dimensions exactly. Any other value,
        // including 0 or 360, goes through rotateFreely, and negative values turn anticlockwise.
        if (cwDegrees == 90 || cwDegrees == 180 || cwDegrees == 270) {
            image = rotate90(bi, cwDegrees, imageFile);
        } else {
            image = rotateFreely(bi, cwDegrees, imageFile);
        }
        return image;
    } // rotateImage()

    /**
     * Rotate a buffered image degrees clockwise and return the rotated
     * buffered image.
     * 
     * @param bi
     *            The BufferedImage
     * @param degrees
     *            The number of degrees clockwise to rotate bi.
     * @param imageFile
     *            The filename
     * 
     * @return A BufferedImage that represents bi rotated degrees clockwise.
     */
    public BufferedImage rotateFreely(final BufferedImage bi, final int degrees,
            final File imageFile) throws IOException {
        
        // Change size of rectangle to fill "outer" rectangle after rot (x',y')
        // is the rotation of the original x and y max of source rectangle :
        // x' = +- x cos t +- y sin t
        // y' = +- x sin t +- y cos t
        // xmax' = x max abs(cos t) + y max abs(sin t)        
        // ymax' = x max abs(sin t) + y max abs(cos t)
        
        BufferedImage bsrc = bi;
        int width = bi.getWidth();
        int height = bi.getHeight();
        double radians = Math.toRadians(degrees);
        int widthCos = (int) Math.abs(width * Math.cos(radians));
        int widthSin = (int) Math.abs(width * Math.sin(radians));
        int heightCos = (int) Math.abs(height * Math.cos(radians));
        int heightSin = (int) Math.abs(height * Math.sin(radians));        
        // Each term is truncated separately, so the box can be a pixel or two under the exact
        // bound. For example, 100 x 50 at 30 degrees gives widthCos 86, widthSin 50, heightCos 43
        // and heightSin 25, so the output is 111 x 93.
        int newHeight = heightCos + widthSin;
        int newWidth = heightSin + widthCos;

        // rotate around centre
        // first place the image in the centre of a square canvas large enough
        // to hold it at any angle
        BufferedImage bdest = new BufferedImage(width + height, width + height,
                BufferedImage.TYPE_INT_RGB);
        // A side of width + height is never shorter than the diagonal. For example, 100 x 50 gets
        // a 150 x 150 canvas against a diagonal of about 112.
        Graphics2D g = bdest.createGraphics();
        
        // fill background with white
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, bi.getWidth() + bi.getHeight(), bi.getWidth() + bi.getHeight());
        
        g.setColor(Color.black);
        AffineTransform at = new AffineTransform();
        
        // now add 'outer' rectangle to allow for the rotation to take place.
        at.translate((width + height) / 2 - (width / 2), 
                (width + height) / 2 - (height / 2));
        // This offset centres the source on the canvas, so 100 x 50 is drawn at (25, 50) on the
        // 150 canvas. With an odd width + height, integer division puts the centre half a pixel
        // off.
        g.drawRenderedImage(bsrc, at);
        
        bsrc = bdest;
        bdest = new BufferedImage(bsrc.getWidth(), bsrc.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        g = bdest.createGraphics();
        // fill background with white
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, bsrc.getWidth(), bsrc.getHeight());        
        at = new AffineTransform();
        // The rotation is about the canvas centre, the same point the image was centred on, so the
        // image stays centred. The white fill beforehand covers the corners the rotation leaves
        // empty.
        at.rotate(Math.toRadians(degrees), (width + height) / 2, (width + height) / 2);
        g.drawRenderedImage(bsrc, at);
        
        bsrc = bdest;
        bdest = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
        g = bdest.createGraphics();
        // fill background with white
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, newWidth, newHeight);
        at = new AffineTransform();
               
        // centre the image
        int imageCenterX = (width + height) / 2;
        int imageCenterY = (width + height) / 2;
        // This shift moves the canvas centre to the centre of the newWidth x newHeight box. For
        // 100 x 50 at 30 degrees, that is (55 - 75, 46 - 75) = (-20, -29).
        at.translate((newWidth / 2 - imageCenterX)   , 
                (newHeight / 2 - imageCenterY));
        g.drawRenderedImage(bsrc, at);
        
        // Writing as JPEG overwrites whatever imageFile held before.
        ImageIO.write(bdest, "JPEG", imageFile);
        
        return bdest;
    } // rotateFreely()

    /**
     * Rotate a buffered image 90, 180 or 270 degrees clockwise and return the
     * rotated buffered image.
     * 
     * @param bi
     *            The BufferedImage
     * @param cwDegrees
     *            The number of degrees clockwise to rotate bi.
     * @param imageFile
     *            The filename
     * 
     * @return A BufferedImage that represents bi rotated cwDegrees clockwise.
     */
    public BufferedImage rotate90(final BufferedImage bi,
            final int cwDegrees, final File imageFile) throws IOException {
        BufferedImage bdest;
        // 90 and 270 swap width and height, while 180 keeps them.
        if (cwDegrees == 90 || cwDegrees == 270) {
            bdest = new BufferedImage(bi.getHeight(), bi.getWidth(),
                    BufferedImage.TYPE_INT_RGB);
        } else {
            bdest = new BufferedImage(bi.getWidth(), bi.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
        }
        final Graphics2D g = bdest.createGraphics();
        final AffineTransform at = new AffineTransform();
        // AffineTransform applies the later translate to points first, then the rotation. For 90
        // degrees, a point (x, y) moves to (x, y - h) and then to (h - y, x), filling the h x w
        // destination exactly.
        at.rotate(Math.toRadians(cwDegrees), 0, 0);
        if (cwDegrees == 90) {
            at.translate(0, -bi.getHeight());
        } else if (cwDegrees == 180) {
            // For 180 degrees, a point (x, y) ends at (w - x, h - y).
            at.translate(-bi.getWidth(), -bi.getHeight());
        } else if (cwDegrees == 270) {
            // For 270 degrees, a point (x, y) ends at (y, w - x). Any other value gets no
            // translation; rotateImage only passes 90, 180 or 270.
            at.translate(-bi.getWidth(), 0);
        }
        g.drawRenderedImage(bi, at);
        ImageIO.write(bdest, "JPEG", imageFile);
        return bdest;
    } // rotate90()

} // class ImageCreator
