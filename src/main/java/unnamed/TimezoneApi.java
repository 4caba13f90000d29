/*
 * Asynchronous lookup of time zone info for a string argument, delivered through a callback.
 */
package unnamed;

import com.alibaba.android.user.model.TimezoneInfosObject;

public interface TimezoneApi {
    void fetchTimezone(String str, AsyncCallback<TimezoneInfosObject> callback);
}
