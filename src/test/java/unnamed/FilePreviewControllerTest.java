/*
 * Tests the web preview in FilePreviewController. After open and loadPreview, the test takes the
 * WebViewClient from the shadowed core WebView and calls its callbacks by hand to simulate a page
 * starting, finishing or failing. The main looper is idled after finish and after error before
 * anything is checked. The checks cover the info view's loading and error states, which of webView
 * and infoRoot is visible, and the error code recorded in the preview statistics.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewRootView;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpacePreviewUnifyStatistics;
import com.alibaba.dingtalk.cspace.widget.SpaceDetailPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewControllerTest {
    /**
     * The page is never fetched. The shadow only records the last URL it was asked to load.
     */
    private static final String URL = "https://preview.example/doc?id=77";

    @Test
    public void thePreviewShowsWhenItsPageLoadsAndTheErrorStateWhenItFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DentryModel dentry = new DentryModel();
        dentry.setName("plan.docx");
        FilePreviewController controller = new FilePreviewController(dentry);
        // open must report success for a dentry named plan.docx before a preview can be loaded.
        assertTrue(controller.open(activity, new FilePreviewRootView(activity), null, new View(activity)));
        SpaceDetailPageView info = new SpaceDetailPageView(activity);
        View infoRoot = new FrameLayout(activity);
        controller.loadPreview(activity, URL, info, infoRoot, 0);

        WebView core = (WebView) controller.webView.getCoreView();
        assertEquals(URL, shadowOf(core).getLastLoadedUrl());
        WebViewClient client = shadowOf(core).getWebViewClient();
        // While the page loads, the info view shows loading and the web view stays hidden.
        client.onPageStarted(core, URL, null);
        assertTrue(info.isLoading());
        assertEquals(View.GONE, controller.webView.getVisibility());
        client.onPageFinished(core, URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isLoading());
        assertEquals(View.VISIBLE, controller.webView.getVisibility());
        // After the page finishes, the web view shows and the info root is hidden.
        assertEquals(View.GONE, infoRoot.getVisibility());

        // On a load error the controller swaps back: the info view enters its error state, the
        // info root shows, the web view hides, and error "1032" is recorded.
        client.onReceivedError(core, -2, "no network", URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpaceDetailPageView.STATE_ERROR, info.getState());
        assertEquals(View.VISIBLE, infoRoot.getVisibility());
        assertEquals(View.GONE, controller.webView.getVisibility());
        assertTrue(CSpacePreviewUnifyStatistics.getInstance().getErrors().contains("1032"));
        // Each test destroys its controller at the end.
        controller.destroy();
    }

    @Test
    public void aSecondPageShowsOnceItHasLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilePreviewController controller = new FilePreviewController(new DentryModel());
        controller.open(activity, new FilePreviewRootView(activity), null, new View(activity));
        controller.loadPreview(activity, URL, new SpaceDetailPageView(activity), new FrameLayout(activity), 0);
        WebView core = (WebView) controller.webView.getCoreView();
        WebViewClient client = shadowOf(core).getWebViewClient();
        client.onPageStarted(core, URL, null);
        client.onPageFinished(core, URL);
        shadowOf(Looper.getMainLooper()).idle();

        // A second page under the same URL starts and finishes after the first, and the web view
        // must stay visible.
        client.onPageStarted(core, URL + "&page=2", null);
        client.onPageFinished(core, URL + "&page=2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.webView.getVisibility());
        controller.destroy();
    }
}
