/*
 * Renders posts through MustSeeCardAdapter in a Robolectric activity and checks the file card.
 * getView binds a post whose attachment is a FILE with a file map, the icon follows the file's
 * extension, and a click on the file layout triggers BackEnd calls that the test inspects. The
 * second test reuses the first post's row for a post with no file map, and expects neither the
 * title nor a click to reach the earlier file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A must-see card of a shared space file: the file's kind of icon, and a tap asks the space for the file. */
@RunWith(RobolectricTestRunner.class)
public class MustSeeFileCardTest {

    /**
     * Drops the BackEnd calls recorded here so they cannot leak into another test.
     */
    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void aFileCardShowsTheFilesIconAndATapFetchesTheFileToPreviewIt() {
        SNPostObject post = new SNPostObject();
        post.postId = 9L;
        post.bizId = "3003";
        post.author = new SNUserObject();
        post.author.uid = 2002L;
        post.content = new SNContentObject();
        // Content type 6 with a FILE attachment makes the row a file card; the attachment's
        // extension map carries the file's space id, dentry id, name and extension.
        post.content.contentType = 6;
        post.content.attachment = new SNAttachmentObject();
        post.content.attachment.type = SNAttachmentObject.FILE;
        Map<String, String> file = new HashMap<String, String>();
        file.put("spaceId", "77");
        file.put("dentryId", "880");
        file.put("name", "plan.pdf");
        file.put("extension", "pdf");
        post.content.attachment.extension = file;

        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MustSeeCardAdapter adapter = new MustSeeCardAdapter(feed, null, true, false);
        adapter.setPostList(new ArrayList<SNPostObject>(Arrays.asList(post)));
        View row = adapter.getView(0, null, null);
        View icon = row.findViewById(R.id.item_circle_file_image);
        // The pdf extension gives the icon a background created from alm_angle_color_acdoc.
        assertEquals(R.drawable.alm_angle_color_acdoc, shadowOf(icon.getBackground()).getCreatedFromResId());

        // Clearing after binding keeps only the calls made by the click, so
        // getDownloadPresignedUrl is known to come from the tap; calls.toString() serves as the
        // failure message listing what was called.
        BackEnd.clear();
        row.findViewById(R.id.item_circle_file_layout).performClick();
        List<String> calls = new ArrayList<String>();
        for (BackEnd.Call call : BackEnd.calls()) {
            calls.add(call.method);
        }
        assertTrue(calls.toString(), calls.contains("getDownloadPresignedUrl"));
    }

    @Test
    public void aRecycledCardWhoseNewPostHasNoFileNeitherShowsNorOpensTheEarlierFile() {
        SNPostObject first = new SNPostObject();
        first.author = new SNUserObject();
        first.content = new SNContentObject();
        first.content.contentType = 6;
        first.content.attachment = new SNAttachmentObject();
        first.content.attachment.type = SNAttachmentObject.FILE;
        Map<String, String> file = new HashMap<String, String>();
        file.put("spaceId", "77");
        file.put("dentryId", "880");
        file.put("name", "plan.pdf");
        first.content.attachment.extension = file;
        SNPostObject second = new SNPostObject();
        second.author = first.author;
        second.content = new SNContentObject();
        second.content.contentType = 6;
        second.content.attachment = new SNAttachmentObject();
        // The second post's FILE attachment has no extension map at all.
        second.content.attachment.type = SNAttachmentObject.FILE;

        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MustSeeCardAdapter adapter = new MustSeeCardAdapter(feed, null, true, false);
        adapter.setPostList(new ArrayList<SNPostObject>(Arrays.asList(first, second)));
        // Position 0 is bound first and its view is passed back as the convert view for position
        // 1, so the row starts with whatever the first post set.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.item_circle_file_title).getVisibility());

        BackEnd.clear();
        row.findViewById(R.id.item_circle_file_layout).performClick();
        // No calls after the click means the listener bound for the first post's file did not
        // survive the rebinding.
        assertTrue(BackEnd.calls().isEmpty());
    }
}
