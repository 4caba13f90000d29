/*
 * Checks that TrackFragment, added to a plain FragmentActivity, shows its title and lists the
 * models passed to onModelsLoaded. It also checks that the fragment hides its whole view when
 * given null. The adapter's item count and view types are read back to confirm the order and kind
 * of each row.
 */
package com.alibaba.android.track.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.IconTrackModel;
import unnamed.MessageTrackModel;

@RunWith(RobolectricTestRunner.class)
public class TrackFragmentTest {

    @Test
    public void showsTheLoadedModelsAndHidesItselfWhenThereAreNone() {
        TrackFragment fragment = new TrackFragment();
        // The title is set before the fragment is added, so it is already there when the view is
        // created and tv_title is filled.
        fragment.title = "Recent";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView returns a view on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Recent", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());

        IconTrackModel page = new IconTrackModel();
        page.setBizType(2);
        page.title = "Report";
        MessageTrackModel file = new MessageTrackModel();
        file.setBizType(34001);
        // An IconTrackModel with bizType 2 and a MessageTrackModel with bizType 34001 are expected
        // to become view types 2 and 4. They keep the order given, at positions 0 and 1.
        fragment.onModelsLoaded(Arrays.asList(page, file));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_recent);
        assertEquals(View.VISIBLE, fragment.getView().getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(4, list.getAdapter().getItemViewType(1));

        // Null is treated as an empty load: the fragment's view turns GONE and the same adapter
        // reports no items.
        fragment.onModelsLoaded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.getView().getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
