/*
 * Carries a calendar id and a folder id into a navigation intent: when the navigator calls
 * onIntentRewrite, both are written as the calendarid and folderid extras and the same intent is
 * returned. These are the keys openScheduleDetail writes, minus its date.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar0;

public final class ScheduleDetailIntentRewriter implements IntentRewriter {

    final long calendarId;
    final String folderId;

    public ScheduleDetailIntentRewriter(long calendarId, String folderId) {
        this.calendarId = calendarId;
        this.folderId = folderId;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        intent.putExtra("calendarid", calendarId);
        intent.putExtra("folderid", folderId);
        return intent;
    }
}
