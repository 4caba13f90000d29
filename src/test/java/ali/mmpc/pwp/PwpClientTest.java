/*
 * Checks that switching to landscape capture after a projection grant keeps the same media
 * projection: start is called once and stop never. A dynamic proxy stands in for IMediaProjection
 * and records start and stop. A Binder hands that proxy out through queryLocalInterface, so the
 * grant intent carries it the way a real projection grant would. The client is then initialised,
 * started with the grant, and rotated.
 */
package ali.mmpc.pwp;

import static org.junit.Assert.assertEquals;

import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.IInterface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PwpClientTest {

    @Test
    public void aRotationGoesOnWithTheProjectionTheGrantStarted() throws Exception {
        final List<String> calls = new ArrayList<>();
        final IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("start") || method.getName().equals("stop")) {
                        calls.add(method.getName());
                    }
                    // Each other method gets a value of its own return type. A proxy that returns
                    // null for a primitive return type throws NullPointerException, so boolean
                    // methods get TRUE and int methods get 0.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        // queryLocalInterface returning the proxy lets the usual asInterface lookup use it
        // directly in-process, with no Binder transactions.
        Intent grant = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        // The app targets 28, where a projection asks for no callback before its first display.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.<Long>emptySet(), Collections.singleton(269849258L)));
        Context context = RuntimeEnvironment.getApplication();
        PwpClient client = PwpClient.getInstance();
        // PwpClient is a singleton; init needs a context and the Robolectric default display.
        client.init(context, ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        client.enableOrientationEncoding(true);
        client.requestProjection("12345", PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST, PwpClient.CODEC_TYPE.SOFTWARE_CODEC, false, false, null);
        client.startScreenCapture(grant);

        // The rotation under test comes after capture has started.
        client.setLandscapeCapture(true);
        // Exactly one start and no stop shows the rotation reused the projection and did not stop
        // and restart it.
        assertEquals(Arrays.asList("start"), calls);
        client.terminate();
        Compatibility.clearOverrides();
    }
}
