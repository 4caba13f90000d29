/*
 * Exercises phone-and-password sign-in through the user-profile API against a faked back end,
 * recording what the callback receives. The tests pin the error codes for a plain refusal, a
 * face-check login, a server message, a result without profile, an empty password that is never
 * sent, and tokens the message service refuses. Each test starts with a cleared back end and ends
 * with it cleared and the user signed out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LwpOAuthProviderTest {
    /**
     * Holds "ok" and the uid, or the error code and reason; JUnit builds a new instance per test,
     * so both slots start null, which one test uses to see that nothing has arrived yet.
     */
    private final String[] outcome = new String[2];

    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @After
    public void signOut() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    private void signIn(String password) {
        UserProfileApiProvider.getApi().createRecordWithCard("s1", "86-13800138000", password, null, null, null,
                new AsyncCallback<UserProfileExtensionObject>() {
                    @Override
                    public void onDataReceived(UserProfileExtensionObject data) {
                        outcome[0] = "ok";
                        outcome[1] = String.valueOf(data.uid);
                    }

                    @Override
                    public void onProgress(UserProfileExtensionObject data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        outcome[0] = code;
                        outcome[1] = reason;
                    }
                });
        // Idling the main looper lets the faked login answer reach the callback before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theServersRefusalsAreTold() {
        BackEnd.answer("LoginIService.login", "{\"errorReason\":\"wrong password\"}");
        signIn("bad");
        // A plain refusal is expected as code 11044 carrying the server's errorReason as the
        // reason.
        assertEquals("11044", outcome[0]);
        assertEquals("wrong password", outcome[1]);

        // A face-check sign-in asks for the face check instead, and a server message wins over both.
        BackEnd.answer("LoginIService.login", "{\"errorReason\":\"look\",\"loginType\":\"FaceId\"}");
        signIn("bad");
        assertEquals("11066", outcome[0]);
        BackEnd.answer("LoginIService.login", "{\"errorReason\":\"look\",\"errorMessage\":\"locked\"}");
        signIn("bad");
        assertEquals("11067", outcome[0]);

        // A result without the user's profile is no sign-in.
        BackEnd.answer("LoginIService.login", "{\"openId\":\"7\",\"accessToken\":\"a\",\"refreshToken\":\"r\"}");
        signIn("secret");
        assertEquals("12303", outcome[0]);
        // Even though tokens came back, the user must not be left signed in.
        assertFalse(AuthService.getInstance().isLogin());
    }

    @Test
    public void anEmptyPasswordIsNotSent() {
        signIn("");
        assertEquals("123002", outcome[0]);
        // No login call is recorded at all, so the empty password is refused before any request.
        assertEquals(0, TestCalls.count("login"));
    }

    @Test
    public void tokensTheMessageServiceRefusesAreTriedOnceMoreThenFail() {
        // openId 0 is refused by the message service's sign-in.
        BackEnd.answer("LoginIService.login", "{\"openId\":\"0\",\"accessToken\":\"a\",\"refreshToken\":\"r\","
                + "\"profileExtension\":{\"uid\":9}}");
        signIn("secret");
        // Right after sign-in the callback has not been called; only after the main looper
        // advances 2000 ms does the failure arrive.
        assertNull(outcome[0]);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("12305", outcome[0]);
        assertFalse(AuthService.getInstance().isLogin());
    }
}
