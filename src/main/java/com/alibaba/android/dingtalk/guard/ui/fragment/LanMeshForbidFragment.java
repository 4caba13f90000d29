/*
 * Shows a one-page dialog when local mesh networking fails, with wording and buttons chosen by the
 * failure code and by whether pairing data exists. onCreate reads the pairing request from the
 * presenter and the code from the arguments, then builds the dialog. It is first shown from
 * onAttachedToWindow or onActivityCreated, whichever runs first. Each button, back press and
 * onDestroy dismisses it and clears the field. Every tracking event carries the failure code.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlphaLogger;
import unnamed.BindContract;
import unnamed.CorpIdsRequest;
import com.alibaba.android.rimet.R;
import unnamed.LanBindPresenter;
import unnamed.TrackUtil;

/**
 * 局域网mesh组网失败，跳转到此页
 */
public class LanMeshForbidFragment extends BaseAlphaFragment {

	/**
	 * Built in onCreate and set to null by dismissDialog, so null means the dialog is gone and
	 * will not be shown again.
	 */
	private DDUpgradeDialog mAlphaDialog;

	/**
	 * 是否显示启动WDS按钮
	 */
	private boolean mShowWdsOption;

	/**
	 * 有配对信息
	 */
	private boolean mIsKVReady;

	/**
	 * mesh组网失败原因
	 */
	private int mFailCode;

	public LanMeshForbidFragment() {
	}

	public static LanMeshForbidFragment newInstance() {
		LanMeshForbidFragment fragment = new LanMeshForbidFragment();
		return fragment;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.device_lan_mesh_forbid_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BindContract.Presenter presenter = getPresenter();
		if (presenter instanceof LanBindPresenter) {
			LanBindPresenter lanPresenter = (LanBindPresenter) presenter;
			// The request is stored on the presenter, so later reads reuse it instead of asking
			// AlphaManager again.
			if (lanPresenter.meshStartResult == null) {
				lanPresenter.meshStartResult = AlphaManager.getInstance().getGetCorpIdsRequest();
			}
			CorpIdsRequest request = lanPresenter.meshStartResult;
			// Stays false unless the presenter is a LanBindPresenter and the request has a
			// non-empty deviceKey.
			if (request != null && !TextUtils.isEmpty(request.deviceKey)){
				mIsKVReady = true;
			}
		}

		if (getArguments() != null){
			// Without arguments the code keeps its default of 0, and a missing key also yields 0
			// from getInt.
			mFailCode = getArguments().getInt("params_mesh_forbid_code");
		}

		// 添加埋点
		Map<String, String> trackParams = buildParams();
		TrackUtil.trackEvent("LanMeshForbidFragment", "alpha_mesh_alert_enter", trackParams);

		int resource = R.drawable.device_alpha_wan_not_ok;
		String title = getString(R.string.dt_alpha_nowan_title);
		String content = getString(R.string.dt_alpha_nowan_content);
		String confirm = getString(R.string.dt_common_i_know);
		// Retry fits only with pairing data, because confirm then restarts the server instead of
		// opening Wi-Fi settings.
		if (mIsKVReady) {
			confirm = getString(R.string.dt_common_retry);
		}

		// NO_C1 keeps the no-WAN image and texts with no WDS button. NO_ADMIN_CORP_IDS switches to
		// the not-admin image and texts, also without WDS. Any other code keeps the no-WAN texts
		// and adds the WDS option.
		if (mFailCode != AlphaInterface.ErrorCode.ERROR_CODE_MESH_FAIL_NO_C1.mCode) {
			if (mFailCode == AlphaInterface.ErrorCode.ERROR_CODE_MESH_FAIL_NO_ADMIN_CORP_IDS.mCode) {
				resource = R.drawable.device_alpha_user_not_auth;
				title = getString(R.string.dt_alpha_notadmin_title);
				content = getString(R.string.dt_alpha_notadmin_content_and);
			} else {
				mShowWdsOption = true;
			}
		}

		mAlphaDialog = new DDUpgradeDialog(getActivity());
		Bundle bundle = new Bundle();
		bundle.putInt("resource", resource);
		bundle.putString("title", title);
		bundle.putString("content", content);
		List<Bundle> bundles = new ArrayList<>();
		bundles.add(bundle);
		// Touches outside do not close the dialog, so only the buttons and the back key leave it.
		mAlphaDialog.setCanceledOnTouchOutside(false);
		mAlphaDialog.setContents(bundles);


		mAlphaDialog.confirmText = confirm;
		mAlphaDialog.confirmClickListener = new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Dismissing first clears mAlphaDialog, so the window callbacks cannot show this
				// dialog again.
				dismissDialog();
				TrackUtil.trackEvent("LanMeshForbidFragment", "alpha_mesh_alert_confirm_click", buildParams());
				if (!mIsKVReady) {
					WifiUtil.openWifiSettings(LanMeshForbidFragment.this.getActivity());
					finishPage();
				} else {
					// The page stays open with a progress indicator while the server restarts,
					// instead of finishing as in the no-pairing branch.
					showProgress();
					AlphaManager.getInstance().reset();
					AlphaManager.getInstance().startAlphaServer();
				}
			}
		};
		if (mShowWdsOption) {
			mAlphaDialog.optionText = getString(R.string.dt_alpha_start_wds);
			mAlphaDialog.optionClickListener = new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					dismissDialog();
					TrackUtil.trackEvent("LanMeshForbidFragment", "alpha_mesh_alert_mesh_click", buildParams());
					BindContract.Presenter presenter = getPresenter();
					if (presenter instanceof LanBindPresenter) {
						((LanBindPresenter) presenter).enterAlphaMesh();
					}
				}
			};
		}
		mAlphaDialog.closeClickListener = new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				TrackUtil.trackEvent("LanMeshForbidFragment", "alpha_mesh_alert_close_click", buildParams());
				dismissDialog();
				finishPage();
			}
		};
		// Back press cancels the dialog, and this handler treats it like the close button but logs
		// a separate event.
		mAlphaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public final void onCancel(DialogInterface dialog) {
				TrackUtil.trackEvent("LanMeshForbidFragment", "alpha_mesh_alert_back_click", buildParams());
				dismissDialog();
				finishPage();
			}
		});
	}

	@NonNull
	private Map<String, String> buildParams() {
		// A new map is built on each call, so every event reports the current mFailCode.
		Map<String, String> trackParams = new HashMap<String, String>();
		trackParams.put("errorCode", String.valueOf(mFailCode));
		return trackParams;
	}

	@Override
	public final boolean isWindowFullScreen() {
		return true;
	}

	@Override
	public final boolean isTitleBarVisible() {
		return true;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		AlphaLogger.logMessage("LanMeshForbidFragment", "onAttachedToWindow");
		// This call and the one in onActivityCreated both pass through the isShowing check, so the
		// dialog is shown only once.
		showDialogIfNeeded();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AlphaLogger.logMessage("LanMeshForbidFragment", "onActivityCreated");
		showDialogIfNeeded();
	}

	@Override
	public final void onDetachFromWindow() {
	}

	private void showDialogIfNeeded() {
		if (mAlphaDialog != null && !mAlphaDialog.isShowing()) {
			mAlphaDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the dialog here if no button was used, so it does not outlive the fragment.
		dismissDialog();
	}

	private void dismissDialog() {
		if (mAlphaDialog != null) {
			mAlphaDialog.dismiss();
			// Clearing the field makes later calls do nothing, for example a button dismiss
			// followed by onDestroy.
			mAlphaDialog = null;
		}
	}

}
