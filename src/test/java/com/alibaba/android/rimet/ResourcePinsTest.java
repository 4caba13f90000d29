/*
 * Pins the hard-coded resource numbers that the program's code uses, and the R classes kept in
 * source, to the numbers the resource build gives those names now. A change that shifts numbers
 * then fails here instead of at run time, with a missing view or a failing cast.
 */
package com.alibaba.android.rimet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.ResourceIds9;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    /** FileDownloadActivity inflates 2130968647 and casts the views it looks up by number. */
    @Test
    public void numericIdsOfTheCodeInflateWithTheViewsItLooksUp() {
        Application app = RuntimeEnvironment.getApplication();
        // A null parent means no layout params are applied to the root; only the view tree is
        // needed.
        View root = LayoutInflater.from(app).inflate(2130968647, null);
        // Each lookup checks the class the code casts to; a shifted id gives null or another view,
        // and instanceof is false for null.
        assertTrue(root.findViewById(2131886174) instanceof ImageView);
        assertTrue(root.findViewById(2131886175) instanceof TextView);
        assertTrue(root.findViewById(2131886098) instanceof Button);
        // getResourceEntryName throws Resources.NotFoundException when the number is not assigned
        // at all.
        assertEquals("device_status_online_title", app.getResources().getResourceEntryName(2131363440));
    }

    /** The R files held in src/main/java keep the numbers that aapt now gives their names. */
    @Test
    public void sourceRFilesMatchTheGeneratedR() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A library R and the app R must give the shared name the same number.
        assertEquals(com.alibaba.dingtalk.encryptlib.R.string.app_name, R.string.app_name);
        assertEquals(com.alibaba.android.bindingx.plugin.weex.R.string.app_name, R.string.app_name);
        assertEquals("notification_action_tombstone", res.getResourceEntryName(2130970974));
        // The same check for a number written in hex.
        assertEquals("fontProviderAuthority", res.getResourceEntryName(0x7f010319));
        assertEquals(ResourceIds9.Dimen.face_cicle_width, R.dimen.face_cicle_width);
        assertEquals(ResourceIds9.Style.LoadingDialog, R.style.LoadingDialog);
        // Compares the attribute number stored at the index, not just the index constants.
        assertEquals(ResourceIds9.Styleable.titleBar[ResourceIds9.Styleable.titleBar_bio_title_color],
                R.styleable.titleBar[R.styleable.titleBar_bio_title_color]);
    }
}
