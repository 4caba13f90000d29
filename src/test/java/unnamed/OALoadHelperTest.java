/*
 * Logs user 1001 into org 5, stores that org's shortcut list under the user's micro-app preference
 * key, and registers OAInterfaceImpl with the ServiceLocator. It then saves the report shortcut as
 * the last load model and expects getOALoadModel to return it. signOut removes both preference
 * keys, the profile and the login so later tests start clean.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.oa.impl.OAInterfaceImpl;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the work tab opens: the shortcut the user chose last, kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class OALoadHelperTest {

    @After
    public void signOut() {
        PreferenceStore.remove("oa_org_micro_apps_1001");
        PreferenceStore.remove("oa_load_model_key");
        UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    @Test
    public void theChosenShortcutIsWhatTheWorkTabLoadsNext() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        // The key ends with the logged-in openId 1001, and the JSON lists approve and report as
        // displayed type-1 shortcuts for org 5, so the saved report shortcut matches an entry of
        // the user's org.
        PreferenceStore.putString("oa_org_micro_apps_1001", "[{\"orgId\":5,\"shortCutsList\":["
                + "{\"value\":\"approve\",\"type\":1,\"display\":true},{\"value\":\"report\",\"type\":1,\"display\":true}]}]");
        // OAInterface.getInstance resolves through this registration, so the registration must
        // come before the lookup at the end.
        ServiceLocator.register(OAInterface.class, new OAInterfaceImpl());

        ShortcutObject report = new ShortcutObject();
        report.value = "report";
        report.type = 1L;
        report.display = true;
        OALoadHelper.saveLastOALoadModel(report);

        assertEquals("report", OAInterface.getInstance().getOALoadModel(AppContextHolder.getContext()).shortcutObject.value);
    }
}
