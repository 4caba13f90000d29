/*
 * Drives CircleTopicFragmentPresenter with a view built by java.lang.reflect.Proxy that records
 * only the arguments of showLoadError. A request with no bizId must end in a load error. It must
 * also clear the loading flag and leave the page number at 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleTopicFragmentPresenterTest {

    /** A topic page load without a bizId goes through CircleRpcService.getPosts and comes back as a load error. */
    @Test
    public void requestPostsWithoutBizIdShowsLoadError() throws Exception {
        final List<Object> errors = new ArrayList<>();
        // The proxy view records the arguments of showLoadError and returns null for every call.
        BlockedFeedContract.BlockedFeedView view = (BlockedFeedContract.BlockedFeedView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BlockedFeedContract.BlockedFeedView.class},
                (proxy, method, args) -> {
                    if ("showLoadError".equals(method.getName())) {
                        errors.addAll(Arrays.asList(args));
                    }
                    return null;
                });
        CircleTopicFragmentPresenter presenter = new CircleTopicFragmentPresenter(
                Robolectric.buildActivity(Activity.class).setup().get(), view);
        // The flag is set first, so the final assert shows that the error path cleared it.
        presenter.isLoading = true;

        presenter.requestPosts(false);
        // The loop polls up to 50 × 20 ms, about one second, running the main looper each time,
        // because the request finishes on another thread and posts its result back.
        for (int i = 0; i < 50 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // showLoadError received false, code "-1" and an empty message.
        assertEquals(Arrays.<Object>asList(false, "-1", ""), errors);
        assertFalse(presenter.isLoading);
        assertEquals(1, presenter.pageNo);
    }
}
