// Stand-in for the platform camera app's activity that tells its lifecycle listeners when it is
// destroyed (a), started (b) and stopped (c).
package com.android.camera;

import android.app.Activity;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {
    public final ArrayList<a_2> e_3 = new ArrayList<a_2>();

    public static abstract class a_2 {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (a_2 l : new ArrayList<a_2>(e_3)) {
            l.a();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (a_2 l : new ArrayList<a_2>(e_3)) {
            l.b();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (a_2 l : new ArrayList<a_2>(e_3)) {
            l.c();
        }
    }
}
