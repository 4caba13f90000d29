/*
 * Callback that receives the new checked state each time a switch is toggled.
 */
package unnamed;

public interface SwitchListener {
	public void onToggle(boolean isChecked);
}
