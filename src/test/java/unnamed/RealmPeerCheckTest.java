/*
 * Sets up a realm user with uid 7 whose realm holds organisation 5, scripts the back end's
 * user-profile answer with each peer's organisation list, and asks RealmInterface.syncSpaceById
 * about single chats. The check helper idles the main looper after the call so the profile lookup
 * can answer, then returns the first result, or null if none came.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A realm account's single-chat space: the peer passes when one of its organisations is in the realm. */
@RunWith(RobolectricTestRunner.class)
public class RealmPeerCheckTest {

    @After
    public void clear() {
        // Undoes the realm state, profile and scripted profiles held by shared singletons.
        RealmManager.getInstance().onLogout();
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    private static Boolean check(String cid) {
        final List<Boolean> answers = new ArrayList<>();
        // Space id 0 of kind imSingle; the cid joins two uids with a colon, and with the current
        // uid 7 on one side, the result follows the other uid's organisations.
        ServiceLocator.get(RealmInterface.class).syncSpaceById(0L, "imSingle", cid, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                answers.add(result);
            }

            @Override
            public void onException(String code, String reason) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return answers.isEmpty() ? null : answers.get(0);
    }

    @Test
    public void aPeerOfARealmOrganisationPassesAndAnOutsiderDoesNot() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        UserAccountManager.getInstance().setUserProfile(me);
        RealmManager realm = RealmManager.getInstance();
        realm.setRealmUser(true);
        EntRealmOrgModel org = new EntRealmOrgModel();
        org.orgId = 5L;
        EntRealmModel model = new EntRealmModel();
        model.entRealmOrgModels = Collections.singletonList(org);
        realm.realmModels = new EntRealmModelsResult();
        realm.realmModels.entRealmModels = Collections.singletonList(model);
        // Peer 9 belongs to organisation 5, which is in the realm; peer 11 belongs only to 6.
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 9, \"orgIdList\": [5]}, {\"uid\": 11, \"orgIdList\": [6]}]");

        // 7:9 passes through organisation 5; 7:11 gets an explicit false, not null.
        assertEquals(Boolean.TRUE, check("7:9"));
        assertEquals(Boolean.FALSE, check("7:11"));
    }
}
