/*
 * Watches the cloud setting in module "user_promotion" under key
 * "enterprise_square_entrance_info", parses its JSON value into an EnterpriseSquareEntranceInfo,
 * and ties that watch to one activity's lifetime. The constructor registers a lifecycle callback
 * and a cloud-setting listener. When that activity is destroyed, the callback removes both, so
 * neither outlives the screen. Pushed changes go to the callback field, while getEntranceInfo
 * reads the current value on demand; both paths go through parseEntranceInfo.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;
import com.pnf.dex2jar7;

import java.util.List;

/**
 * Manager that manage Enterprise Square Entrance,
 * unregisters itself when the activity is destroyed
 */
public final class EnterpriseSquareEntranceManager {

	/**
	 * Target type that parseEntranceInfo hands to JsonUtils.fromJson; it declares no fields here.
	 */
	public static class EnterpriseSquareEntranceInfo {
	}

	/**
	 * Receives each parsed entrance info pushed by the cloud-setting listener, which may be null
	 * when the value is empty or unparsable; while the field is null, changes are dropped.
	 */
	Callback<EnterpriseSquareEntranceInfo> callback;

	ActivityLifecycleCallbacksCompat lifecycleCallback;
	CloudSettingListener cloudSettingListener;

	public EnterpriseSquareEntranceManager(Activity activity) {
		// A null or no longer alive activity returns before anything is registered, leaving both
		// listener fields null, so there is nothing to remove later.
		if (activity == null || !AppUtils.isActivityAlive(activity)) {
			return;
		}

		lifecycleCallback = new ActivityLifecycleCallbacksCompat() {
			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
				dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
				// The lifecycle monitor reports every activity, so only the activity passed to the
				// constructor triggers cleanup.
				if (a == activity) {
					// Each listener is removed once and its field set to null, so a repeated
					// destroy event finds nothing left to remove.
					if (cloudSettingListener != null) {
						IMEngine.getIMService(CloudSettingService.class).removeCloudSettingListener(cloudSettingListener);
						cloudSettingListener = null;
					}
					if (lifecycleCallback != null) {
						LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
						lifecycleMonitor.unregisterActivityLifecycleCallbacks(lifecycleCallback);
						lifecycleCallback = null;
					}
				}
			}
		};
		LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
		lifecycleMonitor.registerActivityLifecycleCallbacks(lifecycleCallback);

		cloudSettingListener = new CloudSettingListener() {
			@Override
			public void onCloudSettingsChanged(List<CloudSetting> settings) {
				dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
				if (settings == null) {
					return;
				}
				// Null entries and settings of any other module or key are skipped; a batch
				// holding several matching entries calls the callback once per match.
				for (CloudSetting cs : settings) {
					if (cs == null || !"user_promotion".equals(cs.getModuleName())) {
						continue;
					}
					if (!"enterprise_square_entrance_info".equals(cs.getKey())) {
						continue;
					}

					if (callback != null) {
						callback.onSuccess(parseEntranceInfo(cs));
					}
				}
			}
		};
		IMEngine.getIMService(CloudSettingService.class).addCloudSettingListener(cloudSettingListener);
	}

	/**
	 * Returns null for a null setting, an empty value, or a value JsonUtils cannot parse; parse
	 * exceptions are printed and logged under the "promotion" tag, not thrown.
	 */
	static EnterpriseSquareEntranceInfo parseEntranceInfo(CloudSetting cs) {
		if (cs == null) {
			return null;
		}
		String jsonStr = cs.getValue();
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		} else {
			EnterpriseSquareEntranceInfo exInfo = null;
			try {
				exInfo = JsonUtils.fromJson(jsonStr, EnterpriseSquareEntranceInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				ContactLogger.logError("promotion", "EnterpriseSquareEntranceInfo parse error:" + e.getMessage());
			}
			if (exInfo != null) {
				return exInfo;
			}
		}

		return null;
	}

	/**
	 * Reads the current value directly from the cloud-setting service instead of waiting for a
	 * change event, so it does not depend on the constructor having registered anything.
	 */
	public EnterpriseSquareEntranceInfo getEntranceInfo() {
		dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
		CloudSetting cs = IMEngine.getIMService(CloudSettingService.class).getCloudSetting("user_promotion",
				"enterprise_square_entrance_info");
		return parseEntranceInfo(cs);
	}

}
