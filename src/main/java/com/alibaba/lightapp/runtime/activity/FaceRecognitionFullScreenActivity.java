/*
 * Shows face recognition full screen. onCreate builds a presenter for this view, which validates
 * the intent through handleIntent, and then commits the presenter's first fragment. After that the
 * presenter can swap fragments through showFragment. Upload results are forwarded to it: success
 * data to showToast, failure to showDialog, timeout to close. When the activity is destroyed, the
 * presenter's refresh is called.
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

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.R;
import unnamed.FacePopupContract;
import unnamed.FaceRecognitionFullScreenPresenter;
import unnamed.Logger4;
import unnamed.FaceUploadCallback;

public class FaceRecognitionFullScreenActivity extends DingtalkBaseActivity implements FaceUploadCallback, FacePopupContract.FacePopupView {
	private static final String BEACON_ID = "Beacon";
	private static final String TAG = "FaceRecognitionFullScreenActivity";
	private View contentLayout;

	private FrameLayout fragmentContainer;

	private Fragment fragment;
	private FacePopupContract.FacePopupPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_recognition_full_screen);
		// Clears the window title so none is shown above the fragment.
		setTitle(null);
		presenter = new FaceRecognitionFullScreenPresenter(this);
		// An intent the presenter rejects closes the screen before the views are bound.
		if (presenter == null || !presenter.handleIntent(getIntent())) {
			finish();
			return;
		}
		contentLayout = findViewById(R.id.layout_content);
		fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);

		// isActive() commits the presenter's fragment; if there is none, the screen closes without
		// logging a show.
		if (!isActive()) {
			finish();
		} else {
			Logger4.log(BEACON_ID, TAG, "view show success");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.refresh();
		}
	}

	@Override
	public boolean isFixedOrientation() {
		return true;
	}

	@Override
	public final boolean isActive() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		if (presenter == null) {
			return false;
		}
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment = presenter.getFragment();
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
	public void onBackPressed() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		Logger4.log(BEACON_ID, TAG, "click dismiss");
		super.onBackPressed();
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
	public final void showFragment(final Fragment fragment) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment).commit();
		}
	}

	@Override
	public final void onUploadSuccess(final String data) {
		if (presenter != null) {
			presenter.showToast(data);
		}
	}

	@Override
	public final void onUploadFail(final String errorCode, final String errorMsg) {
		if (presenter != null) {
			presenter.showDialog(errorCode, errorMsg);
		}
	}

	@Override
	public final void onTimeout() {
		if (presenter != null) {
			presenter.close();
		}
	}

	@NonNull
	@Override
	public final Activity getActivity() {
		return this;
	}
}
