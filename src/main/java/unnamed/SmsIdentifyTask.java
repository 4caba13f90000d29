/*
 * Runs SMS identity verification by opening a verify web page and waiting for a local broadcast
 * that reports the outcome. startIdentify checks that the request is SmsRequestValues, registers
 * finishReceiver for the finish action, builds a VerifyContext from the request and navigates to
 * the page. The static identifySeed, reset by each constructor, tags this run so the receiver
 * accepts only broadcasts that carry the same seed.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.identify.tasks.IdentifyBaseTask;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar7;

public final class SmsIdentifyTask extends IdentifyBaseTask {
    /**
     * Shared by all instances; each construction replaces it, and every receiver compares against
     * the latest value.
     */
    public static String identifySeed;
    private IdentifyCallback identifyCallback = new IdentifyCallback();
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            dex2jar7.mark(dex2jar7.check() ? 1 : 0);
            // All three checks must pass: a non-null intent, the finish action, and a seed extra
            // equal to identifySeed, where TextUtils.equals also counts two nulls as equal.
            if (intent != null && "action_key_identify_finish".equals(intent.getAction()) && TextUtils.equals(SmsIdentifyTask.identifySeed, intent.getStringExtra("intent_identify_seed"))) {
                SmsIdentifyTask.this.onIdentifyResult(intent);
            }
        }
    };

    @Override
    public final String getIdentifyType() {
        return "sms";
    }

    public SmsIdentifyTask(Activity activity, String identityType) {
        super(activity, identityType);
        // The seed is SmsIdentifyTask_ plus the current time in milliseconds, for example
        // SmsIdentifyTask_123456.
        identifySeed = AppStringUtils.concat(new String[]{"SmsIdentifyTask", "_", String.valueOf(System.currentTimeMillis())});
    }

    @Override
    protected final void startIdentify(IdentifyBaseTask.RequestValues requestValues) {
        dex2jar7.mark(dex2jar7.check() ? 1 : 0);
        super.startIdentify(requestValues);
        // Other request types fail with the invalid-parameter message before any receiver is
        // registered.
        if (!(requestValues instanceof SmsRequestValues)) {
            this.resultListener.onFailed("", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_key_identify_finish");
        // Registered before the page opens, so it is already listening when the page can send a
        // finish broadcast.
        CallbackProxyFactory.getInstance().registerLocalReceiver(this.finishReceiver, this.activity, intentFilter);
        String mobile = requestValues.mobile;
        VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
        if (!TextUtils.isEmpty(mobile)) {
            // A mobile like 86-12345 splits into areaCode 86 and phone 12345; any other count of
            // dashes leaves both unset, while fullMobile still gets the whole string.
            String[] split = mobile.split("-");
            if (split.length == 2) {
                verifyContext.areaCode = split[0];
                verifyContext.phone = split[1];
            }
        }
        verifyContext.fullMobile = requestValues.mobile;
        verifyContext.target = ((SmsRequestValues) requestValues).target;
        verifyContext.tempCode = requestValues.tempCode;
        verifyContext.statisticId = ((SmsRequestValues) requestValues).statisticId;
        // The seed sent with the page is the value the receiver later compares against
        // intent_identify_seed.
        verifyContext.seed = identifySeed;
        verifyContext.autoWukongLogin = true;
        Activity activity = this.activity;
        IdentifyCallback identifyCallback = this.identifyCallback;
        // A null activity is only logged; resultListener is not called in that case.
        if (activity == null) {
            Logger.log("UserNavigator", "nav2SmsVerifyPage, activity == null", new Object[0]);
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                    .to("https://qr.example/login_verify.html", new SmsVerifyNavHandler(verifyContext, identifyCallback));
        }
    }

    /**
     * SMS request values add target and statisticId, which startIdentify copies into the verify
     * context; both stay null unless set after construction.
     */
    public static final class SmsRequestValues extends IdentifyBaseTask.RequestValues {
        public String target;
        public String statisticId;

        public SmsRequestValues(String mobile, String tempCode) {
            super(mobile, tempCode);
        }
    }
}
