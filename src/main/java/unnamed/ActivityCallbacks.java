/*
 * Wraps an asynchronous callback through the framework's EVENTBUTLER artifact, binding it to the
 * given activity. If the activity is null or fails AppUtils.isActivityAlive, the caller's callback
 * is returned unchanged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

public final class ActivityCallbacks {

	private ActivityCallbacks() {
	}

	public static <T> AsyncCallback wrapCallback(Activity context, AsyncCallback<T> callback) {
		AsyncCallback result;

		if (context != null && AppUtils.isActivityAlive(context)) {
			EventButler eventButler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
			result = eventButler.newCallback(callback, AsyncCallback.class, context);
		} else {
			result = callback;
		}

		return result;
	}
}
