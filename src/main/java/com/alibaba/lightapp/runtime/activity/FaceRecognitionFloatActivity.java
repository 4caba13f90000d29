/*
 * Shows face recognition as a floating popup. onCreate builds a presenter bound to this activity
 * and lets it check the launching intent. It then shows the title and places the presenter's
 * fragment in the container. Results from the upload flow arrive through the FaceUploadCallback
 * methods and go straight to the presenter. The presenter also hears about stop and destroy, and
 * the same slide animation pair is used on entry and exit.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.R;
import unnamed.FaceRecognitionContract;
import unnamed.FaceRecognitionFloatPresenter;
import unnamed.Logger4;
import unnamed.FaceUploadCallback;

/**
 * <h1>face activity</h1>
 */
public class FaceRecognitionFloatActivity extends DingtalkBaseActivity implements FaceUploadCallback, FaceRecognitionContract.FaceRecognitionView {
	private static final String BEACON_ID = "Beacon";
	private static final String TAG = "FaceRecognitionFloatActivity";
	private View contentLayout;

	private FrameLayout fragmentContainer;

	private TextView titleView;
	private IconFontTextView cancelIcon;

	private Fragment fragment;
	private FaceRecognitionContract.FaceRecognitionPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		super.onCreate(savedInstanceState);
		// 进入动画
		overridePendingTransition(R.anim.popwindow_top_in, R.anim.popwindow_top_out);
		// The layout must be inflated before any findViewById below; the presenter is built after
		// it but before the views are looked up.
		this.setContentView(R.layout.popup_window_ble_check_base_notify);
		presenter = new FaceRecognitionFloatPresenter(this);
		// When initData rejects the intent, the activity closes before any view is looked up, and
		// the return keeps the rest of onCreate from touching the unset fields.
		if (presenter == null || !presenter.initData(getIntent())) {
			finish();
			return;
		}
		contentLayout = findViewById(R.id.layout_content);
		fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
		cancelIcon = (IconFontTextView) findViewById(R.id.icft_notify_cancel);
		cancelIcon.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.tv_space_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(presenter == null ? null : presenter.getSpaceTitle());

		// isAlive() does more than report a state: it commits the presenter's fragment into
		// fl_container. If no fragment is produced, the popup closes, so only a successful show is
		// logged and reported to the presenter.
		if (!isAlive()) {
			finish();
		} else {
			Logger4.log(BEACON_ID, TAG, "view show success");
			if (presenter != null) {
				presenter.reportPopupShow();
			}
		}
		// The cancel icon closes the popup through finish(), so the exit animation still plays.
		cancelIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dex2jar1.b(dex2jar1.a() ? 1 : 0);
				Logger4.log(BEACON_ID, TAG, "click dismiss");
				finish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (presenter != null) {
			presenter.onClose();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.showPopupWindow();
		}
	}

	@Override
	public void finish() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		super.finish();
		// The transition override comes after super.finish() so it applies to the closing
		// animation.
		overridePendingTransition(R.anim.popwindow_top_in, R.anim.popwindow_top_out);
	}

	@Override
	public boolean isFixedOrientation() {
		return true;
	}

	@Override
	public final boolean isAlive() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		if (presenter == null) {
			return false;
		}
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment = presenter.createFragment();
		if (fragment != null) {
			fragmentTransaction.replace(fragmentContainer.getId(), fragment);
			fragmentTransaction.commit();
			return true;
		} else {
			Logger4.log(BEACON_ID, TAG, "initView error, fragment invalid");
			return false;
		}
	}

	@Override
	public final void updateView() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		if (AppUtils.isActivityAlive(this)) {
			contentLayout.setAlpha(0);
			finish();
		}
	}

	@Override
	public final void onUploadSuccess(final String data) {
		if (presenter != null) {
			presenter.onDataReceived(data);
		}
	}

	@Override
	public final void onUploadFail(final String errorCode, final String errroMsg) {
		if (presenter != null) {
			presenter.onException(errorCode, errroMsg);
		}
	}

	@Override
	public final void onTimeout() {
		if (presenter != null) {
			presenter.onNeedFacePose();
		}
	}

	@NonNull
	@Override
	public final Activity getActivity() {
		return this;
	}
}
