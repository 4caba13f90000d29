/*
 * Shows either a remote image or a colored default icon, chosen by whether a media id is given.
 * With a media id, the rounded image view is shown and the image is loaded through the
 * ImageMagician artifact, sized to the view when it has been laid out. Without one, a
 * rounded-corner ShapeDrawable becomes the view's background, an icon glyph and color are chosen
 * by type, and the image view is cleared and hidden. The corner flags and list view must be set
 * before the first call that draws the default icon, because that call builds the background once
 * and reuses it.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.Map;

import unnamed.CircleImageUtils;
import com.alibaba.android.rimet.R;
import unnamed.ColorHelper;
import unnamed.UiUtils;
import unnamed.RequestParamsBuilder;

public class DefaultIconImageView extends FrameLayout {

    /**
     * @pandora.xml id="item_default_icon"
     */
    private IconFontTextView iconTextView;

    /**
     * @pandora.xml id="item_circle_round_image"
     */
    private RoundedImageView roundImageView;


    /**
     * Passed to the image loader along with each request; null is passed if it was never set.
     */
    private AbsListView listView;

    /**
     * Built lazily the first time a default icon is shown and reused afterwards, so later changes
     * to the corner flags or the view's size do not reshape it; only its paint color changes per
     * call.
     */
    private ShapeDrawable iconBackground;
    private boolean fromDynamicFeed;
    private boolean fromPostCard;
    private boolean cornerDefaultIcon;


    public DefaultIconImageView(@NonNull Context context) {
        super(context);
    }

    public DefaultIconImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultIconImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        roundImageView = (RoundedImageView) findViewById(R.id.item_circle_round_image);
        iconTextView = (IconFontTextView) findViewById(R.id.item_default_icon);
    }


    public void setIsFromeDynamicFeed(boolean isFromDynamicFeed) {
        fromDynamicFeed = isFromDynamicFeed;
    }

    public void setIsFromePostCard(boolean isFromPostCard) {
        fromPostCard = isFromPostCard;
    }

    public void setIsCornorForDefaultIcon(boolean isCornorForDefaultIcon) {
        cornerDefaultIcon = isCornorForDefaultIcon;
    }

    public void setAbsListView(AbsListView absListView) {
        listView = absListView;
    }

    /**
     * The image path clears the background color and icon text on success; the icon path clears
     * and hides the image view, so a reused view does not keep the other mode's content.
     */
    public final void setMediaOrIcon(String mediaId, int defaultIconType) {

        if (!TextUtils.isEmpty(mediaId)) {
            if (roundImageView != null) {
                roundImageView.setVisibility(View.VISIBLE);
            }

            try {
                String bizType = SNPhotoObject.BIZ_TYPE;
                Map<String, String> requestParams = RequestParamsBuilder.build(bizType, "", "", null);

                // Media ids are turned into an HTTP URL with a size suffix; plain http(s) strings
                // are loaded as given; any other string loads nothing, though the background and
                // icon are still cleared.
                if (MediaIdManager.isMediaIdString(mediaId)) {
                    //支持Media策略方式，按指定尺寸去下载
                    String imgUrl = MediaIdManager.transferToHttpUrl(mediaId);
                    int iconViewSize = 64;
                    iconViewSize = UiUtils.dpToPx(getContext(), iconViewSize);

                    // Before layout the width and height are 0, so 64dp converted to pixels is
                    // used for each missing side.
                    int width = roundImageView.getWidth() > 0 ? roundImageView.getWidth() : iconViewSize;
                    int height = roundImageView.getHeight() > 0 ? roundImageView.getHeight() : iconViewSize;


                    // E.g. a 192x192 view turns URL u into u + "_192x192.jpg", asking the server
                    // for an image at that size.
                    imgUrl = DDStringBuilderProxy.getDDStringBuilder().append(imgUrl).append("_").append(width).append("x").append(height).append(".jpg").toString();

                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(roundImageView, imgUrl, listView, 8, true, false, requestParams);
                } else if (mediaId.startsWith("http")) {
                    // 头像是 url 的情况
                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(roundImageView, mediaId, listView, 8, true, false, requestParams);
                }

                // Any exception thrown while loading skips these two steps and is only printed, so
                // the old background and icon text can stay.
                setBackgroundColor(0);
                iconTextView.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (iconBackground == null) {
                int corner = getResources().getDimensionPixelSize(R.dimen.circle_link_corner_radius);

                // RoundRectShape reads the radii in pairs for top-left, top-right, bottom-right
                // and bottom-left corners. Dynamic feed rounds the two left corners, post card
                // only the bottom-left, the corner flag all four, and the default the two right
                // corners. The first matching flag wins.
                float[] outerR = null;
                if (fromDynamicFeed) {
                    outerR = new float[]{corner, corner, 0, 0, 0, 0, corner, corner};
                } else if (fromPostCard) {
                    outerR = new float[]{0, 0, 0, 0, 0, 0, corner, corner};
                } else if (cornerDefaultIcon) {
                    outerR = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
                } else {
                    outerR = new float[]{0, 0, corner, corner, corner, corner, 0, 0};
                }


                RectF inset = new RectF(0, 0, getWidth(), getHeight());
                RoundRectShape shape = new RoundRectShape(outerR, inset, null);
                iconBackground = new ShapeDrawable(shape);
            }

            // Each known type sets a glyph and a fill color; 0, 107 and any unlisted type use
            // circle_poi_select_text_color, with 107 using the topic glyph and the rest the link
            // glyph.
            switch (defaultIconType) {
                case 2: //日志
                    iconTextView.setText(R.string.icon_journal_fill);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.ui_common_blue1_color));

                    break;
                case 3: //学习圈
                    iconTextView.setText(R.string.icon_Y_study_fill);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.ui_common_blue1_color));

                    break;
                case 1: // 公告
                    iconTextView.setText(R.string.icon_inform_fill);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.ui_common_orange1_color));

                    break;
                case 99:
                    iconTextView.setText(R.string.icon_topic);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.ui_common_blue1_color));

                    break;
                case 0:
                    iconTextView.setText(R.string.icon_link);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.circle_poi_select_text_color));
                    break;

                case 107:
                    iconTextView.setText(R.string.icon_topic);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.circle_poi_select_text_color));
                    break;


                default:
                    iconTextView.setText(R.string.icon_link);
                    iconBackground.getPaint().setColor(ColorHelper.getColor(R.color.circle_poi_select_text_color));

                    break;
            }

            // Always true at this point, since the block above creates the drawable when it is
            // missing.
            if (iconBackground != null) {
                CircleImageUtils.setViewBackground(this, iconBackground);
            }

            // Clearing the drawable as well as hiding the view stops it from showing an earlier
            // image if it becomes visible again.
            if (roundImageView != null) {
                roundImageView.setImageDrawable(null);
                roundImageView.setVisibility(View.GONE);
            }

        }
    }

}
