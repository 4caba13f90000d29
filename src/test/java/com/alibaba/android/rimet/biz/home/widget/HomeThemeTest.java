/*
 * Checks that HomeSubHeaderContact's title colour follows the org theme CustomThemeManager
 * installs from files. write creates the parent directories and writes the text as UTF-8. A
 * theme.json under custom_theme/42 in the files directory changes nothing by itself. Once an
 * "ends" file holding a media id is added, prepareTheme(42) must recolour the title and expose the
 * parsed theme, and clearThemeMemory must bring back the plain colour.
 */
package com.alibaba.android.rimet.biz.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import com.alibaba.android.rimet.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.CustomThemeManager;

@RunWith(RobolectricTestRunner.class)
public class HomeThemeTest {

    private static void write(File file, String text) throws Exception {
        // Creates the org's theme directory on the first write; on the second write it is already
        // there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void headerTitleTakesTheInstalledOrgThemeAndDropsItWhenCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSubHeaderContact header = new HomeSubHeaderContact(activity);
        activity.setContentView(header);
        TextView title = (TextView) header.findViewById(R.id.home_sub_header_contact_title);
        int plain = app.getResources().getColor(R.color.ui_common_level1_base_color);
        // The starting colour is kept apart from the plain resource colour, because the
        // incomplete-install check compares against what was shown, not against the resource.
        int initial = title.getCurrentTextColor();

        File dir = new File(app.getFilesDir(), "custom_theme/42");
        // The title colour is written as "0xFF3296FA" and the background as "#FFFFFF", so both
        // notations must be parsed.
        write(new File(dir, "theme.json"), "{\"navigationBar\":{\"titleColor\":\"0xFF3296FA\",\"bgColor\":\"#FFFFFF\"}}");
        CustomThemeManager themes = CustomThemeManager.getInstance();
        themes.prepareTheme(42L);
        ShadowLooper.idleMainLooper();
        // without the "ends" mark the theme is not installed: nothing changes
        assertEquals(initial, title.getCurrentTextColor());

        // The first line of "ends", "media-1", becomes currentTheme.mediaId, and its presence
        // marks the theme as complete.
        write(new File(dir, "ends"), "media-1\n");
        themes.prepareTheme(42L);
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF3296FA, title.getCurrentTextColor());
        assertEquals("media-1", themes.currentTheme.mediaId);
        // The six-digit "#FFFFFF" takes full alpha, so it becomes 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, themes.currentTheme.navigationBar.bgColorValue);

        // cleared, the title goes back to the plain colour
        themes.clearThemeMemory();
        ShadowLooper.idleMainLooper();
        assertEquals(plain, title.getCurrentTextColor());
        // Checked after clearing and with a different org id, 43, against the same media id.
        assertFalse(themes.isThemeMatching(43L, "media-1"));
    }
}
