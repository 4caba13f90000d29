/*
 * Checks that sending a ding from a conversation tagged ConversationFilters.TAG_RECRUIT_HR offers
 * exactly two remind types. The test builds a set-up activity, calls DingHelper.sendDingToPeer,
 * takes the last dialog Robolectric recorded, and walks that dialog's view tree with findList to
 * count the items in its list adapter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DingHelperTypeDialogTest {

    @Test
    public void aChatWithoutPhoneRemindersOffersOnlyTheSmsAndInAppTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before sendDingToPeer so the dialog it builds is inflated under an
        // AppCompat light theme.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        ConversationImpl hrChat = new ConversationImpl("c-hr", 1, "HR", null, ConversationFilters.TAG_RECRUIT_HR, 7L);

        DingHelper.sendDingToPeer(activity, hrChat, new MessageImpl());

        Dialog types = ShadowDialog.getLatestDialog();
        ListView items = findList(types.getWindow().getDecorView());
        // item 0 sends remind type 1 (SMS), item 1 type 2 (in-app): there is no third type
        assertEquals(2, items.getAdapter().getCount());
    }

    /**
     * Depth-first search that checks the view itself before its children, in child index order,
     * and returns the first ListView it meets. It returns null when the tree holds none, and the
     * count assertion then fails with a NullPointerException.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
