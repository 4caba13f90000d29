package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * A user's, group's or organisation's avatar: the picture when one is set, else the last two
 * characters of the name on a round patch whose colour follows the name.
 */
public class AvatarImageView extends ImageView {
    /** The avatar size, in dp, that thumbnails are asked for. */
    public static float DEFAULT_SIZE_DP = 40f;
    /** The thumbnail size, in pixels at the default density, that avatar pictures are fetched in. */
    public static final int DEFAULT_SIZE = 120;
    public static final int AVATAR_SIZE = DEFAULT_SIZE;
    private static final int[] COLORS = {0xFF5C8FD8, 0xFF50B46A, 0xFFF0A23E, 0xFFE5675A, 0xFF8B7BD3, 0xFF3AB0B8};

    public int avatarType;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name;
    private String mediaId;
    private boolean burnChat;
    private int imageSize = DEFAULT_SIZE;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows the avatar of a name and its picture's media id; either may be missing. */
    public void setAvatar(String name, String mediaId) {
        this.name = name;
        this.mediaId = mediaId;
        invalidate();
    }

    public void setAvatar(String name, String mediaId, Object listView) {
        setAvatar(name, mediaId);
    }

    public void setAvatar(Object name, Object mediaId) {
        setAvatar(asString(name), asString(mediaId));
    }

    public void showAvatar(String name, String mediaId) {
        setAvatar(name, mediaId);
    }

    public void showAvatar(String name, String mediaId, Object listView) {
        setAvatar(name, mediaId);
    }

    public void showAvatar(Object name, Object mediaId) {
        setAvatar(asString(name), asString(mediaId));
    }

    public void showAvatar(Object name, String mediaId) {
        setAvatar(asString(name), mediaId);
    }

    public void showAvatar(String name, Object mediaId) {
        setAvatar(name, asString(mediaId));
    }

    public void loadAvatar(String name, String mediaId, AbsListView listView) {
        setAvatar(name, mediaId);
    }

    public void loadAvatar(String name, String mediaId, Object listView) {
        setAvatar(name, mediaId);
    }

    public void loadAvatar(Object name, String mediaId) {
        setAvatar(asString(name), mediaId);
    }

    /** The name's patch only, as when the picture cannot be had. */
    public void loadFallbackAvatar(String name, String mediaId, AbsListView listView) {
        setAvatar(name, null);
    }

    public void bindAvatar(String name, String mediaId, Object listView) {
        setAvatar(name, mediaId);
    }

    public void setUserAvatar(String name, String mediaId, Object listView) {
        setAvatar(name, mediaId);
    }

    public void setGroupAvatar(String name, String mediaId) {
        setAvatar(name, mediaId);
    }

    public void setAvatarInfo(String name, String mediaId) {
        setAvatar(name, mediaId);
    }

    /** A burn-after-reading chat hides who is talking: the patch shows no name. */
    public void setBurnChat(boolean burnChat) {
        this.burnChat = burnChat;
        invalidate();
    }

    public void setTFSImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getTFSImageSize() {
        return imageSize;
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setTextSize(int size) {
        setTextSize((float) size);
    }

    public String getName() {
        return name;
    }

    public String getMediaId() {
        return mediaId;
    }

    /** The characters the patch shows: the last two of the name. */
    public String getAvatarText() {
        if (burnChat || TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        backgroundPaint.setColor(name == null ? COLORS[0] : COLORS[Math.abs(name.hashCode() % COLORS.length)]);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, backgroundPaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getAvatarText(), getWidth() / 2f, y, textPaint);
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
