package net.lornerix.swing.panels;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Extension of JPanel which includes convenience methods for setting
 * properties
 * 
 */
public class TppPanel extends JPanel {
	public static final long serialVersionUID = 1L;

	public TppPanel(){
		super();
	}
	
	/**
	 * Both colours are applied after construction, so they override the look-and-feel defaults.
	 */
	public TppPanel(Color foregroundColor, Color backgroundColor){
		super();
		setForeground(foregroundColor);
		setBackground(backgroundColor);
	}
	
	// Helper to make flow layout panels with the given alignment
	private static TppPanel flowingComponentsPanel(int align, Component ... components){
		TppPanel flowPanel = new FlowLayoutPanel(align);
		for(Component component : components){
			flowPanel.add(component);
		}
		return flowPanel;
	}
	
	/**
	 * Given a list of components, create a panel that with a flow layout
	 * where the components flow to the right. i.e. like a language where the text
	 * is read right to left. The items in the list appear on the panel in the order
	 * found in the passed in list.
	 * @param components the list of components to add to the flowing panel
	 * @return the panel that contains the components
	 */
	public static TppPanel rightFlowingComponentsPanel(Component ... components){
		// Rows are pushed to the right edge, but the components keep argument order, left to
		// right.
		return flowingComponentsPanel(FlowLayout.RIGHT,components);
	}
	
	/**
	 * Given a list of components, create a panel that with a flow layout
	 * where the components flow to the left. i.e. like a language where the text
	 * is read left to right. The items in the list appear on the panel in the order
	 * found in the passed in list.
	 * @param components the list of components to add to the flowing panel
	 * @return the panel that contains the components
	 */
	public static TppPanel leftFlowingComponentsPanel(Component ... components){
		return flowingComponentsPanel(FlowLayout.LEFT,components);
	}

	/**
	 * Given a list of components, create a panel that with a flow layout
	 * where the component flow to the center. The items in the list appear on
	 * the panel in the order found in the passed in list.
	 * @param components the list of components to add to the flowing panel
	 * @return the panel that contains the components
	 */
	public static TppPanel centerFlowingComponentsPanel(Component ... components){
		return flowingComponentsPanel(FlowLayout.CENTER,components);
	}
	
	/**
	 * Add these components to this panel
	 * @param components the component to add
	 */
	public void add(Component ... components){
		// add(component) binds to the single-argument Container.add, not back here, because Java
		// picks non-varargs overloads first.
		for(Component component : components){
			add(component);
		}
	}

	/**
	 * Helper method to add a list of components so they flow right into a panel
	 * that is then added to the current container 
	 * @param components the components to flow
	 */
	public void addRightFlowingPanel(Component ... components){
		add(rightFlowingComponentsPanel(components));
	}
	
	/**
	 * Helper method to add a list of components so they flow left into a panel
	 * that is then added to the current container 
	 * @param components the components to flow
	 */
	public void addLeftFlowingPanel(Component ... components){
		add(leftFlowingComponentsPanel(components));
	}
	
	
	/**
	 * Adds a panel with the left components aligned on the west side
	 * and the right components aligned on the east side
	 */
	public void addLetAndRightFlowingPanel(Component [] leftComponents, Component [] rightComponents){
		// West and east hold the two groups, so the centre stays empty and any extra width falls
		// between them.
		BorderLayoutPanel topPanel = new BorderLayoutPanel();
		FlowLayoutPanel leftPanel = new FlowLayoutPanel(FlowLayout.LEFT);
		FlowLayoutPanel rightPanel = new FlowLayoutPanel(FlowLayout.RIGHT);
		topPanel.addWest(leftPanel);
		topPanel.addEast(rightPanel);
		for(Component component : leftComponents){
			leftPanel.add(component);
		}
		for(Component component : rightComponents){
			rightPanel.add(component);
		}
		add(topPanel);
	}

}
