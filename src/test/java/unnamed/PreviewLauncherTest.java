/*
 * Tests PreviewLauncher.launch by registering, in ServiceLocator, a MainModuleInterface that
 * captures the argument bundle and photo objects passed to showPhotoBrowser. The flags in that
 * bundle come either from the space data scripted in BackEnd through getDentry and getSpace, or
 * from hints the caller passes in. The tests cover both routes and the case where the lookups get
 * no answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewLauncherTest {
    /**
     * Bundles captured from showPhotoBrowser, one per launch, in call order.
     */
    private final List<Bundle> shown = new ArrayList<>();
    /**
     * Photo arrays captured alongside shown, at the same index.
     */
    private final List<PhotoObject[]> photos = new ArrayList<>();

    @After
    public void plainMainModule() {
        BackEnd.clear();
        // Puts back a plain MainModuleInterface so the capturing one installed by start() does not
        // outlive the test.
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface());
    }

    /**
     * Must run before any launch: it clears scripted answers and installs the capturing module,
     * then builds the activity.
     */
    private Activity start() {
        BackEnd.clear();
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface() {
            @Override
            public void showPhotoBrowser(Activity activity, Bundle args, boolean flag, boolean flag2, PhotoObject[] objects) {
                shown.add(args);
                photos.add(objects);
            }
        });
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A png image in space 5 with server id 77; the tests expect id 77 to reappear in the dentry
     * list given to the browser.
     */
    private static DentryModel picture() {
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId("5");
        dentry.setServerId("77");
        dentry.setName("site.png");
        dentry.setExtension("png");
        dentry.setType("image");
        return dentry;
    }

    /**
     * Counts the recorded back-end calls whose method is getDentry or getSpace.
     */
    private static int spaceCalls() {
        int n = 0;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals("getDentry") || call.method.equals("getSpace")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void withoutHintsTheSpacesSafeModeDecidesTheFlags() {
        Activity activity = start();
        BackEnd.answer("CSpaceService.getDentry", "{\"spaceId\": 5, \"dentryId\": \"77\", \"name\": \"site.png\", \"extension\": \"png\"}");
        // The space is read-only and has no watermark; with no hints, the expected flags follow
        // these values: entries hidden, watermark off, not an admin.
        BackEnd.answer("CSpaceService.getSpace", "{\"spaceId\": \"5\", \"name\": \"Team\", \"readOnly\": true, \"waterMark\": false}");
        DentryModel dentry = picture();
        PreviewLauncher.launch(activity, dentry, new Bundle());
        // Lets the scripted lookups answer on the main looper before the captured bundle is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        Bundle args = shown.get(0);
        assertTrue(args.getBoolean("all_enters_hide"));
        assertEquals(Boolean.FALSE, args.get("show_water_mark"));
        assertEquals(Boolean.FALSE, args.get("is_space_admin"));
        // The dentry reaches the browser as a SpaceDo whose type is file, although the model's
        // type was image.
        ArrayList<SpaceDo> list = args.getParcelableArrayList("dentry_list");
        assertEquals("77", list.get(0).fileId);
        assertEquals("file", list.get(0).type);
        // For an image, the browser gets a photo object named after the file.
        assertEquals("site.png", photos.get(0)[0].name);
    }

    @Test
    public void aFailedLookupOpensTheMostRestrictedPreviewAndHintsSkipIt() {
        Activity activity = start();
        // No answers are scripted, so the lookups fail, and the preview is expected to hide
        // entries and show the watermark.
        PreviewLauncher.launch(activity, picture(), new Bundle());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getBoolean("all_enters_hide"));
        assertTrue(shown.get(0).getBoolean("show_water_mark"));

        // Hints give readonly 0, watermark 1 and admin true, and the expected flags follow them.
        Bundle hints = new Bundle();
        hints.putString("doc_readonly", "0");
        hints.putString("watermark", "1");
        hints.putBoolean("is_space_admin", true);
        DentryModel doc = picture();
        doc.setName("plan.docx");
        doc.setExtension("docx");
        doc.setType("file");
        // The looper is not idled after this launch, yet its bundle is already captured, so the
        // hinted launch reaches the browser synchronously.
        PreviewLauncher.launch(activity, doc, hints);
        // Only one getDentry or getSpace call is expected across both launches.
        assertEquals(1, spaceCalls());
        Bundle args = shown.get(1);
        // doc_readonly "0" gives all_enters_hide false, stored as a Boolean since get returns
        // Boolean.FALSE.
        assertEquals(Boolean.FALSE, args.get("all_enters_hide"));
        assertTrue(args.getBoolean("show_water_mark"));
        assertTrue(args.getBoolean("is_space_admin"));
        // A docx is not an image, so its slot in the photo array is null while the dentry list is
        // still filled.
        assertNull(photos.get(1)[0]);
        assertNotNull(args.getParcelableArrayList("dentry_list"));
    }
}
