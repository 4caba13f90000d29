/*
 * Reads a group's tag image id from the conversation extension "groupTagMediaId" and loads that
 * image into a view through the Doraemon image artifact.
 */
package unnamed;

import android.widget.ImageView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Conversation;

/** The enterprise tag of a group: the image its extension ("groupTagMediaId") names. */
public final class GroupTagManager {
    private static final GroupTagManager INSTANCE = new GroupTagManager();

    public static GroupTagManager getInstance() {
        return INSTANCE;
    }

    /**
     * The profile argument is not used, and a null conversation gives null.
     */
    public String getGroupTagMediaId(Conversation conversation, UserProfileObject profile) {
        return conversation == null ? null : conversation.extension("groupTagMediaId");
    }

    public void loadGroupTag(ImageView view, String mediaId) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // When no image artifact is registered, the view is left unchanged.
        if (magician != null) {
            magician.setImageDrawable(view, mediaId, null);
        }
    }
}
