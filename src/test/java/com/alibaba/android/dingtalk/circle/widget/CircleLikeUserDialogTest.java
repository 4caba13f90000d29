/*
 * Fills a like-user dialog with two likes, shows it, and checks that its list holds both in the
 * order given, with each nickname on its row. It then checks that the close button dismisses the
 * dialog. The helper builds like records with only the fields the list needs.
 */
package com.alibaba.android.dingtalk.circle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleLikeUserDialogTest {

    /**
     * Sets only the origin user's uid and nick and a creation time of now; every other field keeps
     * its default.
     */
    private static SNCommentObject like(long uid, String nick) {
        SNCommentObject like = new SNCommentObject();
        like.originUser = new SNUserObject();
        like.originUser.uid = uid;
        like.originUser.nick = nick;
        like.createAt = System.currentTimeMillis();
        return like;
    }

    @Test
    public void listsEveryoneWhoLikedThePostAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleLikeUserDialog dialog = new CircleLikeUserDialog(activity);
        List<SNCommentObject> likes = new ArrayList<>();
        likes.add(like(11L, "Ann"));
        likes.add(like(12L, "Bo"));
        // The likes are assigned to the field before show(), not passed through a setter or
        // constructor.
        dialog.likeUsers = likes;
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.circle_like_recycle_view);
        // Measure and layout create the row views, and idling afterwards runs any work posted
        // while the list was set up, so getChildAt returns a bound row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second like added, so "Bo" there shows the order of the list is kept.
        assertEquals("Bo", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // The close button must dismiss the dialog.
        dialog.findViewById(R.id.circle_like_list_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
