/*
 * Shows a video post as a cover image in a container sized from the cover's dimensions, and wires
 * a tap on the container to log a click event and start playback through the IM interface.
 * bindContent picks the cover id (plain media id, else auth media id) and the video URL. It then
 * builds request params from the post id and loads the cover by one of three paths: local file,
 * media-id URI or any other URL. Finally it appends those params as a query string to both URLs.
 * Missing data at any step hides the cover and removes the tap handler. bizParams is shared by
 * bindContent, setPicture and the click handler, which reads it at click time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.FileUtils;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

public final class CircleVideoViewHolder extends CirclePostViewHolder {
    /**
     * Fallback container height, used by setPicture when no thumbnail size is known; read once
     * when the class is loaded.
     */
    private static final int videoHeight = ResourceUtils.getDimensionPixelSize(R.dimen.circle_video_height);
    /**
     * Rebuilt on each bind that gets past the URL checks. It is emptied for local covers, so those
     * URLs get no query string and the playback bundle gets null values.
     */
    private Map<String, String> bizParams;
    private RoundedImageView imageView;

    /**
     * Video URL with params appended, stored by each bind that reaches the click wiring.
     */
    public String videoUrl;
    public FrameLayout videoContainer;
    public BaseDingTalkVideoView videoView;

    public CircleVideoViewHolder(View view) {
        super(view);
        this.imageView = (RoundedImageView) view.findViewById(R.id.item_circle_video_img);
        this.videoContainer = (FrameLayout) view.findViewById(R.id.item_circle_video_img_container);
        int cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.circle_img_corner_radius);
        this.imageView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        // When createVideoView returns null, no player view is added and the container holds only
        // the cover image.
        this.videoView = LiveInterface.getInterfaceImpl().createVideoView(view.getContext());
        if (this.videoView != null) {
            // -1 is MATCH_PARENT for both width and height, so the player fills the container.
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
            this.videoContainer.addView(this.videoView, layoutParams);
        }
    }

    @Override
    public final void bindContent(@NonNull SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only content type 3 with video content is bound. setPicture with a null URL changes
        // nothing, so it is onCommentClick that actually hides the cover and drops the tap
        // handler.
        if (post == null || post.obtainContentType() != 3 || post.content == null || post.content.videoContent == null) {
            setPicture(null, 0, 0);
            onCommentClick();
            return;
        }
        String picUrl;
        if (post == null || post.obtainContentType() != 3 || post.content == null || post.content.videoContent == null) {
            picUrl = null;
        } else {
            // Falls back to the auth media id when there is no plain media id
            String picMediaId = post.content.videoContent.picMediaId;
            picUrl = TextUtils.isEmpty(picMediaId) && post.content.videoContent.picAuthMedia != null
                    ? post.content.videoContent.picAuthMedia.authMediaId : picMediaId;
        }
        // A video post with neither a plain nor an auth cover id takes the same clearing path.
        if (TextUtils.isEmpty(picUrl)) {
            setPicture(null, 0, 0);
            onCommentClick();
            return;
        }
        // A post that has a cover but no video URL is cleared too, so a tap never plays an empty
        // URL.
        String videoUrl = CirclePostUtil.getVideoUrl(post);
        if (TextUtils.isEmpty(videoUrl)) {
            setPicture(null, 0, 0);
            onCommentClick();
            return;
        }
        // Params are keyed to this post's id; they are emptied again below when the cover is a
        // local file.
        String bizEntity = SNPhotoObject.getBizEntity(post.postId);
        this.bizParams = RequestParamsBuilder.build(SNPhotoObject.BIZ_TYPE, bizEntity, null, null);
        Cell.CellSize size;
        PhotoThumbSource.ThumbResult result;
        // Shown again here because onCommentClick from an earlier bind of this holder may have
        // hidden it.
        this.imageView.setVisibility(0);
        // Local cover: the size is read from the file and calcThumbLayout turns it into display
        // width and height. A null result leaves the cover unloaded while the tap still plays.
        if (FileUtils.isLocalFile(picUrl)) {
            size = CircleImageUtils.getImageSize(picUrl);
            result = CircleImageUtils.calcThumbLayout(size);
            if (result != null) {
                setPicture(picUrl, result.width, result.height);
            }
            this.bizParams.clear();
        } else if (MediaIdManager.isMediaIdUri(picUrl)) {
            try {
                MediaId mediaId = MediaIdManager.transferToMediaIdObj(picUrl);
                size = new Cell.CellSize(mediaId.getWidth(), mediaId.getHeight());
                result = CircleImageUtils.calcThumbLayout(size);
                if (result != null) {
                    picUrl = MediaIdManager.transferToHttpUrl(picUrl);
                    setPicture(picUrl, result.width, result.height);
                }
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
                CircleLogger.logCircleMessage("[VideoViewHolder] coverDecodeError=", String.valueOf(e));
                onCommentClick();
                return;
            }
        } else {
            // Any other URL loads with a 0×0 size, which setPicture turns into full width by
            // videoHeight.
            setPicture(picUrl, 0, 0);
        }
        // Both URLs get the same params. For example, with auth_bizType=t and auth_bizEntity=e, a
        // video URL v becomes v?auth_bizType=t&auth_bizEntity=e, in the map's iteration order.
        final String finalPicUrl = appendParams(picUrl, this.bizParams);
        final String finalVideoUrl = appendParams(videoUrl, this.bizParams);
        this.videoUrl = finalVideoUrl;
        CircleGrayUtil.isDisabled();
        // The player view stays hidden; only the cover shows, and playVideo takes over on tap.
        if (this.videoView != null) {
            this.videoView.setVisibility(8);
        }
        // Replaces any handler from an earlier bind. The handler captures this bind's final URLs
        // but reads this.post and bizParams only when clicked.
        this.videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Context context = view.getContext();
                // Playback needs an Activity context. Otherwise the tap does nothing, and the
                // click event is not uploaded either.
                if (context instanceof Activity) {
                    Map<String, String> clickArgs = new HashMap<>();
                    if (CircleVideoViewHolder.this.post != null) {
                        clickArgs.put("org_id", CircleVideoViewHolder.this.post.bizId);
                        clickArgs.put("post_id", String.valueOf(CircleVideoViewHolder.this.post.postId));
                    }
                    CircleUtils.uploadClickEvent("viewContent", clickArgs);
                    // Tags the tapped view with the exact URL about to be played.
                    view.setTag(R.id.circle_item_url, finalVideoUrl);
                    CircleLogger.logCircleMessage("[VideoViewHolder] playVideoUrl=", finalVideoUrl);
                    Bundle bundle = new Bundle();
                    // Both values are null when bizParams was emptied for a local cover.
                    bundle.putString("video_auth_type", CircleVideoViewHolder.this.bizParams.get("auth_bizType"));
                    bundle.putString("video_auth_entity", CircleVideoViewHolder.this.bizParams.get("auth_bizEntity"));
                    // Uses the post passed to this bind, whose videoContent was checked as
                    // non-null before the handler was attached.
                    IMInterface.getInterfaceImpl().playVideo((Activity) context, finalVideoUrl, post.content.videoContent.fileSize, finalPicUrl, bundle);
                }
            }
        });
    }

    // Appends the params to the url as a query string
    private static String appendParams(String url, Map<String, String> params) {
        // An empty URL comes back as null. With null or empty params, the URL is returned
        // unchanged with no '?'. The first non-null entry gets '?' and each later one gets '&'.
        // Keys and values are appended verbatim.
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (params != null && !params.isEmpty()) {
            int count = 0;
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            stringBuilder.append(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    if (count == 0) {
                        stringBuilder.append("?");
                    } else {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                    count++;
                }
            }
            url = stringBuilder.toString();
        }
        return url;
    }

    /**
     * Does nothing for an empty URL or a missing image view. A 0 width or height means the size is
     * unknown, so the container becomes match-parent wide and videoHeight tall. Otherwise it takes
     * the computed thumb size, for example 400×300. The cast throws if the container's layout
     * params are not LinearLayout params.
     */
    private void setPicture(String url, int width, int height) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.imageView != null && !TextUtils.isEmpty(url)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.videoContainer.getLayoutParams();
            if (width == 0 || height == 0) {
                layoutParams.width = -1;
                layoutParams.height = videoHeight;
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            this.videoContainer.setLayoutParams(layoutParams);
            // The cover request carries bizParams, so an emptied map means a plain load.
            this.imageLoader.setImageDrawable(this.imageView, url, getListView(), 8, true, false, this.bizParams);
        }
    }

    /**
     * Hides the cover (8 is View.GONE) and removes the tap handler, leaving the post with nothing
     * to play.
     */
    private void onCommentClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.imageView.setVisibility(8);
        this.videoContainer.setOnClickListener(null);
    }
}
