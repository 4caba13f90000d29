/*
 * Hosts a mini widget card inside a frame container at the top of the topic list and keeps it
 * sized to the widget's reported width. When the layout is inflated, the view finds the container
 * and loads a per-organization id from preferences, creating it on first use. It also records the
 * screen width in dip and nests an empty cardData object inside the parameters sent with widget
 * updates. The callback field applies a size change only when it comes from the widget held in
 * miniWidgetInfo, then pushes the new parameters through miniWidgetManager. Nothing in this class
 * assigns those two fields, so size updates apply only after a caller sets them.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import unnamed.AppUtils;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.MiniWidgetManager;
import unnamed.OrgCenter;
import unnamed.PreferenceStore;
import unnamed.WidgetInfo;

/**
 * 固定在顶部的小卡片
 */
public class TopicStickyDynamicHeaderView extends LinearLayout {
    public FrameLayout containerLayout;
    public String uniqueId;
    public int screenWidth;
    public MiniWidgetManager miniWidgetManager;
    public WidgetInfo miniWidgetInfo;
    public JSONObject cardData;
    public JSONObject miniWidgetParams;


    public TopicStickyDynamicHeaderView(Context context) {
        super(context);
    }

    public TopicStickyDynamicHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicStickyDynamicHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerLayout = (FrameLayout) findViewById(R.id.item_sticky_topic_dynamic_container_layout);
        // The id comes from the current organization, so switching organizations gives a different
        // persisted id.
        uniqueId = getOrCreateUniqueId(String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
        // The pixel width is converted to dip and truncated to an int.
        screenWidth = (int)AppUtils.pxToDip(getContext(), (float) AppUtils.getScreenWidth(getContext()));
        cardData = new JSONObject();
        miniWidgetParams = new JSONObject();
        // At this point the entry holds the JSONObject itself; after the first applied size change
        // it holds the serialized string instead.
        miniWidgetParams.put("cardData", cardData);


    }


    /**
     * The id is stored under a key built from orgId plus a fixed suffix, for example "123" gives
     * "123_circle_pref_key_mini_widget_stick_topic_unique_id". A missing or empty stored value is
     * replaced by a random UUID that is written back, so later calls for the same org return the
     * same value.
     */
    public String getOrCreateUniqueId(String orgId) {
        String uniqueId = PreferenceStore.getString(buildPrefKey(orgId), "");
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
            PreferenceStore.putString(buildPrefKey(orgId), uniqueId);
        }
        return uniqueId;
    }

    private static String buildPrefKey(String orgId) {
        return new DDStringBuilder(orgId).append("_").append("circle_pref_key_mini_widget_stick_topic_unique_id")
                .toString();
    }


    /**
     * 显示或隐藏小卡片容器
     * @param visible 是否显示
     */
    public void setContainerVisibility(boolean visible) {
        if (containerLayout != null) {
            containerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }




    public MiniWidgetManager.MiniWidgetCallback miniWidgetCallback = new MiniWidgetManager.MiniWidgetCallback() {

        @Override
        public final void onSizeChange(String uniqueId, float width, float height) {
            // Events for any other widget id, or those that arrive before miniWidgetInfo is set,
            // are only logged.
            if (miniWidgetInfo != null && TextUtils.equals(miniWidgetInfo.uniqueId, uniqueId)) {
                // Exact float comparison on width only, so a change in height alone with the same
                // width is ignored.
                if (miniWidgetInfo.width != width) {
                    if (cardData != null && miniWidgetParams != null && miniWidgetManager!= null) {
                        miniWidgetInfo.width = width;
                        miniWidgetInfo.height = height;
                        cardData.put("maxWidth", width);
                        // The map is re-serialized so the update carries the new maxWidth.
                        miniWidgetParams.put("cardData", cardData.toJSONString());
                        miniWidgetManager.update(miniWidgetInfo, miniWidgetParams);
                    }
                }
            }
            // Logged for every event, whether or not it was applied.
            CircleLogger.logCircleMessage("[TopicStickyDynamicHeaderView] onMiniWidgetSizeChange uniqueId=", uniqueId, " width=", String.valueOf(width), " height=", String.valueOf(height));
        }

        @Override
        public final void onFinish() {
            // The container is shown only when the widget reports it has finished.
            setContainerVisibility(true);
            // This logs the view's own field, since onFinish receives no id.
            CircleLogger.logCircleMessage("[TopicStickyDynamicHeaderView] onMiniWidgetFinish uniqueId=", uniqueId);
        }

        @Override
        public final void onException(String uniqueId, int errCode, String errMessage, boolean pollingSdkErr) {
            CircleLogger.logCircleMessage("[TopicStickyDynamicHeaderView] init miniwidget fail uniqueId=", uniqueId, " errCode=", String.valueOf(errCode), " errMessage=", errMessage);
        }

        @Override
        public final void onCallbackData(String uniqueId, JSONObject data) {

        }
    };


}
