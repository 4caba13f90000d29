/*
 * Runnable that builds the device data for a third-party account check and then calls
 * loginService.verifyThirdPartyAccount with it. The constructor only captures the inputs. All
 * device lookups happen inside run, on whichever thread runs it. The result goes straight to
 * val$listener, which this class does not wrap.
 */
package unnamed;

import android.content.Context;

import com.pnf.dex2jar7;

public final class ProfileLoginClient$26 implements Runnable {
    final ProfileLoginClient client;
    final Context val$context;
    final String val$openId;
    final String val$accessToken;
    final ThirdPartyParams val$params;
    final LoadListener val$listener;

    public ProfileLoginClient$26(ProfileLoginClient client, Context context, String openId, String accessToken, ThirdPartyParams thirdPartyParams, LoadListener loadListener) {
        this.client = client;
        this.val$context = context;
        this.val$openId = openId;
        this.val$accessToken = accessToken;
        this.val$params = thirdPartyParams;
        this.val$listener = loadListener;
    }

    @Override
    public final void run() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The simulator flag decides which token buildSimulatorToken produces, so it must be
        // computed first.
        boolean isSimulator = LoginUtils.isSimulator(this.val$context);
        String simulator = LoginUtils.buildSimulatorToken(this.val$context, isSimulator);
        SecureModel secureModel = new SecureModel();
        secureModel.deviceId = DeviceIdProvider.getDeviceId();
        // loginService is read from the client when run executes, not when the Runnable is built.
        this.client.loginService.verifyThirdPartyAccount(this.val$openId, this.val$accessToken, AppKeyProvider.getAppKey(), simulator, this.val$params, secureModel, this.val$listener);
    }
}
