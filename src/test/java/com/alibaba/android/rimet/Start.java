/*
 * Runs the program without a device. main hands the nested Run test to JUnit, prints each
 * failure's trace and sets the exit code. Run.start builds the intent from startIntent, sets that
 * activity up, follows one immediate hand-off to the activity it started, then walks the window's
 * views with print and draws the decor view to a PNG. The fixed qualifiers and native graphics
 * mode make the layout size and the drawn pixels the same on every run. LaunchTest reuses
 * startIntent, so both resolve the first activity the same way.
 */
package com.alibaba.android.rimet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program in its host, Robolectric, as a user would: the Application from the manifest,
 * then the launcher activity (or the activity that -Dstart.activity names, with -Dstart.extras
 * "key=value,..." as string extras); prints the window's views and writes a PNG of it.
 * -Dstart.data names a JSON file with the back end's answers for the run (read by the stand-in).
 */
public class Start {

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner build the sandbox and the
        // application; calling start() directly would not.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit code 0 only when every test passed, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The activity and intent that the start names: the manifest's launcher unless start.activity is set. */
    static Intent startIntent(Application app) {
        // The empty default selects the manifest's launcher.
        String cls = System.getProperty("start.activity", "");
        Intent intent;
        if (cls.isEmpty()) {
            // Relies on the manifest declaring a launcher activity for this package.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // The class name must be fully qualified; the package is taken from the application.
            intent = new Intent().setClassName(app, cls);
        }
        // Unset, the split gives one empty string with no '=', so nothing is added. "a=1,b=x=y"
        // gives a="1" and b="x=y", since only the first '=' splits; a value cannot hold a comma.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty key such as "=v".
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", application = LauncherApplication.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = startIntent(app);
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the messages posted during setup, such as an immediate hand-off, before the
            // check below.
            ShadowLooper.idleMainLooper();
            // A start that hands on at once (the launcher sends a user who is not signed in to
            // sign-in) shows the activity it started.
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            // Only one hand-off is followed; if the second activity also forwards, it is printed
            // as it stands.
            if (activity.isFinishing() && next != null && next.getComponent() != null) {
                System.out.println("Started by " + activity.getClass().getName());
                // Building from the recorded intent keeps its extras.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Activity: " + activity.getClass().getName());

            View root = activity.getWindow().getDecorView();
            print(root, "");
            // A window that was never laid out has zero size, and Bitmap.createBitmap throws for
            // zero width or height, so the screenshot is skipped.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // A relative path is resolved against the working directory, whose target folder
                // must exist or FileOutputStream throws.
                String out = System.getProperty("start.png", "target/screenshot.png");
                try (OutputStream os = new FileOutputStream(out)) {
                    // PNG is lossless, so the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + out);
            }
        }

        /**
         * Prints one line per view, depth first, two more spaces of indent per level, e.g. "
         * android.widget.TextView id=pkg:id/title text="Hi" [200x40]".
         */
        private static void print(View v, String indent) {
            StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
            if (v.getId() != View.NO_ID) {
                try {
                    // Ids not in the resources, such as ones from View.generateViewId, make
                    // getResourceName throw, so the raw number is printed instead.
                    line.append(" id=").append(v.getResources().getResourceName(v.getId()));
                } catch (RuntimeException e) {
                    line.append(" id=0x").append(Integer.toHexString(v.getId()));
                }
            }
            if (v instanceof TextView) {
                line.append(" text=\"").append(((TextView) v).getText()).append('"');
            }
            if (v instanceof CompoundButton) {
                line.append(((CompoundButton) v).isChecked() ? " checked" : " unchecked");
            }
            if (!v.isEnabled()) {
                line.append(" disabled");
            }
            if (v.getVisibility() != View.VISIBLE) {
                // Any visibility other than VISIBLE and GONE is INVISIBLE.
                line.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
            }
            line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
