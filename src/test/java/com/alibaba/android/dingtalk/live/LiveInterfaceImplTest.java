/*
 * Tests the live module's entry point under Robolectric against a scripted BackEnd. The same
 * record page requested twice reaches the server once and then comes from LiveRecordCache. A page
 * with no scripted answer is requested from the server twice, and the first failure reports
 * BackEnd.NO_DATA. getPlayerView hands back one view for a given activity and parent. Before and
 * after each test BackEnd is cleared, and the cache is emptied before each test, so a page or
 * answer left by one test cannot change another's outcome.
 */
package com.alibaba.android.dingtalk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Shadows;

import unnamed.LiveRecordCache;

@RunWith(RobolectricTestRunner.class)
public class LiveInterfaceImplTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void setUp() {
        BackEnd.clear();
        // LiveRecordCache is a process-wide singleton; without this, a page cached by an earlier
        // test would answer the first request and the server count would be zero instead of one.
        LiveRecordCache.getInstance().clear();
    }

    @Test
    public void recordPagesComeFromTheLiveServerOnceAndThenFromTheCache() {
        LiveInterface live = LiveInterface.getInstance();
        // The failure message is the runtime class name, so a wrong implementation from
        // getInstance is named in the report.
        assertTrue(live.getClass().getName(), live instanceof LiveInterfaceImpl);
        BackEnd.answer("LiveService.listLiveRecordsByPage",
                "{\"records\":[{\"cid\":\"c1\",\"liveUuid\":\"u1\",\"title\":\"Weekly\"}],\"isEnd\":true}");
        final List<ListLiveRecordsRspObject> got = new ArrayList<>();
        Callback<ListLiveRecordsRspObject> callback = new Callback<ListLiveRecordsRspObject>() {
            @Override
            public void onSuccess(ListLiveRecordsRspObject result) {
                got.add(result);
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code + " " + reason);
            }

            @Override
            public void onProgress(ListLiveRecordsRspObject result, int progress) {
            }
        };
        // Both calls pass the same arguments, so the second must be served from the page the first
        // one cached; the server count below stays at 1.
        live.listLiveRecords(1, 20, 3, callback);
        // Idling between the two calls lets the first result arrive and be cached before the
        // second request is made.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        live.listLiveRecords(1, 20, 3, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals("Weekly", got.get(0).records.get(0).title);
        // The second result is the cached one and still carries isEnd true from the server's JSON.
        assertTrue(got.get(1).isEnd);
        assertEquals(1, TestCalls.count("listLiveRecordsByPage"));
    }

    @Test
    public void aFailedPageIsNotCached() {
        final List<String> codes = new ArrayList<>();
        Callback<ListLiveRecordsRspObject> callback = new Callback<ListLiveRecordsRspObject>() {
            @Override
            public void onSuccess(ListLiveRecordsRspObject result) {
            }

            @Override
            public void onException(String code, String reason) {
                codes.add(code);
            }

            @Override
            public void onProgress(ListLiveRecordsRspObject result, int progress) {
            }
        };
        // With these arguments the request goes to listLiveRecordsByRange rather than
        // listLiveRecordsByPage, and no answer is scripted for it.
        LiveInterface.getInstance().listLiveRecords(2, 20, 1, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LiveInterface.getInstance().listLiveRecords(2, 20, 1, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, codes.size());
        assertEquals(BackEnd.NO_DATA, codes.get(0));
        // Two server calls for two identical requests show that the failed page was not cached.
        assertEquals(2, TestCalls.count("listLiveRecordsByRange"));
        assertEquals("LiveService.listLiveRecordsByRange", TestCalls.last("listLiveRecordsByRange").toString());
    }

    @Test
    public void playerViewIsBuiltForTheActivityAndReused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = LiveInterface.getInstance().getPlayerView(activity, parent, null);
        assertNotNull(view.findViewById(R.id.tv_play));
        // View does not override equals, so this checks identity: the same View instance must come
        // back for the same activity and parent.
        assertEquals(view, LiveInterface.getInstance().getPlayerView(activity, parent, null));
    }
}
