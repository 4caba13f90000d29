/*
 * A composer's input panel: a row of icon buttons for keyboard, picture, space, location, topic,
 * emotion and rank list, plus an emotion picker footer. The constructor inflates the layout, looks
 * up every child view and wires its click handling, so all fields are set before any setter is
 * called. Clicks are passed on to three holders: a plain topic OnClickListener, an
 * InputPanelActionListener for emotion picks and an AttachmentActionListener for picture, space,
 * location and rank list. The space, emotion and rank list actions also upload a click event
 * tagged with the current org id, whether or not a listener is set.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.HashMap;
import java.util.Map;

import unnamed.CircleGrayUtil;
import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;
import unnamed.OrgCenter;

public class CircleInputPanelView extends RelativeLayout {

    /**
     * The icon fields are found by id in the constructor and stay bound to those inflated views
     * for the life of the panel.
     */
    private IconFontTextView keyboardIcon;
    private IconFontTextView pictureIcon;
    private IconFontTextView spaceIcon;
    private IconFontTextView locationIcon;
    public IconFontTextView topicIcon;
    private IconFontTextView emotionIcon;
    /**
     * Public so callers can show or configure the emotion grid directly; hideFooterView is the
     * only place here that changes its visibility.
     */
    public EmotionFooterView emotionFooterView;
    private IconFontTextView rankListIcon;
    public View.OnClickListener topicClickListener;
    public InputPanelActionListener inputPanelActionListener;
    /**
     * Receives all four attachment callbacks and is set through setOnLocationActionListener.
     */
    private AttachmentActionListener attachmentActionListener;

    public CircleInputPanelView(Context context) {
        this(context, null);
    }

    public CircleInputPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleInputPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software rendering is applied to the whole panel and all its children, before inflation.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.circle_post_input_panel_layout, this);
        keyboardIcon = (IconFontTextView) findViewById(R.id.iv_keyboard);
        pictureIcon = (IconFontTextView) findViewById(R.id.iv_picture);
        spaceIcon = (IconFontTextView) findViewById(R.id.iv_space);
        locationIcon = (IconFontTextView) findViewById(R.id.iv_location);
        topicIcon = (IconFontTextView) findViewById(R.id.iv_topic);
        emotionIcon = (IconFontTextView) findViewById(R.id.iv_emotion);
        emotionFooterView = (EmotionFooterView) findViewById(R.id.rl_circle_input_panel_emotion_footer_view);
        // Only the footer's bottom bar is turned off; its emotion grid stays in use.
        emotionFooterView.setBottomBarVisible(false);

        rankListIcon = (IconFontTextView) findViewById(R.id.iv_rankList);
        // The rank list icon's visibility is decided once, here, so a later change in
        // CircleGrayUtil's answer does not show or hide it.
        rankListIcon.setVisibility(CircleGrayUtil.isPostRankListEnable() ? View.VISIBLE : View.GONE);

        keyboardIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPanelActionListener != null) {
                    InputPanelActionListener listener = inputPanelActionListener;
                }
            }
        });

        pictureIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentActionListener != null) {
                    attachmentActionListener.onPictureClick();
                }
            }
        });

        // The event is uploaded after the callback and even when no listener is set, so every tap
        // is counted.
        spaceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentActionListener != null) {
                    attachmentActionListener.onSpaceClick();
                }

                // Each event map holds one entry, org_id, set to the current org id as text.
                Map<String, String> map = new HashMap<String, String>();
                map.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
                CircleUtils.uploadClickEvent("addDocument", map);
            }
        });

        locationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentActionListener != null) {
                    attachmentActionListener.onLocationClick();
                }
            }
        });

        // The topic listener is read at click time, so setOnTopicClickListener may be called
        // before or after construction.
        topicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null) {
                    topicClickListener.onClick(v);
                }
            }
        });

        // 系统表情
        emotionFooterView.setEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionItem item) {
                // A null item ends here, so neither the listener nor the addEmoji event sees it.
                if (item == null) {
                    return;
                }
                if (inputPanelActionListener != null) {
                    inputPanelActionListener.onEmotionSelected(item);
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
                CircleUtils.uploadClickEvent("addEmoji", map);
            }
        });

        // 表情删除
        emotionFooterView.setEmotionDeleteClickListener(new EmotionFooterView.OnEmotionDeleteClickListener() {
            @Override
            public void onClick() {
                if (inputPanelActionListener != null) {
                    InputPanelActionListener listener = inputPanelActionListener;
                }
            }
        });

        // Same order as the space icon: callback first if set, then the addRankList event on every
        // tap.
        rankListIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentActionListener != null) {
                    attachmentActionListener.onRankListClick();
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
                CircleUtils.uploadClickEvent("addRankList", map);
            }
        });
    }

    /**
     * Exposes the icon so callers can restyle or reposition it; its click handling stays as wired
     * above.
     */
    public IconFontTextView getRankListIcon() {
        return rankListIcon;
    }

    public void setOnTopicClickListener(OnClickListener listener) {
        topicClickListener = listener;
    }

    /**
     * Replaces any earlier listener; null stops emotion picks from being forwarded.
     */
    public void setOnInputPanelActionListener(InputPanelActionListener listener) {
        inputPanelActionListener = listener;
    }

    /**
     * Despite the name, the listener handles picture, space and rank list taps as well as
     * location.
     */
    public void setOnLocationActionListener(AttachmentActionListener attachmentActionListener) {
        this.attachmentActionListener = attachmentActionListener;
    }

    /**
     * The keyboard and emotion buttons are returned so callers can attach their own behaviour; the
     * emotion icon gets no listener in this class.
     */
    public IconFontTextView getKeyboardButton() {
        return keyboardIcon;
    }

    public IconFontTextView getEmotionButton() {
        return emotionIcon;
    }

    /**
     * The given params replace the footer's current ones outright.
     */
    public void setLayoutParamsOfFooterView(LinearLayout.LayoutParams layoutParams) {
        if (emotionFooterView != null) {
            emotionFooterView.setLayoutParams(layoutParams);
        }
    }

    /**
     * GONE also removes the footer from layout; making it visible again is left to callers through
     * emotionFooterView.
     */
    public final void hideFooterView() {
        if (emotionFooterView != null) {
            emotionFooterView.setVisibility(GONE);
        }
    }

    /**
     * A disabled view stops receiving clicks, so the matching attachment callback and event do not
     * fire.
     */
    public void setPicIconEnable(boolean enable) {
        if (pictureIcon != null) {
            pictureIcon.setEnabled(enable);
        }
    }

    public void setSpaceIconEnable(boolean enable) {
        if (spaceIcon != null) {
            spaceIcon.setEnabled(enable);
        }
    }

    public void setRankListIconEnable(boolean enable) {
        rankListIcon.setEnabled(enable);
    }

    /**
     * Implemented by the composer to insert a chosen emotion into its text.
     */
    public interface InputPanelActionListener {
        void onEmotionSelected(EmotionGridView.EmotionItem item);
    }

    /**
     * One callback per attachment icon, each called on the UI thread from that icon's click.
     */
    public interface AttachmentActionListener {
        void onPictureClick();

        void onSpaceClick();

        void onLocationClick();

        void onRankListClick();
    }
}
