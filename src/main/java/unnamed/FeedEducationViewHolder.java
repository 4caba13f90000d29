/*
 * Shows a content card from a post's attachment extension map: a title, a description, a footer
 * and an optional cover image. bindContent stores title and contentLink in fields. The click
 * listener, set once in the constructor, reads those fields at tap time and opens the link in a
 * titled web page after logging the tap. The cover is looked up by an auth media id plus code when
 * both exist, otherwise by a plain media id, otherwise it is hidden. loadCover sizes the image
 * view from the thumbnail's original size before loading it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.CircleRoundedReviseImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

public final class FeedEducationViewHolder extends CirclePostViewHolder {
    private LinearLayout container;
    private TextView describeView;
    private CircleRoundedReviseImageView coverImage;
    /**
     * Written by bindContent and read when the card is tapped. While it is empty, a tap does
     * nothing.
     */
    private String contentLink;
    private String title;
    private TextView subTitleView;
    private TextView titleView;

    public FeedEducationViewHolder(View container2) {
        super(container2);
        titleView = (TextView) itemView.findViewById(R.id.item_circle_edu_title);
        describeView = (TextView) itemView.findViewById(R.id.item_circle_edu_describe);
        coverImage = (CircleRoundedReviseImageView) itemView.findViewById(R.id.item_circle_round_image);
        container = (LinearLayout) itemView.findViewById(R.id.item_circle_education);
        subTitleView = (TextView) itemView.findViewById(R.id.item_circle_edu_sub_title2);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (!TextUtils.isEmpty(contentLink)) {
                    Map<String, String> maps = new HashMap<>();
                    // org_id and post_id are logged only when the inherited post is set; otherwise
                    // the event goes out with an empty map.
                    if (post != null) {
                        maps.put("org_id", post.bizId);
                        maps.put("post_id", String.valueOf(post.postId));
                    }
                    CircleUtils.uploadClickEvent("viewContent", maps);
                    CircleNavUtils.openWebPageWithTitle(activity, title, contentLink);
                }
            }
        });
    }

    @Override
    protected final Pair<String, String> getSourceInfo() {
        return null;
    }

    @Override
    public final void bindContent(@NonNull SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // If any part of the chain down to the extension map is null, nothing is rebound and the
        // views keep their earlier values.
        if (!(post == null || post.content == null || post.content.attachment == null || post.content.attachment.extension == null)) {
            Map<String, String> extension = post.content.attachment.extension;
            if (extension != null) {
                title = extension.get("title");
                // Each optional text view is shown with its value when non-empty and hidden
                // otherwise. The same rule applies to description and footer below.
                if (titleView != null) {
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setVisibility(0);
                        titleView.setText(title);
                    } else {
                        titleView.setVisibility(8);
                    }
                }
                String content = extension.get("content");
                if (describeView != null) {
                    if (!TextUtils.isEmpty(content)) {
                        describeView.setVisibility(0);
                        describeView.setText(content);
                        // The tag holds this binding's contentLink.
                        describeView.setTag(extension.get("contentLink"));
                    } else {
                        describeView.setVisibility(8);
                    }
                }
                // Updated even when the description is empty, unlike the tag set above. Taps
                // therefore use the newest link.
                contentLink = extension.get("contentLink");
                String footer2 = extension.get("footer");
                if (subTitleView != null) {
                    if (!TextUtils.isEmpty(footer2)) {
                        subTitleView.setVisibility(0);
                        subTitleView.setText(footer2);
                    } else {
                        subTitleView.setVisibility(8);
                    }
                }
                // Example: coverAuthMediaId "a" with coverAuthMediaCode "c" loads "a" with request
                // params carrying "c". With only coverMediaId "m", "m" is loaded with a null code.
                // With neither, the cover is hidden.
                String mediaId = extension.get("coverMediaId");
                String mediaCode = extension.get("coverAuthMediaId");
                String coverAuthMediaCode2 = extension.get("coverAuthMediaCode");
                if (!TextUtils.isEmpty(mediaCode) && !TextUtils.isEmpty(coverAuthMediaCode2)) {
                    loadCover(mediaCode, SNPhotoObject.getRequestParams(post.postId, coverAuthMediaCode2), getListView());
                } else if (!TextUtils.isEmpty(mediaId)) {
                    loadCover(mediaId, SNPhotoObject.getRequestParams(post.postId, null), getListView());
                } else {
                    setCommentLayoutVisible(false);
                }
            }
        }
    }

    /**
     * Does nothing when resId is empty or there is no cover view. Otherwise it shows the cover. If
     * no thumbnail can be built, the view stays visible but nothing is loaded. The layout params
     * are cast to LinearLayout.LayoutParams, so the cover's parent must be a LinearLayout.
     */
    private void loadCover(String resId, Map<String, String> bin, AbsListView view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!TextUtils.isEmpty(resId) && coverImage != null) {
            setCommentLayoutVisible(true);
            PhotoThumbSource.ThumbResult thumb = CircleImageUtils.buildThumbFromMediaId(resId);
            if (thumb != null) {
                Cell.CellSize origin = new Cell.CellSize();
                origin.width = thumb.width;
                origin.height = thumb.height;
                // The displayed size comes from the original size, and the original dimensions are
                // stored on the view only when positive.
                PhotoThumbSource.ThumbResult thumbResult = CircleImageUtils.calcThumbLayout(origin);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
                layoutParams.width = thumbResult.width;
                layoutParams.height = thumbResult.height;
                coverImage.setLayoutParams(layoutParams);
                CircleRoundedReviseImageView circleRoundedReviseImageView = coverImage;
                int originWidth = origin.width;
                int originHeight = origin.height;
                if (originWidth > 0) {
                    circleRoundedReviseImageView.originalWidth = originWidth;
                }
                if (originHeight > 0) {
                    circleRoundedReviseImageView.originalHeight = originHeight;
                }
                coverImage.setCheckAndReviseSize(true);
                loadImage(coverImage, ImageThumbnailUrlBuilder.getInstance().buildUrl(thumb.url, 790, 10000, true), view, 8, bin);
            }
        }
    }

    /**
     * Despite its name, this only shows or hides the cover image.
     */
    private void setCommentLayoutVisible(boolean visible) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (coverImage != null) {
            coverImage.setVisibility(visible ? 0 : 8);
        }
    }
}
