/*
 * Runs an SMS identify task for a sign-up number through IdentifyTaskRunner and checks that the
 * host starts VerifyPhoneActivity with a VerifyContext under intent_identify_context. The full
 * mobile 86-13800138000 is expected to split at the hyphen into area code 86 and phone
 * 13800138000. The context must also carry the target, the class's identifySeed and
 * autoWukongLogin set to true.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.user.login.VerifyPhoneActivity;
import com.alibaba.android.user.login.verify.VerifyContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SmsIdentifyTaskTest {

    @Test
    public void theSignUpNumberOpensTheSmsVerifyPageWithItsContext() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsIdentifyTask task = new SmsIdentifyTask(host, "register");
        SmsIdentifyTask.SmsRequestValues values = new SmsIdentifyTask.SmsRequestValues("86-13800138000", null);
        // The target is set on the values as well as passed to the constructor, and the context's
        // target is checked against register.
        values.target = "register";
        task.requestValues = values;

        new IdentifyTaskRunner(new IdentifyBaseView(host), task).start();

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the host's shadow.
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), host.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        VerifyContract.VerifyContext context = opened.getParcelableExtra("intent_identify_context");
        assertEquals("86", context.areaCode);
        assertEquals("13800138000", context.phone);
        assertEquals("86-13800138000", context.fullMobile);
        assertEquals("register", context.target);
        assertEquals(SmsIdentifyTask.identifySeed, context.seed);
        assertTrue(context.autoWukongLogin);
    }
}
