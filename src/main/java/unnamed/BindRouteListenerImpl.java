/*
 * Turns a bind check into navigation: when the check reports that the light app is needed, it
 * opens the mini app for the stored activity and URI, and otherwise does nothing.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

public final class BindRouteListenerImpl implements LightAppUtil.BindCheckCallback {

	final Activity activity;

	final Uri uri;

	public BindRouteListenerImpl(Activity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public final void onResult(boolean needStartLightApp) {
		//只有未注册，才启动小程序
		if(needStartLightApp){
			LightAppUtil.launchMiniApp(activity,uri);
		}
	}
}
