/*
 * Runnable for a third-party token login. When run, it gathers a simulator token, a DeviceInfo and
 * a SecureModel, then calls loginService.tokenLoginByThirdParty with the captured openId, tokens
 * and extra string. The outcome goes directly to val$listener.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.pnf.dex2jar7;

final class ProfileLoginClient$30 implements Runnable {
    final ProfileLoginClient client;
    final Context val$context;
    final String val$openId;
    final String val$accessToken;
    final String val$refreshToken;
    final String val$extra;
    final LoadListener val$listener;

    ProfileLoginClient$30(ProfileLoginClient client, Context context, String openId, String accessToken, String refreshToken, String extra, LoadListener loadListener) {
        this.client = client;
        this.val$context = context;
        this.val$openId = openId;
        this.val$accessToken = accessToken;
        this.val$refreshToken = refreshToken;
        this.val$extra = extra;
        this.val$listener = loadListener;
    }

    @Override
    public final void run() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        boolean isSimulator = LoginUtils.isSimulator(this.val$context);
        // The simulator check must run before the token is built, because the token depends on it.
        String simulator = LoginUtils.buildSimulatorToken(this.val$context, isSimulator);
        // The DeviceInfo is built from Build.MODEL, Build.VERSION.RELEASE and the context-based
        // device id, and it is sent only in serialized form.
        DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        // The SecureModel carries the device id from the no-argument lookup, which is a different
        // call from the context-based id inside DeviceInfo.
        secureModel.deviceId = DeviceIdProvider.getDeviceId();
        // loginService is read from the client when run executes.
        this.client.loginService.tokenLoginByThirdParty(this.val$openId, this.val$accessToken, this.val$refreshToken, this.val$extra, simulator, deviceInfo.serialize(), secureModel, this.val$listener);
    }
}
