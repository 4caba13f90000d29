/*
 * Runs the circle post repository against canned back-end answers and its local post store. The
 * first test seeds a stale post and loads a first page. It then waits for the store's background
 * work and checks that the cache holds only the new post. The second test sends a batch of two
 * feeds that gets back one result, and expects error 701 with no data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CirclePostDataSourceTest {

    /**
     * Canned answers are cleared both before and after each test, so a test is unaffected by what
     * ran earlier.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }
    /**
     * JUnit makes a new instance for each test, so these lists start empty every time.
     */
    private final List<Object> received = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    private <T> AsyncCallback<T> recorder() {
        return new AsyncCallback<T>() {
            @Override public void onDataReceived(T data) { received.add(data); }
            @Override public void onException(String code, String reason) { errors.add(code); }
            @Override public void onProgress(T data, int progress) { }
        };
    }

    /**
     * Queues a no-op task through BaseCircleDataSourceImpl.startWork and waits for it to run, up
     * to 5 seconds. The test uses this so that store writes queued earlier the same way have
     * finished; the await result is not checked.
     */
    private static void awaitStoreWork() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    private static SNLoadParamObject firstPage(String bizId) {
        SNLoadParamObject param = new SNLoadParamObject();
        param.bizId = bizId;
        param.count = 20;
        // The cursor starts at Long.MAX_VALUE for a first page, with 20 posts per page.
        param.cursor = Long.MAX_VALUE;
        param.feedType = 0;
        param.readStatus = -1;
        param.uid = -1;
        return param;
    }

    @Test
    public void aFirstPageFromTheBackEndReplacesTheCachedFeed() throws Exception {
        // Repository 3 and store instance 3 use the same number, so the load and the cache check
        // look at the same feed store.
        CirclePostDataSource source = CircleApiManager.getInstance().getRepository(3);
        SNPostObject stale = new SNPostObject();
        stale.postId = 1;
        stale.bizId = "77";
        // Post 1 is seeded under bizId 77, so the test can show that it is gone afterwards.
        CirclePostObjectDataSourceImpl.getInstance(3).bulkMerge(Collections.singleton(stale));
        BackEnd.answer("SNPostIService.load", "{\"posts\": [{\"postId\": 9, \"bizId\": \"77\", \"createAt\": 100}], \"hasMore\": true}");

        source.loadPostResults(firstPage("77"), this.<SNPostResultObject>recorder());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        awaitStoreWork();

        SNPostResultObject result = (SNPostResultObject) received.get(0);
        assertEquals(9, result.getPosts().get(0).postId);
        // Querying bizId 77 returns only post 9, which shows the first page replaced the cached
        // feed instead of merging into it.
        List<SNPostObject> cached = CirclePostObjectDataSourceImpl.getInstance(3).load("20", "bizId = ?", new String[]{"77"}, null);
        assertEquals(1, cached.size());
        assertEquals(9, cached.get(0).postId);
    }

    @Test
    public void aBatchWhoseAnswerMissesAFeedFailsWith701() {
        // Two feeds are requested, but only one result comes back, so the answer does not cover
        // every request.
        BackEnd.answer("SNPostIService.loadMultiFeedList", "[{\"posts\": []}]");
        List<SNLoadParamObject> params = new ArrayList<>();
        params.add(firstPage("5"));
        params.add(firstPage("6"));

        CircleApiManager.getInstance().getRepository(4).loadPostResultsBatch(params, this.<List<SNPostResultObject>>recorder());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one error, code 701, is reported, and no data is delivered.
        assertEquals(Collections.singletonList("701"), errors);
        assertEquals(0, received.size());
    }
}
