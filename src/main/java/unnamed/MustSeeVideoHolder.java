/*
 * Binds a must-see video card: the post text or a video placeholder, then the cover picture. The
 * cover source is the video's picture media id, else its auth media id; media-id URIs are
 * converted to an HTTP URL before loading, and request parameters built from the post id go with
 * the request. loadImage clears the image when no cover id is found.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.FileUtils;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.Map;

/**
 * 必看-视频
 *
 */
public class MustSeeVideoHolder extends BaseCircleViewHolder {
    /**
     * Found in initViews; loadImage returns at once when it is null.
     */
    private RoundedImageView image;

    public MustSeeVideoHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        if (itemView != null) {
            contentView = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
            image = (RoundedImageView) itemView.findViewById(R.id.item_must_see_card_image);
        }
    }

    @Override
    protected final void bindContent(SNPostObject post) {
        if (post != null && post.content != null) {

            //内容
            View contentView = this.contentView;
            if (post != null && contentView != null) {
                final SNContentObject content = post.content;
                if (content != null) {
                    // Empty text shows the video placeholder rather than hiding the view.
                    if (TextUtils.isEmpty(content.text)) {
                        if (contentView instanceof TextView) {
                            ((TextView) contentView).setText(ResourceUtils.getString(R.string.dt_circle_must_see_video_card_no_content));
                        }
                    } else if (contentView instanceof TextView) {
                        TextView view = (TextView) contentView;
                        if (view != null) {
                            view.setMovementMethod(LinkMovementHelper.getInstance());
                            view.setHighlightColor(0);
                        }
                        SpannableString string = CircleUtils.buildEmotionText(activity, content.text, AppUtils.toDp(AppContextHolder.getContext(), view.getTextSize()));
                        highlightTags(activity, post, string, ResourceUtils.getColor(R.color.common_color_blue));
                        view.setText(string);
                    }
                }
            }

            // for 视频配图
            String bizEntity = SNPhotoObject.getBizEntity(post.postId);
            Map<String, String> params = RequestParamsBuilder.buildParams(SNPhotoObject.BIZ_TYPE, bizEntity, null, null);

            // The cover source is picMediaId first, then picAuthMedia.authMediaId. Starting from
            // an empty string means that with no videoContent it stays empty, and loadImage then
            // clears the image.
            String videoCoverMediaId = "";
            if (post.content.videoContent != null) {
                videoCoverMediaId = post.content.videoContent.picMediaId;
            }

            if (TextUtils.isEmpty(videoCoverMediaId) && post.content.videoContent != null
                    && post.content.videoContent.picAuthMedia != null) {
                videoCoverMediaId = post.content.videoContent.picAuthMedia.authMediaId;
            }

            // A local file path loads directly, a media-id URI is first converted to HTTP, and
            // anything else, including an empty id, goes straight to loadImage.
            if (FileUtils.isLocalFile(videoCoverMediaId)) {
                loadImage(image, videoCoverMediaId, 8, params);
            } else if (MediaIdManager.isMediaIdUri(videoCoverMediaId)) {
                try {
                    videoCoverMediaId = MediaIdManager.transferToHttpUrl(videoCoverMediaId);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
                loadImage(image, videoCoverMediaId, 8, params);
            } else {
                loadImage(image, videoCoverMediaId, 8, params);
            }
        }
    }

    /**
     * A null view returns at once; an empty URL clears the image; otherwise the default
     * background is set behind the image.
     */
    private static void loadImage(ImageView img, String imgUrl, int displayModeType, Map<String, String> params) {
        // Because an empty URL clears the drawable, a video without a cover does not keep showing
        // the picture from an earlier post.
        if (img == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            img.setImageDrawable(null);
            return;
        }
        img.setBackgroundResource(R.drawable.circle_item_img_default_bg);
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.setImageDrawable(img, imgUrl, null, 8, true, false, params);
    }

}
