/*
 * Binds a must-see card with text and a picture: the post text, or a placeholder chosen by photo
 * count when the text is empty, then the first photo as a thumbnail with a count badge when there
 * are several. The thumbnail comes from the photo's thumbnail URL, else a computed thumbnail, or,
 * for a locally picked photo not yet uploaded, the pick result's URL with media-id URIs converted
 * to HTTP. loadImage skips empty URLs and null views, sets a default background, then hands
 * loading to the image service with the request parameters.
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
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.List;
import java.util.Map;

/**
 * 必看-文字+图片
 *
 */
public class MustSeeTextImageHolder extends BaseCircleViewHolder {

    /**
     * Found in initViews; any of them may be null if the layout lacks it, and each use checks
     * before touching it.
     */
    private View imageLayout;
    private RoundedImageView image;
    private TextView imageNum;

    public MustSeeTextImageHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        if (itemView != null) {
            contentView = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
            imageLayout = itemView.findViewById(R.id.item_must_see_card_image_layout);
            image = (RoundedImageView) itemView.findViewById(R.id.item_must_see_card_image);
            imageNum = (TextView) itemView.findViewById(R.id.item_must_see_card_image_num);
        }
    }

    @Override
    protected final void bindContent(SNPostObject post) {
        if (post != null && post.content != null) {
            //内容
            View contentView = this.contentView;
            if (post != null && contentView != null) {
                SNContentObject content = post.content;
                if (content != null) {
                    // Empty text is replaced by a placeholder instead of hiding the view, unlike
                    // the plain text card.
                    if (TextUtils.isEmpty(content.text)) {
                        if (contentView instanceof TextView) {
                            TextView view = (TextView) contentView;
                            List<SNPhotoObject> photos = CirclePostUtil.getPhotos(post);
                            // A non-empty list with other than one photo gets the multi-picture
                            // string; an empty or one-photo list gets the single-picture string.
                            // For example 3 photos give the multi string, 0 or 1 the single one.
                            if (!ListUtils.isEmpty(photos) && photos.size() != 1) {
                                view.setText(ResourceUtils.getString(R.string.dt_circle_must_see_video_multi_pic_no_content));
                            } else {
                                view.setText(ResourceUtils.getString(R.string.dt_circle_must_see_video_single_pic_no_content));
                            }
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

            //配图
            if (imageLayout != null) {
                // The picture area is made visible for every post with content, whether or not a
                // photo follows.
                imageLayout.setVisibility(View.VISIBLE);
            }
            if (image != null) {
                // Clearing first keeps the previous post's picture off the view while a new one
                // loads or when no photo resolves.
                image.setImageDrawable(null);
            }
            List<SNPhotoObject> photoList = CirclePostUtil.getPhotos(post);
            if (imageNum != null) {
                // The badge appears only for more than one photo; with 4 photos the count string
                // is formatted with "4".
                if (photoList != null && photoList.size() > 1) {
                    imageNum.setVisibility(View.VISIBLE);
                    String text = activity.getResources()
                            .getString(R.string.dt_circle_sheet_num, String.valueOf(photoList.size()));
                    imageNum.setText(text);
                } else {
                    imageNum.setVisibility(View.GONE);
                }
            }
            if (photoList != null && photoList.size() > 0) {
                // Only the first photo is shown; the rest count toward the badge.
                PhotoThumbSource photo = photoList.get(0);
                if (photo != null) {
                    // Uploaded photos load from the thumbnail URL with display mode 8, or else
                    // from a computed thumbnail whose compress level depends on whether it is a
                    // GIF; neither loads if both URLs are empty.
                    if (!photo.checkMockPhoto()) {
                        RoundedImageView image = this.image;
                        long postId = post.postId;
                        if (image != null) {
                            Map<String, String> requestParams = photo.getRequestParams(postId);
                            if (!TextUtils.isEmpty(photo.getThumbUrl())) {
                                loadImage(image, photo.getThumbUrl(), 8, requestParams);
                            } else {
                                PhotoThumbSource.ThumbResult thumbResult = photo.calcThumbResult();
                                if (thumbResult != null && !TextUtils.isEmpty(thumbResult.url)) {
                                    loadImage(image, thumbResult.url, CircleImageUtils.getCompressLevel(1, thumbResult.isGif), requestParams);
                                }
                            }
                        }
                    } else {
                        // locally picked photo that has not been uploaded yet
                        RoundedImageView image = this.image;
                        // A null pick result is reported through CircleLog.ensure and no image is
                        // loaded.
                        PhotoPickResult result = photo.obtainLocalPhoto();
                        if (result == null) {
                            CircleLog.ensure(false, "setImageDrawableFromLocal photo = null");
                        } else {
                            String url = result.url;
                            // If conversion throws, the trace is printed and the unconverted URL
                            // is still handed to loadImage.
                            if (MediaIdManager.isMediaIdUri(url)) {
                                try {
                                    url = MediaIdManager.transferToHttpUrl(url);
                                } catch (MediaIdEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            loadImage(image, url, 30, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without touching the view when the URL is empty or the view is null, so the drawable
     * cleared in bindContent stays cleared.
     */
    private static void loadImage(ImageView img, String imgUrl, int displayModeType, Map<String, String> params) {
        if (TextUtils.isEmpty(imgUrl) || img == null) {
            return;
        }
        img.setBackgroundResource(R.drawable.circle_item_img_default_bg);
        // The image service is looked up by the "IMAGE" key on every call rather than held in a
        // field.
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.setImageDrawable(img, imgUrl, null, displayModeType, true, false, params);
    }

}
