/*
 * Drives the start-live screen: the constructor puts a black, full-size preview container at the
 * bottom of the window, and loadRecommendRecords first checks the native libraries, then creates
 * the LivePushEngine bound to that container and tells the view that init is complete. Until then
 * streamer is null, and every method that uses it does nothing, including resume and the camera
 * controls. The toggle binders and applySettings write the effective link-mic and save-replay
 * values into the view's LiveConfig. startLive reads them back, together with the streamer state
 * and the settings, to fill the push-stream page intent, and then releases the streamer. The same
 * method also shows recommended records, from a per-conversation cache or from a request.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordRspV2Object;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Presenter for the start-live page.
 */
public final class StartLivePresenterImpl implements StartLiveContract.StartLivePresenter {

    /**
     * Package-private so the anonymous callbacks below can reach it through the outer instance.
     */
    StartLiveContract.StartLiveView view;
    private RelativeLayout container;

    /**
     * Null until the so check succeeds and after releaseStreamer; every use checks it first.
     */
    LivePushEngine streamer;

    /**
     * Null until applySettings runs; it goes to the push-stream page only when it is set.
     */
    SettingObject settings;

    /**
     * Kept only to seed the settings page in updateLiveSettings.
     */
    private boolean allowOutsideGroupBroadcast;

    private boolean allowAudienceShare;

    /**
     * Time of the last opening of the settings page, used to ignore repeated taps.
     */
    private long lastUpdateTime;

    public StartLivePresenterImpl(@NonNull StartLiveContract.StartLiveView view) {
        this.view = view;
        // Registers with the view before the container is built; the container needs the view's
        // activity.
        this.view.setPresenter(this);
        this.container = new RelativeLayout(this.view.getActivity());
        this.container.setBackgroundColor(DrawableUtil.getColor(this.view.getActivity(), android.R.color.black));
        // The preview container sits below all other content of the window
        View decorView = this.view.getActivity().getWindow().getDecorView();
        // If the decor view is not a ViewGroup, the container is never attached and the preview
        // has nowhere to show.
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).addView(this.container, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public final void resume() {
        // Asks for camera and microphone permission again on each resume; it does nothing while
        // there is no streamer.
        this.startPreview();
    }

    @Override
    public final void pause() {
        if (this.streamer != null) {
            this.streamer.pausePreview();
        }
    }

    @Override
    public final void destroy() {
        this.releaseStreamer();
    }

    @Override
    public final void loadRecommendRecords() {
        // The check runs asynchronously; its success is ignored once the view is no longer alive,
        // so no streamer is built for a closed screen.
        DynamicSoChecker.checkDynamicSo(this.view.getActivity(), new DynamicSoChecker.EmptySoLoaderCallback() {
            @Override
            public final void onSuccess(Object o) {
                if (StartLivePresenterImpl.this.view.isViewAlive()) {
                    createStreamer();
                    LiveLogger.log("initSoCompleted");
                    StartLivePresenterImpl.this.view.onInitComplete();
                }
            }
        });
        // The records part stops here when record creation is off or the upgrade flag is on; the
        // so check above has already started either way.
        if (!LiveFeatureSwitch.isCreateRecordsEnabled() || LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
            return;
        }
        // The conversation id is the cache key; when it is empty, the cache is neither read nor
        // written, so a request is always made.
        final String cid = this.view.getLiveConfig().conversationId;
        RecommendCache cache = RecommendCache.getInstance();
        RecommendRecordRspV2Object data = null;
        if (!TextUtils.isEmpty(cid)) {
            data = cache.recordsById.get(cid);
        }
        // Only a non-empty cached list counts as a hit; a cached response with no records triggers
        // a new request.
        if (data != null && data.records != null && !data.records.isEmpty()) {
            // Cached records are shown without a request
            this.view.showRecommendRecords(data.records);
        } else {
            Callback<RecommendRecordRspV2Object> callback = new Callback<RecommendRecordRspV2Object>() {
                @Override
                public final void onProgress(RecommendRecordRspV2Object o, int i) {
                    // empty
                }

                @Override
                public final void onSuccess(RecommendRecordRspV2Object responseObject) {
                    // A null response shows null records and is not cached; a non-null response is
                    // cached even if its records are empty, though the read above will not use it.
                    List records = responseObject == null ? null : responseObject.records;
                    StartLivePresenterImpl.this.view.showRecommendRecords(records);
                    RecommendCache cache = RecommendCache.getInstance();
                    if (!TextUtils.isEmpty(cid) && responseObject != null) {
                        cache.recordsById.put(cid, responseObject);
                    }
                }

                @Override
                public final void onException(String errCode, String reason) {
                    // Shows null records on failure so the view can clear or hide the block.
                    StartLivePresenterImpl.this.view.showRecommendRecords(null);
                    LiveLogger.log("getRecommendRecordsV2 failed, code=", errCode, ", reason=", reason);
                }
            };
            ListRecommendRecordsRequest req = new ListRecommendRecordsRequest();
            req.conversationId = cid;
            LiveApi.getInstance().listRecommendRecords(req, CallbackProxyFactory.createProxy(callback, Callback.class, this.view.getActivity()));
        }
    }

    @Override
    public final boolean isFrontCameraInUse() {
        // False when there is no streamer yet.
        return streamer != null && streamer.isFrontCameraInUse();
    }

    @Override
    public final boolean isFaceBeautyOn() {
        return streamer != null && streamer.isBeautyEnabled();
    }

    @Override
    public final boolean bindAgreement(final TextView tvAgreement) {
        // Returns whether the agreement block is shown; a null TextView returns false and nothing
        // is changed.
        boolean hasAgreeMentBlock = false;
        if (tvAgreement != null) {
            // The config defaults to false, so the block stays hidden unless it is turned on.
            boolean agreementEnabled = ContactInterface.getInterfaceImpl().getBooleanConfig("dt_lv_agreement_enabled", false);
            if (agreementEnabled) {
                tvAgreement.setVisibility(View.VISIBLE);
                Context context = AppContextHolder.getInstance().getContext();
                // The tips end with a space, so the regulations text starts right after it.
                String acquiescenceTips = AppStringUtils.join(new String[]{context.getString(R.string.dt_lv_start_live_acquiescence_compliance_with), " "});
                String managementRegulations = context.getString(R.string.dt_lv_live_management_regulations);
                // The regulations text follows the tips and is the clickable part
                int managementRegulationsStart = acquiescenceTips.length();
                int managementRegulationsEnd = managementRegulationsStart + managementRegulations.length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(acquiescenceTips).append(managementRegulations);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(DrawableUtil.getColor(context, R.color.ui_common_theme_text_color)), managementRegulationsStart, managementRegulationsEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public final void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link in the link color with no underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public final void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://tms.example/markets/live/livebroadcast?wh_ttid=phone");
                        // Opens the regulations web page from the screen's activity and reports
                        // the click.
                        MainModuleInterface.getInterfaceImpl().openWebPage(view.getActivity(), bundle);
                        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Contract");
                    }
                }, managementRegulationsStart, managementRegulationsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAgreement.setText(spannableStringBuilder);
                // Without LinkMovementMethod the ClickableSpan never receives taps.
                tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                hasAgreeMentBlock = true;
            } else {
                tvAgreement.setVisibility(View.GONE);
            }
        }
        return hasAgreeMentBlock;
    }

    @Override
    public final boolean bindServiceEntry(TextView tvService) {
        boolean enableService = false;
        if (tvService != null) {
            // Either service flag is enough to show the entry.
            if (AppUtils.isPrimaryServiceEnabled() || AppUtils.isSecondaryServiceEnabled()) {
                tvService.setVisibility(View.VISIBLE);
                enableService = true;
            } else {
                tvService.setVisibility(View.GONE);
            }
        }
        return enableService;
    }

    @Override
    public final void bindLinkMicToggle(TextView tvLinkMicToggle, boolean isLinkMicEnable) {
        if (tvLinkMicToggle != null) {
            // Link-mic is offered only when the live config allows it, the switch is on and the
            // upgrade flag is off.
            boolean linkMicEnableSdkConfig = view.getLiveConfig().linkMicAvailable && LiveFeatureSwitch.isLinkMicEnabled() && !LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2");
            if (!linkMicEnableSdkConfig) {
                tvLinkMicToggle.setVisibility(View.GONE);
            } else {
                tvLinkMicToggle.setVisibility(View.VISIBLE);
            }
            // Selected only when the feature is available
            isLinkMicEnable &= linkMicEnableSdkConfig;
            // For example, a request of true while link-mic is unavailable hides the toggle,
            // leaves it unselected, shows the "not support" text and the shut icon, and stores
            // false.
            tvLinkMicToggle.setSelected(isLinkMicEnable);
            tvLinkMicToggle.setText(isLinkMicEnable ? R.string.dt_lv_linkmic_support : R.string.dt_lv_linkmic_not_support);
            Context context = AppContextHolder.getInstance().getContext();
            String icon = context.getString(isLinkMicEnable ? R.string.icon_connection : R.string.icon_connection_shut);
            IconFontDrawable drawable = new IconFontDrawable(icon, DrawableUtil.getColor(context, R.color.ui_common_level1_white_text_color));
            drawable.intrinsicWidth = ResourceUtils.getDimen(R.dimen.dp17);
            drawable.intrinsicHeight = ResourceUtils.getDimen(R.dimen.dp17);
            tvLinkMicToggle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Writes the effective value back; startLive and updateLiveSettings read it from the
            // config.
            view.getLiveConfig().enableLinkMic = isLinkMicEnable;
        }
    }

    @Override
    public final void bindSavePlaybackToggle(TextView tvSavePlaybackToggle, boolean isSavePlaybackEnabled) {
        if (tvSavePlaybackToggle != null) {
            // Save-replay needs the oversea field to be true, the config to allow playback, and
            // the upgrade flag to be off.
            boolean saveReplayEnableSdkConfig = LiveFeatureSwitch.getOverseaLiveBlockedField() && view.getLiveConfig().savePlaybackAvailable && !LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2");
            if (!saveReplayEnableSdkConfig) {
                tvSavePlaybackToggle.setVisibility(View.GONE);
            } else {
                tvSavePlaybackToggle.setVisibility(View.VISIBLE);
            }
            // Selected only when the feature is available
            isSavePlaybackEnabled &= saveReplayEnableSdkConfig;
            tvSavePlaybackToggle.setSelected(isSavePlaybackEnabled);
            tvSavePlaybackToggle.setText(isSavePlaybackEnabled ? R.string.dt_lv_save_playback : R.string.dt_lv_not_save_playback);
            Context context = AppContextHolder.getInstance().getContext();
            String icon = context.getString(isSavePlaybackEnabled ? R.string.icon_savereplay : R.string.icon_save_shut);
            IconFontDrawable drawable = new IconFontDrawable(icon, DrawableUtil.getColor(context, R.color.ui_common_level1_white_text_color));
            drawable.intrinsicWidth = ResourceUtils.getDimen(R.dimen.dp17);
            drawable.intrinsicHeight = ResourceUtils.getDimen(R.dimen.dp17);
            tvSavePlaybackToggle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Writes the effective value back for startLive and updateLiveSettings.
            view.getLiveConfig().saveReplay = isSavePlaybackEnabled;
        }
    }

    @Override
    public final void setFaceBeautyEnabled(boolean enableFaceBeauty) {
        if (streamer != null) {
            streamer.setBeautyEnabled(enableFaceBeauty);
        }
    }

    @Override
    public final void switchCamera() {
        if (streamer != null) {
            streamer.switchCamera();
        }
    }

    @Override
    public final void recreateStreamer() {
        if (this.streamer != null) {
            // The state is read before createStreamer, because createStreamer releases the current
            // streamer.
            final boolean useFrontCamera = this.streamer.isFrontCameraInUse();
            final boolean enableFaceBeauty = this.streamer.isBeautyEnabled();
            this.createStreamer();
            // Starts the preview directly, with no permission request, unlike startPreview.
            this.streamer.startPreview();
            // The new streamer starts with the front camera
            if (!useFrontCamera) {
                this.streamer.switchCamera();
            }
            // Reapplies the old beauty setting to the new streamer.
            this.setFaceBeautyEnabled(enableFaceBeauty);
        }
    }

    @Override
    public final void startPreview() {
        if (this.streamer != null) {
            // The preview starts only after camera and microphone are granted.
            PermissionUtils.requestPermissions(view.getActivity(), 2018, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            }, new ToastPermissionCallback() {
                @Override
                public final void grant() {
                    StartLivePresenterImpl.this.streamer.startPreview();
                }
            });
        }
    }

    @Override
    public final void startLive(final String title) {
        // Needs no streamer; the push-stream page gets its state from the intent.
        PermissionUtils.requestPermissions(view.getActivity(), 2018, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        }, new ToastPermissionCallback() {
            @Override
            public final void grant() {
                final LiveConfig liveConfig = view.getLiveConfig();
                Activity activity = view.getActivity();
                String conversationId = liveConfig.conversationId;
                // Fills the push-stream page intent with the current live configuration
                IntentRewriter intentRewriter = new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        LiveInfoObject liveInfoObject;
                        if (liveConfig == null) {
                            liveInfoObject = null;
                        } else {
                            liveInfoObject = new LiveInfoObject();
                            // A fresh info object with the current user as anchor; orientation is
                            // stored as 1 for landscape and 0 for portrait.
                            liveInfoObject.anchorId = UserAccountManager.getInstance().getUserId();
                            liveInfoObject.isLandscape = liveConfig.landscape ? 1 : 0;
                            liveInfoObject.codeLevel = liveConfig.codeLevel;
                            liveInfoObject.enableLinkMic = liveConfig.enableLinkMic;
                        }
                        liveInfoObject.title = title;
                        intent.putExtra("intent_key_live_info_object", liveInfoObject);
                        intent.putExtra("intent_extra_save_replay", liveConfig.saveReplay);
                        intent.putExtra("intent_extra_is_enable_hw_code", liveConfig.hwCodeEnabled);
                        intent.putExtra("intent_extra_is_enable_hd_beauty", liveConfig.hdBeautyEnabled);
                        intent.putStringArrayListExtra("intent_extra_start_live_cids_shared_to", liveConfig.sharedCids);
                        // The rewriter reads streamer only when it runs, so the beauty and camera
                        // extras, camera 1 for front and 0 otherwise, are added only if the
                        // streamer still exists then.
                        if (streamer != null) {
                            intent.putExtra("intent_extra_is_face_beauty_open", streamer.isBeautyEnabled());
                            intent.putExtra("intent_extra_camera_id", streamer.isFrontCameraInUse() ? 1 : 0);
                        }
                        if (settings != null) {
                            intent.putExtra("SettingObject", settings);
                        }
                        return intent;
                    }
                };
                // Navigates through a LiveSettingsRewriter built from the conversation id, the
                // activity, the settings and the intent rewriter above.
                CallbackProxyFactory.from(activity).to("https://live.dingtalk.com/pushstream.html", new LiveSettingsRewriter(conversationId, activity, settings, intentRewriter));
                // Releases the camera and stream right after the navigation call, so this screen
                // no longer holds them.
                StartLivePresenterImpl.this.releaseStreamer();
            }
        });
    }

    @Override
    public final void applySettings(@NonNull SettingObject settingObject) {
        // settingObject, its sdkSetting and its shareSetting must be non-null; the values replace
        // whatever the toggle binders stored.
        this.view.getLiveConfig().enableLinkMic = settingObject.sdkSetting.isSupportLinkMic;
        this.view.getLiveConfig().saveReplay = settingObject.sdkSetting.isSavePlay;
        this.allowOutsideGroupBroadcast = settingObject.shareSetting.allowOutSideGroupBroadcast;
        this.allowAudienceShare = settingObject.shareSetting.allowAudienceShare;
        this.settings = settingObject;
    }

    @Override
    public final void updateLiveSettings() {
        // lastUpdateTime starts at 0, so the first tap always opens the page; for example, a tap
        // at 5000 after one at 4500 is ignored (500), but one at 5600 opens it (1100).
        long current = System.currentTimeMillis();
        // Ignore taps within one second of the last one
        if (current - this.lastUpdateTime > 1000) {
            LiveConfig liveInfo = this.view.getLiveConfig();
            // Seeds the settings page from the current config and the stored share flags.
            SettingObject initObject = new SettingObject(true, new SettingObject.SdkSetting(liveInfo.saveReplay, liveInfo.enableLinkMic), new SettingObject.ShareSetting(this.allowOutsideGroupBroadcast, this.allowAudienceShare));
            LiveRouter.showLiveSetting(this.view.getActivity(), liveInfo.conversationId, initObject, 291);
            this.lastUpdateTime = current;
        }
    }

    /**
     * Releases any current streamer and creates a new one bound to the preview container.
     */
    void createStreamer() {
        // Releasing first makes sure at most one streamer holds the camera and the container.
        this.releaseStreamer();

        // Registers a provisional info object for the current user with the session; its code
        // level is always 1 here.
        LiveInfoObject tempInfo = new LiveInfoObject();
        tempInfo.anchorId = UserAccountManager.getInstance().getUserId();
        tempInfo.isLandscape = this.view.getLiveConfig().landscape ? 1 : 0;
        tempInfo.codeLevel = 1;

        LiveSession.getInstance().updateLiveInfo("", tempInfo);
        if (this.streamer == null) {
            // Hardware coding follows the live config; noise suppression and gain control are
            // always turned on.
            this.streamer = new LivePushEngine(this.view.getLiveConfig().hwCodeEnabled, true, false);
            this.streamer.setNsAgcEnabled(true);
            // The preview renders into the container placed behind the window content.
            this.streamer.localPreviewView = this.container;
        }
    }

    /**
     * Stops the preview and releases the streamer.
     */
    void releaseStreamer() {
        if (this.streamer != null) {
            // Pauses the preview before release; setting the field to null makes later calls
            // no-ops and lets createStreamer build a new one.
            this.streamer.pausePreview();
            this.streamer.release();
            this.streamer = null;
        }
    }
}
