/*
 * Builds a logged-in realm user whose realm holds one organisation, creates group conversations
 * through the IM conversation service, and asks RealmInterface.syncConversation whether each
 * passes. The two helpers turn callback APIs into plain return values. The realm models are
 * assigned directly on the RealmManager singleton, not fetched from the back end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A realm account's group chat passes when the group is of an organisation in the realm. */
@RunWith(RobolectricTestRunner.class)
public class RealmGroupCheckTest {

    /**
     * RealmManager, UserAccountManager and AuthService are shared singletons, so the realm state,
     * profile and login set by the test are undone after it.
     */
    @After
    public void clear() {
        RealmManager.getInstance().onLogout();
        UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group whose extension map holds the organisation id under the key id. The result
     * is read right after the call, so a conversation not delivered synchronously to onSuccess
     * makes this return null.
     */
    private static Conversation orgGroup(String orgId) {
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Org group", null, null, Conversation.TYPE_GROUP, 2L, Collections.singletonMap("id", orgId), 9L);
        return created[0];
    }

    /**
     * Returns the first answer from syncConversation, or null if none arrived before the call
     * returned; no looper is idled, so only a synchronous answer counts.
     */
    private static Boolean check(Conversation conversation) {
        final List<Boolean> answers = new ArrayList<>();
        ServiceLocator.get(RealmInterface.class).syncConversation(conversation, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                answers.add(result);
            }

            @Override
            public void onException(String code, String reason) {
            }
        });
        return answers.isEmpty() ? null : answers.get(0);
    }

    @Test
    public void theGroupOfARealmOrganisationPassesAndAnotherDoesNot() {
        // The login and the profile both use uid 7.
        LoginParam param = new LoginParam();
        param.openId = 7L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        UserAccountManager.getInstance().setUserProfile(me);
        RealmManager realm = RealmManager.getInstance();
        realm.setRealmUser(true);
        EntRealmOrgModel org = new EntRealmOrgModel();
        org.orgId = 5L;
        EntRealmModel model = new EntRealmModel();
        // One realm with one organisation, id 5, set directly on the realm models.
        model.entRealmOrgModels = Collections.singletonList(org);
        realm.realmModels = new EntRealmModelsResult();
        realm.realmModels.entRealmModels = Collections.singletonList(model);

        // The group tagged 5 is in the realm and passes; the group tagged 6 gets an explicit
        // false, not a missing answer.
        assertEquals(Boolean.TRUE, check(orgGroup("5")));
        assertEquals(Boolean.FALSE, check(orgGroup("6")));
    }
}
