/*
 * Maps a post to the view-type code read by CircleViewFactory.createViewHolder. Content types 1, 3
 * and 4 map directly, with type 4 split into link 3 or mini-app link 18. Type 2 defers to the
 * overridable getPicViewType, and type 6 is mapped by attachment type. Every unmatched case
 * returns -1, but only a null post or null content is reported through ErrorReporter.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.util.List;

public abstract class CircleViewTypeResolver {
    public final int getViewType(SNPostObject postObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (postObject != null) {
            if (!(postObject.content == null)) {
                SNContentObject content = postObject.content;
                switch (content.contentType) {
                    // Text is 0 and video is 2. Any content type not listed here, including 5,
                    // returns -1 without a report.
                    case 1:
                        return 0;
                    case 2:
                        return getPicViewType(postObject);
                    case 3:
                        return 2;
                    case 4:
                        SNLinkContentObject linkContent = CirclePostUtil.getLinkContent(postObject);
                        // A link with a non-empty mini-app name gives 18, otherwise 3. A post with
                        // no link content gives -1.
                        return linkContent == null ? -1 : !TextUtils.isEmpty(linkContent.getMiniAppName()) ? 18 : 3;
                    case 6:
                        break;
                    default:
                        return -1;
                }
                // Attachment posts are typed by their attachment type
                if (content.attachment != null) {
                    // Attachment mapping: 102→4, 103→5, 101→6, 105→7, 106→8, 107→19. Any other
                    // attachment type, or no attachment at all, gives -1 silently.
                    if (content.attachment.type == 102) {
                        return 4;
                    }
                    if (content.attachment.type == 103) {
                        return 5;
                    }
                    if (content.attachment.type == 101) {
                        return 6;
                    }
                    if (content.attachment.type == 105) {
                        return 7;
                    }
                    if (content.attachment.type == 106) {
                        return 8;
                    }
                    if (content.attachment.type == 107) {
                        return 19;
                    }
                    return -1;
                }
                return -1;
            }
        }
        ErrorReporter.reportError("postObject == null or postObject.content == null in getViewType");
        return -1;
    }

    /**
     * A null or empty photo list gives -1. With the refactor switch on, counts 1–8 map to codes
     * 9–16 and 9 or more to 17, so 12 photos give 17. With the switch off, every non-empty list
     * gives 1, the shared grid.
     */
    protected int getPicViewType(SNPostObject postObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<SNPhotoObject> photos = CirclePostUtil.getPhotos(postObject);
        if (photos == null || photos.isEmpty()) {
            return -1;
        }
        if (CircleGrayUtil.isFeedPicViewHolderRefactorEnabled()) {
            int size = photos.size();
            if (size == 1) {
                return 9;
            }
            if (size == 2) {
                return 10;
            }
            if (size == 3) {
                return 11;
            }
            if (size == 4) {
                return 12;
            }
            if (size == 5) {
                return 13;
            }
            if (size == 6) {
                return 14;
            }
            if (size == 7) {
                return 15;
            }
            if (size == 8) {
                return 16;
            }
            if (size >= 9) {
                return 17;
            }
            return 9;
        }
        return 1;
    }
}
