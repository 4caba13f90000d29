/*
 * Registers a WebViewInterface in ServiceLocator that records each url passed to openUrl, then
 * runs SpaceMenuPrintHandler on a file opened from source 2. Exactly one url must be opened,
 * carrying the list's spm and spaceId=5&fileId=77&isEncrypt=0. The after-method registers a plain
 * WebViewInterface again, so later tests don't keep recording.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpaceMenuPrintHandlerTest {
    @After
    public void plainWebModule() {
        ServiceLocator.register(WebViewInterface.class, new WebViewInterface());
    }

    @Test
    public void printingFromAFolderListOpensThePrintPageWithTheListsSpm() {
        final List<String> opened = new ArrayList<>();
        // Only openUrl is overridden, and the test asserts that the handler reaches it once.
        ServiceLocator.register(WebViewInterface.class, new WebViewInterface() {
            @Override
            public void openUrl(Context context, String url, Object title) {
                opened.add(url);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceMenuParams params = new SpaceMenuParams();
        params.dentry = new DentryModel();
        params.dentry.setSpaceId("5");
        params.dentry.setServerId("77");
        params.dentry.setSpaceTypeBelong("1");
        // Source 2 is the folder-list case, and the spm sp9xc.12414281.1.FilePrint checked below
        // is the one expected for it.
        params.source = 2;
        new SpaceMenuPrintHandler().handle(activity, params, null);

        assertEquals(1, opened.size());
        String url = opened.get(0);
        assertTrue(url, url.contains("spm=sp9xc.12414281.1.FilePrint"));
        assertTrue(url, url.contains("spaceId=5&fileId=77&isEncrypt=0"));
    }
}
