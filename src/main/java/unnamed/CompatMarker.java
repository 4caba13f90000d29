/*
 * Empty marker type that implements CompatSink, targeted at GINGERBREAD, with no members.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class CompatMarker implements CompatSink {

}
