/*
 * Controls whether a live replay can be shared by public link, and copies that link. onCreate
 * loads the replay info with getPublicTypeInfo and sets the toggle and copy views from
 * isRecordPublic without sending it back. Toggling calls updateShareState with sync, which updates
 * the views at once and sends updatePublicType; on failure the toggle and views are reverted.
 * Tapping the copy row copies publicLandingUrl, first fetching the info when none is cached or it
 * has no URL. liveInfo is shared by all callbacks.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;
import com.alibaba.wukong.Callback;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.IntentUtils;
import unnamed.LiveApi;
import unnamed.LiveLogger;
import unnamed.R;
import unnamed.AppStringUtils;

public class LiveReplayLinkShareActivity extends DingtalkBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Latest LiveInfoObject from any successful request. It is null until a load succeeds, and in
     * that state a copy tap starts a fresh fetch.
     */
    LiveInfoObject liveInfo;
    private View copyView;
    private View copyIcon;
    private View copyLinkLayout;
    private TextView shareTips;
    private String cid;
    private String liveUuid;
    C4T1ToggleCell shareToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_replay_link_share);
        // cid and liveUuid are read without checks and passed unchanged to every LiveApi call on
        // this page.
        cid = IntentUtils.getStringExtra(getIntent(), "cid");
        liveUuid = IntentUtils.getStringExtra(getIntent(), "liveUuid");
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.dt_lv_replay_share_title);
        }

        copyView = findViewById(R.id.tv_copy);
        copyIcon = findViewById(R.id.tv_copy_icon);
        copyLinkLayout = findViewById(R.id.layout_copy_link);
        shareTips = (TextView)findViewById(R.id.tv_share_tips);
        shareToggle = (C4T1ToggleCell)findViewById(R.id.toggle_share);
        shareToggle.setOnCheckedChangeListener(this);
        copyLinkLayout.setOnClickListener(this);
        // Both the success and the error callback dismiss this loading dialog.
        showLoadingDialog();
        Callback callback = CallbackProxyFactory.wrap(new Callback() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onSuccess(Object data) {
                LiveInfoObject infoObject = (LiveInfoObject)data;
                dismissLoadingDialog();
                // A null result leaves liveInfo null and the toggle and copy views in their layout
                // state.
                if (infoObject != null) {
                    liveInfo = infoObject;
                    // update the toggle without triggering onCheckedChanged
                    shareToggle.setOnCheckedChangeListener(null);
                    shareToggle.setToggleChecked(infoObject.isRecordPublic());
                    shareToggle.setOnCheckedChangeListener(LiveReplayLinkShareActivity.this);
                    // sync is false, so the loaded value only updates the views.
                    updateShareState(infoObject.isRecordPublic(), false);
                }
            }

            @Override
            public final void onException(String code, String reason) {
                dismissLoadingDialog();
                AppUtils.showErrorToast(code, reason);
                LiveLogger.log(AppStringUtils.concat("getPublicTypeInfo failed, code=", code, "reason=", reason));
            }
        }, Callback.class, this);
        LiveApi.getInstance().getPublicTypeInfo(cid, liveUuid, callback);
    }

    @Override
    protected String getPageName() {
        return "Live_Share";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367509";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_copy_link) {
            // Copying needs a landing URL. With none cached, the info is fetched again and copied
            // on success, so a tap before the first load finishes still copies once data arrives.
            if (liveInfo == null || TextUtils.isEmpty(liveInfo.publicLandingUrl)) {
                showLoadingDialog();
                Callback callback = CallbackProxyFactory.wrap(new Callback() {
                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        LiveInfoObject infoObject = (LiveInfoObject)data;
                        dismissLoadingDialog();
                        if (infoObject != null) {
                            liveInfo = infoObject;
                            copyLink();
                        }
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        dismissLoadingDialog();
                        AppUtils.showErrorToast(code, reason);
                        LiveLogger.log(AppStringUtils.concat("getPublicTypeInfo failed, code=", code, "reason=", reason));
                    }
                }, Callback.class, this);
                LiveApi.getInstance().getPublicTypeInfo(cid, liveUuid, callback);
            } else {
                copyLink();
            }
            // The tap is tracked whether the copy runs now, runs after the fetch, or fails.
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("CopyLink");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user changes reach here, and they always sync to the server; both programmatic
        // setToggleChecked calls detach this listener first.
        updateShareState(isChecked, true);
        CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Allowed");
    }

    /**
     * Enables or disables the copy row and sets the tip text for the given state. With sync true
     * it also sends publicType 1 for checked or 0 for unchecked. No loading dialog is shown, so
     * the view change comes first. For example, switching on enables copying at once, and if the
     * request fails the callback sets the toggle and views back to off.
     */
    final void updateShareState(final boolean isChecked, boolean sync) {
        copyView.setEnabled(isChecked);
        copyIcon.setEnabled(isChecked);
        copyLinkLayout.setEnabled(isChecked);
        shareTips.setText(isChecked ? R.string.dt_lv_replay_public_share_on_tips : R.string.dt_lv_replay_link_off_footer_tips);
        if (sync) {
            int publicType = isChecked ? 1 : 0;
            Callback<LiveInfoObject> rawCallback = new Callback() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onSuccess(Object data) {
                    LiveInfoObject infoObject = (LiveInfoObject)data;
                    // A successful update replaces liveInfo, so a later copy uses the
                    // publicLandingUrl returned here.
                    if (infoObject != null) {
                        liveInfo = infoObject;
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    AppUtils.showErrorToast(code, reason);
                    LiveLogger.log(AppStringUtils.concat("updatePublicType failed, code=", code, "reason=", reason));
                    // revert the toggle without triggering onCheckedChanged
                    shareToggle.setOnCheckedChangeListener(null);
                    shareToggle.setToggleChecked(!isChecked);
                    shareToggle.setOnCheckedChangeListener(LiveReplayLinkShareActivity.this);
                    // sync is false here, so the revert is not sent to the server, where it would
                    // start another request that could itself fail and revert.
                    updateShareState(!isChecked, false);
                }
            };
            Callback<LiveInfoObject> proxyCallback = CallbackProxyFactory.wrap(rawCallback, Callback.class, this);
            LiveApi.getInstance().updatePublicType(cid, liveUuid, publicType, proxyCallback);
        }
    }

    /**
     * Copies liveInfo.publicLandingUrl as plain text and shows a success toast. A null liveInfo,
     * an empty URL or a clipboard error is only logged, and a null clipboard service does nothing.
     */
    final void copyLink() {
        if (liveInfo == null) {
            LiveLogger.log("copy failed, live info is null");
        } else if (TextUtils.isEmpty(liveInfo.publicLandingUrl)) {
            LiveLogger.log("copy failed, publicLandingUrl is null");
        } else {
            ClipboardManager cmgr = (ClipboardManager) getApplication().getSystemService("clipboard");
            if (cmgr != null) {
                try {
                    cmgr.setPrimaryClip(ClipData.newPlainText("", liveInfo.publicLandingUrl));
                    AppUtils.showToast(R.string.dt_common_copy_success);
                } catch (Throwable e) {
                    LiveLogger.log(AppStringUtils.concat("setPrimaryClip failed, error=", e.getMessage()));
                }
            }
        }
    }
}
