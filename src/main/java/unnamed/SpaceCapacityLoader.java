/*
 * Loads storage capacities for one or more space ids and reports them to a listener. The single-id
 * constructor wraps its id in a new list, and the list constructor keeps the caller's list.
 * loadCapacity returns silently without calling the listener when the activity is null or no
 * longer valid. Otherwise it asks ConversationSpaceIdFetcher to fetch, passing a callback wrapped
 * by the event butler and bound to the activity. Success hands over the capacities list, and
 * failure hands over null. The listener therefore cannot tell a failure from a result with no
 * capacities.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class SpaceCapacityLoader {
    private Activity activity;
    /**
     * Read when each result arrives, not when the request starts, so setting it to null before
     * then drops the result.
     */
    SpaceCapacityListener listener;
    private boolean byDomain;
    private String accountName;

    private List<String> spaceIds;

    public interface SpaceCapacityListener {
        /**
         * Called with the loaded capacities, or null on failure.
         *
         * @param capacity capacity
         */
        void onCapacityLoaded(List<SpaceCapacity> capacity);
    }

    public SpaceCapacityLoader(Activity activity, String spaceId, boolean byDomain, String accountName,
            SpaceCapacityListener listener) {
        this.byDomain = byDomain;
        spaceIds = new ArrayList<>();
        spaceIds.add(spaceId);
        this.listener = listener;
        this.accountName = accountName;
        this.activity = activity;
    }

    public SpaceCapacityLoader(Activity activity, List<String> spaceIds, boolean byDomain, String accountName,
            SpaceCapacityListener listener) {
        // The caller's list is kept by reference, so changes made to it before loadCapacity runs
        // affect which spaces are fetched.
        this.spaceIds = spaceIds;
        this.byDomain = byDomain;
        this.listener = listener;
        this.accountName = accountName;
        this.activity = activity;
    }

    public final void loadCapacity() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // An invalid activity means no fetch and no listener call at all.
        if (this.activity == null || !AppUtils.isActivityValid((Context) this.activity)) {
            return;
        }
        ConversationSpaceIdFetcher.getInstance().fetch(spaceIds, byDomain,
                ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<SpaceCapacityResult>() {
            @Override
            public void onDataReceived(SpaceCapacityResult data) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                SpaceCapacityResult result = data;
                if (SpaceCapacityLoader.this.listener != null) {
                    // A null result is passed on as null, the same value a failure produces.
                    SpaceCapacityLoader.this.listener
                            .onCapacityLoaded(result != null ? result.capacities : null);
                }
            }

            @Override
            public void onProgress(SpaceCapacityResult data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                if (SpaceCapacityLoader.this.listener != null) {
                    SpaceCapacityLoader.this.listener.onCapacityLoaded(null);
                }
            }

        }, AsyncCallback.class, this.activity));
    }

}
