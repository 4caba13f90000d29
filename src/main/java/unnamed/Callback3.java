/*
 * Callback contract made of a readiness query and the delivery of one string result.
 */
package unnamed;

public interface Callback3 {
	boolean isReady();

	void onResult(String value);
}
