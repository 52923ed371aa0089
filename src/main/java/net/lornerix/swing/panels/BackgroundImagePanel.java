package net.lornerix.swing.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A panel which scales an image to fill the background of the panel. The image
 * is sized proportionally without stretching. if the image does not fill the panel
 * then it is centered both horizontally and vertically.
 * 
 * TODO Add support for other scaling and positioning.
 */

public class BackgroundImagePanel extends TppPanel {
	private static final long serialVersionUID = 1L;
	private double imageScale = 1;
	Image image;
	
	/**
	 * Leaves image null, and paintComponent reads the image size, so set an image before this
	 * panel is painted.
	 */
	public BackgroundImagePanel(){
		super();
	}	
	
	/**
	 * Creates a background panel from an image. The background panel is
	 * the same size as the background image.
	 * @param image the image
	 */
	public BackgroundImagePanel(Image image){
		super();
		setBackgroundImage(image);
	}	

	/**
	 * Sets or changes the background image. If the panel was 
	 * previously displayed then it is validated and repainted
	 * @param image the new background image
	 */
	public void setBackgroundImage(Image image){
		this.image = image;
		// The panel is the ImageObserver; an image still loading reports -1 for width and height,
		// so the preferred size would be -1 by -1.
		setPreferredSize(new Dimension(image.getWidth(this),image.getHeight(this)));
		validate();
		repaint();
	}
	
	/**
	 * This method is called by the repaint method that can be called by Swing.
	 * This method scales the background image to fit proportionally without 
	 * stretching it. It is then centered within the panel
	 */
	protected void paintComponent(Graphics g){
		// Clears the background first so the uncovered margins around a centred image are
		// repainted.
		super.paintComponent(g);
		double factorH = 1;
		double factorW = 1;
		double w = getWidth();
		double h = getHeight();
		int imageWidth = image.getWidth(this);
		int imageHeight = image.getHeight(this);
		
		// Scale only ever shrinks, never enlarges, and the smaller factor keeps the aspect ratio.
		// Example: a 400x200 image in a 200x200 panel gives factors 0.5 and 1, so 0.5, drawn
		// 200x100 at (0,50).
		if(imageWidth > w){
			factorW = w/imageWidth;
		}
		if(imageHeight  > h){
			factorH = h/imageHeight;
		}
		if(factorH > factorW){
			factorH = factorW;
		}
		// Recomputed on every paint, so getImageScale reports the last paint, or 1 before the
		// first.
		imageScale = factorH;
		imageWidth = (int)(imageWidth*imageScale);
		imageHeight = (int)(imageHeight*imageScale);
		
		int x = (int)(w-imageWidth)/2;
		int y = (int)(h-imageHeight)/2;
		g.drawImage(image, x, y, imageWidth, imageHeight,this); 
	}
	/**
	 * Get the scale used in on the image when pained on the background
	 * @return the image scale
	 */
	public double getImageScale() {
		return imageScale;
	}

	/**
	 * Get the background image
	 * @return the background image
	 */
	public Image getImage(){
		return image;
	}
	
	public Icon getIcon(){
		return new ImageIcon(image);
	}

}
