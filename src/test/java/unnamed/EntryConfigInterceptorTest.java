/*
 * Checks that EntryConfigInterceptor copies realm settings onto a CustomEntryConfigObject only
 * when its uid matches the bound user, 77. The realm sets entryDingIndex to 1 and entryMedal to 0
 * and leaves the rest at their defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalkbase.config.RealmConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryConfigInterceptorTest {

    @Test
    public void realmSettingOverridesEntriesOnlyForTheBoundUserAndOnlyWhereSet() {
        UserAccountManager.getInstance().setUid(77L);
        RealmConfig realm = new RealmConfig();
        realm.setting = new RealmConfig.Setting();
        realm.setting.entryDingIndex = 1;
        realm.setting.entryMedal = 0;
        RealmConfigHolder.getInstance().config = realm;

        CustomEntryConfigObject entries = new CustomEntryConfigObject();
        entries.showMedal = 1;
        entries.showDingCard = 1;
        new EntryConfigInterceptor(77L).intercept(entries);
        // showDingIndex takes the realm's value 1.
        assertEquals(1, entries.showDingIndex);
        // The entry's own medal value 1 is overridden with 0, so 0 counts as a set value.
        assertEquals(0, entries.showMedal);
        // -1, the default, leaves the entry's own value
        assertEquals(1, entries.showDingCard);

        CustomEntryConfigObject other = new CustomEntryConfigObject();
        // uid 78 does not match the bound uid 77, so nothing is copied and showDingIndex stays 0.
        new EntryConfigInterceptor(78L).intercept(other);
        assertEquals(0, other.showDingIndex);
    }
}
