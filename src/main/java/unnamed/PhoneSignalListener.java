/*
 * Empty PhoneStateListener subclass; every callback keeps its inherited default behaviour.
 */
package unnamed;

import android.telephony.PhoneStateListener;

public final class PhoneSignalListener extends PhoneStateListener {
}
