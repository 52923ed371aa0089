/*
 * Callback contract for changes to a van plan: one add and one remove method for each item kind
 * (single and double seats with their removable forms, disabled seat, tail lift, opening and
 * sliding doors), plus a general stateChanged notification.
 */
package net.lornerix.van.listeners;

public interface VanPlanListener {

	public void singleSeatAdded();
	public void removableSingleSeatAdded();
	public void doubleSeatAdded();
	public void removableDoubleSeatAdded();
	
	public void disabledSeatAdded();
	
	public void tailLiftAdded();
	
	public void openingDoorAdded();
	public void slidingDoorAdded();
	
	public void singleSeatRemoved();
	public void removableSingleSeatRemoved();
	public void doubleSeatRemoved();
	public void removableDoubleSeatRemoved();
	
	public void disabledSeatRemoved();
	
	public void tailLiftRemoved();
	
	public void openingDoorRemoved();
	public void slidingDoorRemoved();
	
	public void stateChanged();
}
