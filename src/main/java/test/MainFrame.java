/*
 * Builds a window whose tabs hold two empty panels, an image-export panel and a van plan editor,
 * all built around one VanDesktopPane. The static savedLayout string is the shared state: Load
 * pushes it into the pane, Save replaces it with the pane's current layout, and the scaled-image
 * actions render from it rather than from what is on screen. An anonymous VanPlanListener keeps
 * running counts of each item kind and prints them after every add or remove callback. The
 * listener is registered before the preset layout is loaded, and the frame is made visible last.
 */
package test;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.lornerix.swing.frames.BorderLayoutFrame;
import net.lornerix.swing.panels.BorderLayoutPanel;
import net.lornerix.swing.panels.TppPanel;
import net.lornerix.van.desktop.VanDesktopPane;
import net.lornerix.van.images.VanImage;
import net.lornerix.van.listeners.VanPlanListener;

public class MainFrame extends BorderLayoutFrame {

	public static final long serialVersionUID = 1L;
	
	// preset layout
	private static String savedLayout = "<vanlayout><vanplan>standard wheelbase</vanplan><component><x>178</x><y>26</y><image>doubleSeatRemovable.jpg</image></component><component><x>118</x><y>26</y><image>doubleSeat.jpg</image></component><component><x>58</x><y>26</y><image>singleSeat.jpg</image></component><component><x>30</x><y>180</y><image>slidingDoor.jpg</image></component><component><x>190</x><y>310</y><image>doubleSeat.jpg</image></component><component><x>70</x><y>370</y><image>disabledSeat.jpg</image></component><component><x>210</x><y>440</y><image>openingDoor.jpg</image></component><component><x>10</x><y>480</y><image>tailLift.jpg</image></component><component><x>20</x><y>310</y><image>doubleSeat.jpg</image></component><component><x>230</x><y>260</y><image>singleSeat.jpg</image></component><component><x>230</x><y>210</y><image>singleSeat.jpg</image></component><component><x>230</x><y>160</y><image>singleSeat.jpg</image></component><component><x>20</x><y>260</y><image>singleSeat.jpg</image></component></vanlayout>";
	
	/**
	 * All the work happens here: the constructor lays out the tabs, wires every action to the
	 * shared pane and then shows the frame, passing both checked exceptions on to main.
	 */
	public MainFrame() throws IOException, Exception{
		super("Van Images");
		// The disabled-seat image also serves as the icon handed to the desktop pane; the pane is
		// final so the anonymous actions below can capture it.
		ImageIcon frameIcon = new ImageIcon(new VanImage(VanImage.DISABLEDSEAT).getImage());
		final VanDesktopPane vanDesktopPane = new VanDesktopPane(frameIcon);
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Leaves a 50-pixel margin on every side: on a 1920x1080 screen the frame sits at (50,50)
		// and measures 1820x980.
		this.setBounds(50, 50, d.width - 100, d.height - 100);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JTabbedPane tabbedPane = new JTabbedPane();
		addCenter(tabbedPane);
		// This tab and the next carry empty panels beside the two working tabs.
		tabbedPane.addTab("Van Stuff", new TppPanel());
		
		tabbedPane.addTab("More Stuff", new TppPanel());
		
		TppPanel remoteButtonPanel = TppPanel.leftFlowingComponentsPanel();
	
		// The display and create buttons come from the pane itself, bound to fixed files at the
		// filesystem root; the same pair is added again to the Van Plan toolbar.
		remoteButtonPanel.add(vanDesktopPane.getDisplayImageButton(new File("/screenprint1.jpg")));
		remoteButtonPanel.add(vanDesktopPane.getCreateImageButton(new File("/screenprint2.jpg")));
		remoteButtonPanel.add(new JButton(new AbstractAction("Print Scaled Image"){

			public void actionPerformed(ActionEvent e){
				try{
					// Renders from the stored savedLayout string, not from the live desktop, into
					// a 300x300 image, so an edit that has not been saved does not appear.
					vanDesktopPane.createScaledImage(MainFrame.savedLayout, new File("/screenprint3.jpg"), new Dimension(300,300));
				}catch(IOException e1){
					e1.printStackTrace();
				}
			}
		}));

		remoteButtonPanel.add(new JButton(new AbstractAction("Rotate Scaled Image"){

			public void actionPerformed(ActionEvent e){
				try{
					final int degrees = 90;
					// Writes the 300x300 rendering turned by 90 degrees and then ends the whole
					// process; System.exit is reached only when this call returns without an
					// IOException, otherwise the trace is printed and the window stays open.
					vanDesktopPane.rotateScaledImage(MainFrame.savedLayout, new File("/screenprint4.jpg"), new Dimension(300,300), degrees);
					System.exit(0);
				}catch(IOException e1){
					e1.printStackTrace();
				}
			}
		}));
		
		tabbedPane.addTab("Work with Images", remoteButtonPanel);
		
		TppPanel buttonPanel = TppPanel.leftFlowingComponentsPanel();
		
		buttonPanel.add(new JButton(new AbstractAction("Load"){
			public static final long serialVersionUID = 1L;
			
			public void actionPerformed(ActionEvent e) {
				// Replaces the pane's contents with the last stored layout, which is the preset
				// until Save is pressed.
				vanDesktopPane.loadSavedLayout(MainFrame.savedLayout);
			}
		}));

		buttonPanel.add(new JButton(new AbstractAction("Save"){
			public static final long serialVersionUID = 1L;
			
			public void actionPerformed(ActionEvent e) {
				// Captures the pane's current layout into the static field, so later Load and
				// scaled-image actions use it; the string is also echoed to standard output.
				MainFrame.savedLayout = vanDesktopPane.getSavedLayout();
				System.out.println(MainFrame.savedLayout);
			}
		}));
		
		// Grid display, snapping and the grid spacing slider are supplied ready-made by the pane.
		buttonPanel.add(vanDesktopPane.getGridLinesButton());
		buttonPanel.add(vanDesktopPane.getSnapToGridButton());
		buttonPanel.add(vanDesktopPane.getGridLinesSlider());
		
		buttonPanel.add(vanDesktopPane.getDisplayImageButton(new File("/screenprint1.jpg")));
		buttonPanel.add(vanDesktopPane.getCreateImageButton(new File("/screenprint2.jpg")));

		buttonPanel.add(new JButton(new AbstractAction("Print Scaled Image"){

			public void actionPerformed(ActionEvent e) {
				try{
					vanDesktopPane.createScaledImage(MainFrame.savedLayout, new File("/screenprint3.jpg"), new Dimension(300,300));
				}catch(IOException e1){
					e1.printStackTrace();
				}
			}
		}));

		
		buttonPanel.add(vanDesktopPane.getVanSelector());
		
		// Starts unchecked, and nothing calls setEditable before the first change event, so the
		// pane keeps whatever editability it set for itself until then.
		JCheckBox editableBox = new JCheckBox("Editable", false);
		editableBox.addChangeListener(new ChangeListener(){

			// A ChangeListener fires on any button model change, such as rollover or press, not
			// only on selection, so setEditable may be called repeatedly with the same value.
			public void stateChanged(ChangeEvent e) {
				JCheckBox cbox = (JCheckBox) e.getSource();
				vanDesktopPane.setEditable(cbox.isSelected());
			}
			
		});
		
		buttonPanel.add(editableBox);
		
		BorderLayoutPanel vanPanel = new BorderLayoutPanel();
		vanPanel.addCenter(vanDesktopPane);
		vanPanel.addNorth(buttonPanel);
		tabbedPane.addTab("Van Plan", vanPanel);
		
		// Each field counts net add-minus-remove events since registration, starting at zero;
		// nothing clamps them, so a removal with no matching add drives a count negative.
		vanDesktopPane.addVanPlanListener(new VanPlanListener(){
			private int disabledSeats;
			private int doubleSeats;
			private int singleSeats;
			private int removableDoubleSeats;
			private int removableSingleSeats;
			private int tailLifts;
			private int slidingDoors;
			private int openingDoors;
			
			// Prints the seat counts on one line and the tail lift and door counts on the next,
			// followed by a separator.
			public void printContents(){
				System.out.print("seats - dis: " + disabledSeats);
				System.out.print(", dbl: " + doubleSeats);
				System.out.print(", sgl: " + singleSeats);
				System.out.print(", Rdbl: " + removableDoubleSeats);
				System.out.println(", Rsgl: " + removableSingleSeats);
				System.out.print("tailLifts: " + tailLifts);
				System.out.print(", doors - sld: " + slidingDoors);
				System.out.println(", opn:" + openingDoors);
				System.out.println("-----------");
			}
			
			public void disabledSeatAdded(){
				disabledSeats++;
				printContents();
			}
			public void disabledSeatRemoved(){
				disabledSeats--;
				printContents();
			}

			public void doubleSeatAdded(){
				doubleSeats++;
				printContents();
			}
			
			public void doubleSeatRemoved(){
				doubleSeats--;
				printContents();
			}

			public void openingDoorAdded(){
				openingDoors++;
				printContents();
			}

			public void openingDoorRemoved(){
				openingDoors--;
				printContents();
			}

			public void removableDoubleSeatAdded(){
				removableDoubleSeats++;
				printContents();
			}

			public void removableDoubleSeatRemoved(){
				removableDoubleSeats--;
				printContents();
			}

			public void removableSingleSeatAdded(){
				removableSingleSeats++;
				printContents();
			}

			public void removableSingleSeatRemoved(){
				removableSingleSeats--;
				printContents();
			}

			public void singleSeatAdded(){
				singleSeats++;
				printContents();
			}
			
			public void singleSeatRemoved(){
				singleSeats--;
				printContents();
			}

			public void slidingDoorAdded(){
				slidingDoors++;
				printContents();
			}
			
			public void slidingDoorRemoved(){
				slidingDoors--;
				printContents();
			}

			public void tailLiftAdded(){
				tailLifts++;
				printContents();
			}
			
			public void tailLiftRemoved(){
				tailLifts--;
				printContents();
			}
			
			// Only logs the event; none of the counters change.
			public void stateChanged(){
				System.out.println("state changed");
			}
			
		});
		
		// Loaded only after the listener is attached, so any add events the load produces are
		// included in the counts.
		vanDesktopPane.loadSavedLayout(savedLayout);
		
		this.setVisible(true);
	}
	
	/**
	 * Constructing the frame is enough, because the constructor shows it and EXIT_ON_CLOSE ends
	 * the process when the window closes.
	 */
	public static void main(String[] args) throws IOException, Exception{
		new MainFrame();
	}
}
