/*
 * Shows live-stream settings as a full-height bottom sheet of switches and reports the chosen
 * values back to the host activity when the fragment is destroyed. newInstance packs a
 * SettingObject, a cid and a request code into the arguments. onCreate unpacks them and finishes
 * the host activity if the cid is missing or empty. onCreateDialog builds the sheet and seeds each
 * switch from the SettingObject. onDestroy reads the switches back into a new SettingObject and
 * delivers it through ActivityResultListener.onActivityResult with the stored request code.
 */
package com.alibaba.android.dingtalk.live.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityResultListener;
import unnamed.CallbackProxyFactory;
import unnamed.LiveFeatureSwitch;
import com.alibaba.android.rimet.R;

/**
 * 直播设置界面
 */
public class LiveSettingFragment extends BottomSheetDialogFragment implements View.OnClickListener, DtSwitchView.OnCheckedChangeListener {

    /**
     * Copied from the SettingObject. When false, the sheet belongs to an ongoing live, and the
     * save-playback and link-mic rows are hidden.
     */
    private boolean isFromCreate;
    private SettingObject settingObject;
    private DtSwitchView supportLinkMicToggle;
    private DtSwitchView savePlayToggle;
    private DtSwitchView allowOutsideGroupToggle;
    private DtSwitchView allowAudienceShareToggle;
    /**
     * Passed back unchanged as the requestCode of the result, so the host can match the result to
     * its request.
     */
    private int reqCode;
    private BottomSheetBehavior behavior;

    public static LiveSettingFragment newInstance(SettingObject shareSetting, String cid, int req_code) {
        LiveSettingFragment fragment = new LiveSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(SettingObject.INTENT_KEY, shareSetting);
        args.putString(INTENT_KEY_CID, cid);
        args.putInt(REQ_CODE, req_code);
        fragment.setArguments(args);
        fragment.setCancelable(true);
        return fragment;
    }

    private static final String INTENT_KEY_CID = "cid";
    private static final String REQ_CODE = "req_code";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false when there are no arguments, so a fragment created without newInstance also
        // finishes its host activity.
        boolean isParamspass = false;
        Bundle args = getArguments();
        if (args != null) {
            SettingObject object = (SettingObject) args.getSerializable(SettingObject.INTENT_KEY);
            // A missing SettingObject falls back to the no-argument defaults: create flow, save
            // playback on, link mic off, and both share options off.
            settingObject = object == null ? new SettingObject() : object;
            isFromCreate = settingObject.isFromCreate;
            reqCode = args.getInt(REQ_CODE);
            // The cid value is only checked for being non-empty; it is not stored.
            isParamspass = !TextUtils.isEmpty(args.getString(INTENT_KEY_CID));
        }
        if (!isParamspass) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setOnDismissListener(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.live_setting_fragment, null);
        
        View downArrowView = view.findViewById(R.id.icon_down_arrow_view);
        // The dialog is stored as the arrow's tag, so onClick can dismiss it without keeping a
        // field.
        downArrowView.setTag(dialog);
        downArrowView.setOnClickListener(this);

        dialog.setContentView(view);

        View parent = (View) view.getParent();
        if (parent != null) {
            behavior = BottomSheetBehavior.from(parent);
            // The peek height is set to the full screen height in pixels, so even the collapsed
            // state shows the whole sheet.
            int height = getResources().getDisplayMetrics().heightPixels;
            behavior.setPeekHeight(height);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if(bottomSheet != null) {
            // A MATCH_PARENT height on the sheet container, together with the expanded state set
            // below, makes the sheet fill the screen.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        savePlayToggle = (DtSwitchView) view.findViewById(R.id.save_play_toggle);
        supportLinkMicToggle = (DtSwitchView) view.findViewById(R.id.support_link_mic_toggle);
        View linkMicLayout = view.findViewById(R.id.link_mic_layout);
        // The link-mic row is shown only when the feature switch is on; the create check below can
        // still hide it afterwards.
        linkMicLayout.setVisibility(LiveFeatureSwitch.isLinkMicEnabled() ? View.VISIBLE : View.GONE);
        allowOutsideGroupToggle = (DtSwitchView) view.findViewById(R.id.allow_outside_group_see_toggle);
        allowAudienceShareToggle = (DtSwitchView) view.findViewById(R.id.allow_audience_share_toggle);

        // Only these two switches get the listener, so changes to save playback and link mic are
        // never tracked.
        allowOutsideGroupToggle.setOnCheckedChangeListener(this);
        allowAudienceShareToggle.setOnCheckedChangeListener(this);
        if (!isFromCreate) {
            linkMicLayout.setVisibility(View.GONE);
            View savePlayLayout = view.findViewById(R.id.save_play_layout);
            savePlayLayout.setVisibility(View.GONE);
        }
        // 要给toggle设置初始状态
        savePlayToggle.setChecked(settingObject.sdkSetting.isSavePlay);
        supportLinkMicToggle.setChecked(settingObject.sdkSetting.isSupportLinkMic);
        allowOutsideGroupToggle.setChecked(settingObject.shareSetting.allowOutSideGroupBroadcast);
        allowAudienceShareToggle.setChecked(settingObject.shareSetting.allowAudienceShare);

        return dialog;
    }

    @Override
    public final void onCheckedChanged(View view, boolean isChecked) {
        if (view == allowOutsideGroupToggle) {
            Map<String, String> params = new HashMap<>();
            params.put("on", isChecked ? "1" : "0");
            // "living" is "0" for the create flow and "1" for an ongoing live, and "on" carries
            // the new state. For example, turning on outside viewing during a live sends on=1 and
            // living=1.
            params.put("living", isFromCreate ? "0" : "1");
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("public_type_switch", params);
        } else if (view == allowAudienceShareToggle) {
            Map<String, String> params = new HashMap<>();
            params.put("on", isChecked ? "1" : "0");
            params.put("living", isFromCreate ? "0" : "1");
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("viewer_share_type_switch", params);
        }
    }

    @Override
    public void onDestroy() {
        // The result is sent before super.onDestroy, and only when the host implements
        // ActivityResultListener; any other host gets nothing.
        Activity activity = getActivity();
        if (activity instanceof ActivityResultListener) {
            // 回调指定callback.
            ActivityResultListener listener = (ActivityResultListener) activity;
            // Each value is read from the switch's checked field, and a switch that was never
            // created because the dialog was not built gives false. Hidden rows still report the
            // values they were seeded with.
            SettingObject settingData = new SettingObject(isFromCreate,
                    savePlayToggle != null && savePlayToggle.checked,
                    supportLinkMicToggle != null && supportLinkMicToggle.checked,
                    allowOutsideGroupToggle != null && allowOutsideGroupToggle.checked,
                    allowAudienceShareToggle != null && allowAudienceShareToggle.checked);
            Intent data = new Intent();
            data.putExtra(SettingObject.INTENT_KEY, settingData);
            listener.onActivityResult(reqCode, Activity.RESULT_OK, data);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.icon_down_arrow_view) {
            Object tag = v.getTag();
            // The tag type is checked, so a click on a view that does not carry the dialog tag
            // does nothing.
            if (tag instanceof Dialog) {
                Dialog dialog = (Dialog) tag;
                dialog.dismiss();
            }
        }
    }
}
