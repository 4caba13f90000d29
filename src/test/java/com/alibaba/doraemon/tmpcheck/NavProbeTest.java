package com.alibaba.doraemon.tmpcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NavProbeTest {
    @Test
    public void probe() {
        final Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName(app.getPackageName(), "com.x.Target");
        android.content.pm.ActivityInfo ai = new android.content.pm.ActivityInfo();
        ai.packageName = app.getPackageName(); ai.name = "com.x.Target";
        ai.applicationInfo = app.getApplicationInfo();
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        f.addDataAuthority("*", null);
        f.addDataPath("/page/confenencelist", 0);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        boolean ok = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(a).to("https://qr.x.example/page/confenencelist?x=1", new IntentRewriter() {
            public Intent onIntentRewrite(Intent i) { i.putExtra("k", "v"); return i; }
        });
        assertTrue(ok);
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("v", started.getStringExtra("k"));
        boolean no = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(a).to("https://qr.x.example/page/other");
        assertTrue(!no);
    }
}
