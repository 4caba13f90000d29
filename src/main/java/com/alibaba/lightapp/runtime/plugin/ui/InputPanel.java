package com.alibaba.lightapp.runtime.plugin.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelConfig;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniappBaseUIActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ChannelInterface;
import unnamed.ColorUtils;
import unnamed.InputPanelListener;
import unnamed.InputPanelWrapper;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

/**
 * 输入组件.
 * <ul><li>提供以下功能：</li>
 * <li>{@link #add(ActionRequest)} 创建输入框</li>
 * <li>{@link #remove(ActionRequest)} 移除输入框</li>
 * <li>{@link #resignInput(ActionRequest)} 收起键盘</li>
 * <li>{@link #changeMode(ActionRequest)} 编辑模式中修改文本</li>
 * <li>{@link #getCurrentInput(ActionRequest)} 获取当前编辑模式中的文本信息</li>
 * <li>{@link #atPick(ActionRequest)} 添加指定的at用户</li>
 * </ul>
 */
public class InputPanel extends Plugin {

    private static final String CHANNEL_INPUT_PANEL = "channel.inputPanel";
    private static final String ERROR_MSG_INPUT_PANEL_NULL = "InputPanel is null";
    private static final String ERROR_MSG_REQ_ARGS_NULL = "req args is null";
    private static final String TAG = "InputPanel";

    private FrameLayout mContentParent;

    private InputPanelWrapper mInputPanelWrapper;

    private String mChannelNamespace = CHANNEL_INPUT_PANEL;

    private long mAtSeed;
    private BroadcastReceiver mAtBroadcastReceiver;

    private View mInputPanelView;

    @PluginAction(async = true)
    public ActionResponse add(final ActionRequest req) {
        if (null == req.args) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_REQ_ARGS_NULL);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.info("JsApi", TAG, "[InputPanel] add");

                destroyInternal();

                try {
                    JSONObject jsonEnablePlus = req.args.optJSONObject("enablePlus");
                    JSONArray plusItemsJsonArray = null;
                    if (null != jsonEnablePlus) {
                        plusItemsJsonArray = jsonEnablePlus.optJSONArray("items");
                    }

                    mChannelNamespace = req.args.optString("channelNamespace", CHANNEL_INPUT_PANEL);

                    InputPanelConfig.Builder builder = new InputPanelConfig.Builder();
                    builder.placeholder = req.args.optString("placeholder");
                    builder.text = req.args.optString("text");
                    builder.returnKey = req.args.optInt("returnKey");
                    builder.enableEmotion = req.args.has("enableEmotion");
                    builder.enablePlus = req.args.has("enablePlus");
                    builder.plusItems = plusItemsJsonArray;
                    InputPanelConfig inputPanelConfig = builder.build();

                    mInputPanelWrapper = new InputPanelWrapper(getContext(), inputPanelConfig);
                    mInputPanelWrapper.listener = new InputPanelListener() {
                        @Override
                        public void onInputAt() {
                            handleInputAt(req);
                        }

                        @Override
                        public void onClickPlusItem(int index) {
                            handleClickPlusItem(index);
                        }

                        @Override
                        public void onSendData(String content, Map<Long, String> at) {
                            handleSendData(content, at);
                        }

                        @Override
                        public void onInputFocusChange(boolean inputFocus) {
                            handleInputFocusChange(inputFocus);
                        }

                        @Override
                        public void onHeightChange(int inputBarHeight, int keyboardHeight) {
                            handleHeightChange(inputBarHeight, keyboardHeight);
                        }
                    };

                    if (getContext() instanceof MiniappBaseUIActivity) {
                        MiniappBaseUIActivity inputContext = (MiniappBaseUIActivity) getContext();
                        mContentParent = (FrameLayout) inputContext.findViewById(inputContext.getContentId());
                    }
                    if (null == mContentParent && getContext() instanceof DingtalkBaseActivity) {
                        DingtalkBaseActivity inputContext = (DingtalkBaseActivity) getContext();
                        mContentParent = (FrameLayout) inputContext.findViewById(inputContext.getContentId());
                    }
                    if (null == mContentParent && getContext() instanceof Activity) {
                        Activity inputContext = (Activity) getContext();
                        mContentParent = (FrameLayout) inputContext.findViewById(android.R.id.content);
                    }
                    if (null == mContentParent) {
                        return;
                    }

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                    mInputPanelView = mInputPanelWrapper.panelView;
                    mInputPanelView.setBackgroundColor(ColorUtils.getColor(getContext(),
                        R.color.pure_white));
                    mContentParent.addView(mInputPanelView, params);
                    success(req.callbackId);
                } catch (Exception e) {
                    fail(e.getMessage(), req.callbackId);
                }
            }
        });
        return ActionResponse.furtherResponse();
    }

    private void handleInputAt(ActionRequest req) {
        final JSONObject jsonEnableAt = req.args.optJSONObject("enableAt");
        if (null != jsonEnableAt) {
            String cid = jsonEnableAt.optString("cid");
            if (!TextUtils.isEmpty(cid)) {
                // at跳转选人
                mAtSeed = AppUtils.generateSeed();
                IMInterface.getInstance().startAtPicker(getContext(), cid, mAtSeed);
                // 注册广播
                registerAtReceiver(cid);
                success(req.callbackId);
            } else {
                // 解析指定的at列表
                List<Long> uidList = parseUidList(jsonEnableAt.optJSONArray("uids"));
                if (null != uidList && null != mInputPanelWrapper) {
                    mInputPanelWrapper.addAtUids(uidList);
                    success(req.callbackId);
                } else {
                    ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(
                        mChannelNamespace);
                    if (null != channel) {
                        channel.send("didAtTagInput", false, new com.alibaba.fastjson.JSONObject());
                    }
                }
            }
        }
    }

    private void registerAtReceiver(final String cid) {
        if (null != mAtBroadcastReceiver) {
            return;
        }
        mAtBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String activityIdentify = intent.getStringExtra("activity_identify");
                if ("ACTIVITY_IDENTIFY_AT".equals(activityIdentify)) {
                    long seed = intent.getLongExtra("intent_key_at_seed", 0L);
                    if (mAtSeed == seed) {
                        List<UserIdentityObject> userIdentities = intent.getParcelableArrayListExtra(
                            "choose_user_identities");
                        handleAtData(cid, userIdentities);
                    }
                }
            }
        };
        if (null != mInputPanelWrapper) {
            mInputPanelWrapper.registerReceiver(mAtBroadcastReceiver,
                new IntentFilter("com.workapp.choose.people.from.group.member"));
        }
    }

    private void handleAtData(String cid, final List<UserIdentityObject> userIdentities) {
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(final Conversation conversation) {
                if (null != conversation) {
                    IMInterface.getInstance().buildAtInfo(getContext(), conversation, userIdentities,
                        new Callback<Pair<String, Map<Long, String>>>() {
                            @Override
                            public void onProgress(Pair<String, Map<Long, String>> data, int progress) {
                            }

                            @Override
                            public void onSuccess(Pair<String, Map<Long, String>> data) {
                                if (null != data && null != mInputPanelWrapper) {
                                    InputPanelWrapper inputPanelWrapper = mInputPanelWrapper;
                                    String replacedAtString = data.first;
                                    Map<Long, String> atMap = data.second;
                                    if (null != replacedAtString && null != atMap) {
                                        inputPanelWrapper.atUidMap.putAll(atMap);
                                        inputPanelWrapper.refreshAtSpans();
                                        SpannableString content = new SpannableString(replacedAtString);
                                        for (int i = 0; i < content.length(); i++) {
                                            if (content.charAt(i) == '\u0007') {
                                                content.setSpan(" ", i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                        inputPanelWrapper.setSpannableText(content);
                                    }
                                }
                            }

                            @Override
                            public void onException(String code, String reason) {
                                Logger.info("lightapp", TAG, AppStringUtils.concat(
                                    "buildAtInfo error: ", code, ", ", reason));
                            }
                        });
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger.info("lightapp", TAG, AppStringUtils.concat(
                    "buildAtInfo->getConversation error: ", code, ", ", reason));
            }
        }, cid);
    }

    private void handleClickPlusItem(int index) {
        ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(mChannelNamespace);
        if (null != channel) {
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            data.put("index", index);
            channel.send("didPlusItemClick", false, data);
        }
    }

    private void handleSendData(String content, Map<Long, String> at) {
        ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(mChannelNamespace);
        if (null != channel) {
            Logger.info("JsApi", TAG, "[InputPanel] didReturnText");
            channel.send("didReturnText", false, buildCallbackJson(content, at));
        }
    }

    private void handleInputFocusChange(boolean inputFocus) {
        if (!inputFocus) {
            ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(mChannelNamespace);
            if (null != channel) {
                String text = null;
                Map<Long, String> at = null;
                if (null != mInputPanelWrapper) {
                    text = mInputPanelWrapper.panelView.getMessageEditContent();
                    at = mInputPanelWrapper.atUidMap;
                }
                channel.send("didEndTextInput", false, buildCallbackJson(text, at));
            }
        }
    }

    private void handleHeightChange(int inputBarHeight, int keyboardHeight) {
        ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(mChannelNamespace);
        if (null != channel) {
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            data.put("inputBarHeight", inputBarHeight);
            data.put("keyboardHeight", keyboardHeight);
            channel.send("didHeightChange", false, data);
        }
    }

    private com.alibaba.fastjson.JSONObject buildCallbackJson(String content, Map<Long, String> at) {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        if (null != content) {
            data.put("text", content);
        }
        com.alibaba.fastjson.JSONObject atJson = new com.alibaba.fastjson.JSONObject();
        if (null != at && at.size() > 0) {
            for (Map.Entry<Long, String> entry : at.entrySet()) {
                if (null == entry) {
                    continue;
                }
                atJson.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            data.put("at", atJson);
        }
        return data;
    }

    @PluginAction(async = true)
    public ActionResponse remove(final ActionRequest req) {
        if (null == mInputPanelWrapper || null == mInputPanelView) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_INPUT_PANEL_NULL);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("JsApi", TAG, "[InputPanel] remove");

                destroyInternal();
                success(req.callbackId);
            }
        });

        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = true)
    public ActionResponse resignInput(final ActionRequest req) {
        if (null == mInputPanelWrapper) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_INPUT_PANEL_NULL);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mInputPanelWrapper) {
                    Logger.info("JsApi", TAG, "[InputPanel] resignInput");
                    mInputPanelWrapper.clearFocus();
                    success(req.callbackId);
                }
            }
        });

        return ActionResponse.furtherResponse();
    }

    /**
     * 修改文本内容、提示文字、at用户列表及焦点
     */
    @PluginAction(async = true)
    public ActionResponse changeMode(final ActionRequest req) {
        if (null == req.args) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_REQ_ARGS_NULL);
        }

        if (null == mInputPanelWrapper) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_INPUT_PANEL_NULL);
        }

        try {
            final JSONObject jsonObject = req.args.optJSONObject("text");
            if (null != jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mInputPanelWrapper) {
                            String text = jsonObject.optString("text");
                            String placeholder = jsonObject.optString("placeholder");
                            boolean focus = jsonObject.optInt("focus") == 1;
                            JSONObject jsonAtUsers = jsonObject.optJSONObject("atUsers");

                            Map<Long, String> atUsers = parseUidNickMap(jsonAtUsers);
                            Logger.info("JsApi", TAG, "[InputPanel] changeMode");

                            InputPanelWrapper inputPanelWrapper = mInputPanelWrapper;
                            // 设置placeholderString
                            inputPanelWrapper.panelView.setTexthint(placeholder);
                            // 设置文本
                            inputPanelWrapper.panelView.getSendMessageEditText().setText(text);
                            if (null != text) {
                                inputPanelWrapper.panelView.getSendMessageEditText().setSelection(text.length());
                            }
                            // 设置at用户列表
                            if (null != atUsers) {
                                inputPanelWrapper.atUidMap = atUsers;
                            } else {
                                inputPanelWrapper.atUidMap.clear();
                            }
                            // 聚焦
                            if (focus) {
                                inputPanelWrapper.requestFocus();
                            } else {
                                inputPanelWrapper.clearFocus();
                            }

                            success(req.callbackId);
                        }
                    }
                });
            } else {
                fail("text is null", req.callbackId);
            }
        } catch (Exception e) {
            fail(e.getMessage(), req.callbackId);
        }

        return ActionResponse.furtherResponse();
    }

    /**
     * 添加指定uid列表为at用户
     */
    @PluginAction(async = true)
    public ActionResponse atPick(final ActionRequest req) {
        if (null == req.args) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_REQ_ARGS_NULL);
        }

        if (null == mInputPanelWrapper) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_INPUT_PANEL_NULL);
        }

        List<Long> atUids = parseUidList(req.args.optJSONArray("uids"));

        if (null != mInputPanelWrapper) {
            mInputPanelWrapper.addAtUids(atUids);
            success(req.callbackId);
        }

        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = true)
    public ActionResponse getCurrentInput(final ActionRequest req) {
        if (null == req.args) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_REQ_ARGS_NULL);
        }

        if (null == mInputPanelWrapper) {
            return new ActionResponse(ActionResponse.Status.ERROR, ERROR_MSG_INPUT_PANEL_NULL);
        }

        String content = mInputPanelWrapper.panelView.getMessageEditContent();
        Map<Long, String> at = mInputPanelWrapper.atUidMap;

        org.json.JSONObject data = new JSONObject();
        try {
            if (null != content) {
                data.put("text", content);
            }
            org.json.JSONObject atJson = new JSONObject();
            if (null != at && at.size() > 0) {
                for (Map.Entry<Long, String> entry : at.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    atJson.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                data.put("at", atJson);
            }
            success(data, req.callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ActionResponse.furtherResponse();
    }

    private List<Long> parseUidList(JSONArray jsonUids) {
        if (null == jsonUids) {
            return null;
        }
        List<Long> result = new ArrayList<>();
        for (int i = 0, length = jsonUids.length(); i < length; i++) {
            result.add(jsonUids.optLong(i));
        }
        return result;
    }

    private Map<Long, String> parseUidNickMap(JSONObject jsonUidNicks) {
        if (null == jsonUidNicks) {
            return null;
        }
        Map<Long, String> result = new HashMap<>(16);
        Iterator<String> iter = jsonUidNicks.keys();
        while (iter.hasNext()) {
            String uid = iter.next();
            String nick = jsonUidNicks.optString(uid);
            result.put(NumberUtils.parseLong(uid, 0L), nick);
        }
        return result;
    }

    private void destroyInternal() {
        if (null != mInputPanelWrapper) {
            mInputPanelWrapper.release();
            mAtBroadcastReceiver = null;
            mInputPanelWrapper = null;
        }
        if (null != mContentParent && null != mInputPanelView) {
            mContentParent.removeView(mInputPanelView);
            mContentParent = null;
        }
        mInputPanelView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.info("JsApi", TAG, "[InputPanel] onDestroy");
        destroyInternal();

    }
}
