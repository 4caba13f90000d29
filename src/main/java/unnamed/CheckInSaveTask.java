/*
 * Saves one check-in value under a key built from domain and name, and keeps a running total of
 * stored value lengths for each domain. The replaced value's length is removed, the new one's is
 * added, and the total is saved under the domain. A local broadcast then carries the domain, name
 * and value.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.pnf.dex2jar9;

final class CheckInSaveTask implements Runnable {
    final OAHostPushHandler outer;
    final String domain;
    final String name;
    /**
     * One-element holder, so the total updated here stays visible to any code sharing the array.
     */
    final int[] lengthCount;
    final String value;

    CheckInSaveTask(OAHostPushHandler outer, String domain, String name, int[] lengthCount, String value) {
        this.outer = outer;
        this.domain = domain;
        this.name = name;
        this.lengthCount = lengthCount;
        this.value = value;
    }

    @Override
    public final void run() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        String key = AppStringUtils.buildKey(new String[]{this.domain, this.name});
        String existCache = ContactInterface.getInstance().getValue(key);
        if (!TextUtils.isEmpty(existCache)) {
            // For example, a total of 100, an old value of 30 chars and a new one of 45 chars
            // gives 100 - 30 + 45 = 115.
            this.lengthCount[0] = this.lengthCount[0] - existCache.length();
            // Clamps at zero: a total of 20 minus 30 becomes 0, not -10.
            this.lengthCount[0] = this.lengthCount[0] > 0 ? this.lengthCount[0] : 0;
        }
        this.lengthCount[0] = this.lengthCount[0] + this.value.length();
        PreferenceStore.putInt(AppContextHolder.getInstance().getContext(), this.domain, this.lengthCount[0]);
        ContactInterface.getInstance().putValue(key, this.value);
        Intent intent = new Intent("com.alibaba.lightapp.runtime.host_checkin_ACTION");
        intent.putExtra("domain", this.domain);
        intent.putExtra("name", this.name);
        intent.putExtra("value", this.value);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        Logger4.log("attendance", "OAHostPushHandler", "saveOACheckInPushObjectFromPush OAHostCheckInModel finish.");
    }
}
