/*
 * Listener base with empty defaults, so subclasses override only the plan events they need.
 */
package unnamed;

public abstract class PlanListener {
	public void onPlanSelected(long planId) {
	}

	public void onReset() {
	}
}
