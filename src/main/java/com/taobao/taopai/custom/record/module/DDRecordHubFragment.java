/*
 * Sets up the recording hub screen for full-screen use on displays with and without a cut-out.
 * Once the activity exists, a one-time window-insets handler measures the cut-out, picks
 * full-screen mode and passes per-ratio top paddings to a PluginCompat on the editor session. A
 * posted task then lowers the top toolbar, builds the record layer and hooks the back key, and a
 * focus listener hides the system bars again. The record layer is created late, so each forwarded
 * resume, pause, destroy, activity-result and back event checks it for null.
 */
package com.taobao.taopai.custom.record.module;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.ScreenUtils;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.container.plugin.PluginCompat;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.record.module.layer.DDRecordLayer;
import com.taobao.taopai.media.task.SequenceBuilder;

public class DDRecordHubFragment extends MediaCaptureToolFragment<DDRecordHubModule> {

    private DDRecordLayer mRecordBinding;
    private View mView;
    /**
     * Cut-out height in pixels, set by the insets handler and read by the posted toolbar task; it
     * is zero when there is no cut-out or on the one manufacturer excluded below.
     */
    private int cutOutHeight;
    /**
     * Makes the insets handler run its setup only once, since insets can be dispatched many times.
     */
    private boolean pluginCompatSet = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_dd_hub, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayout mTopFunctionLayout = (LinearLayout) mView.findViewById(R.id.taopai_recorder_video_topfunction_layout);

        KitKatCompat.setOnApplyWindowInsetsListener(getActivity().getWindow().getDecorView(), (view, insets) -> {

            if (!pluginCompatSet) {
                pluginCompatSet = true;
                //适配刘海屏，沉浸式全屏
                if (!TPSupportDisplayCutout.isCutoutScreen(getActivity(), insets.getWrapper())) {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                cutOutHeight = 0;
                if (TPSupportDisplayCutout.isCutoutScreen(getActivity().getApplicationContext(), insets.getWrapper())) {
                    // On devices from the manufacturer named here the cut-out height stays zero,
                    // so neither the ratio paddings nor the toolbar get a cut-out offset.
                    if (!Build.MANUFACTURER.equals("HUAWEI")) {
                        cutOutHeight = TPSupportDisplayCutout.getCutoutHeight(getActivity().getApplicationContext(), insets.getWrapper());
                    }
                }
                // The 3:4 padding depends on the height-to-width ratio f. A 1080 x 2340 screen
                // gives 2.17, above 1.8, so it takes the long padding plus the cut-out. A 1080 x
                // 1920 screen gives 1.78 and takes the short padding. Below 1.33 only the cut-out
                // is used.
                int[] mRatioPadding = new int[3];
                //适配刘海屏，根据屏幕宽高比自适应位置
                float f = (float) ScreenUtils.getScreenHeight(getContext()) / (float) ScreenUtils.getScreenWidth(getContext());
                //3:4
                if (f > 1.8f) {
                    mRatioPadding[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4_padding_long) + cutOutHeight;
                } else if (f < 1.33f) {
                    mRatioPadding[0] = cutOutHeight;
                } else {
                    mRatioPadding[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4_padding_short) + cutOutHeight;
                }
                //1:1
                mRatioPadding[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + cutOutHeight;
                //16:9
                mRatioPadding[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + cutOutHeight;
                PluginCompat pluginCompat = new PluginCompat(mModule.editorSession);
                pluginCompat.setCurtainRatio(mRatioPadding);
                pluginCompat.setCurtainGravity(17);
            }
            return insets;
        });
        //适配刘海屏，顶部控件按钮下移
        mTopFunctionLayout.post(() -> {
            // If the insets handler has not set cutOutHeight by the time this runs, it is still
            // zero and the toolbar keeps its margin. Otherwise half the cut-out is added, e.g. an
            // 80 px cut-out lowers the toolbar by 40 px.
            if (cutOutHeight != 0) {
                ViewGroup.MarginLayoutParams mTopFunctionLayoutParams = (ViewGroup.MarginLayoutParams) mTopFunctionLayout.getLayoutParams();
                mTopFunctionLayoutParams.topMargin = mTopFunctionLayoutParams.topMargin + cutOutHeight / 2;
                mTopFunctionLayout.setLayoutParams(mTopFunctionLayoutParams);
            }

            // mRecordBinding stays null until this posted task runs, which is why every lifecycle
            // forward below checks it.
            mRecordBinding = new DDRecordLayer(mView, this, mModule.taopaiParams, mModule.recorderModel,mModule.editorSession);
            initKeyEvent(mView);
        });
        mView.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                //沉浸式全屏，隐藏状态栏与底部导航条
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    private void initKeyEvent(View view) {
        view.setOnKeyListener((v, keyCode, event) -> {
            boolean ret = false;
            // Back is consumed on both down and up so the system does not also handle it, but the
            // layer reacts only to the down event.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ret = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    mRecordBinding.processBack();
                }
            }
            return ret;
        });
    }

    @Override
    protected void onStateUpdated(String newState, Object context) {

    }

    @Override
    protected void onComplete(SequenceBuilder joiner) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused to receive the key events the back listener
        // handles, so focus is requested 200 ms after resume.
        if (mView != null) {
            //注意：hack的写法
            new Handler().postDelayed(() -> {
                mView.setFocusableInTouchMode(true);
                mView.requestFocus();
            }, 200);
        }
        if (mRecordBinding != null) {
            mRecordBinding.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mView != null) {
            // Dropping focus on pause stops back presses from reaching the layer while the screen
            // is paused.
            mView.setFocusableInTouchMode(false);
            mView.clearFocus();
        }
        if (mRecordBinding != null) {
            mRecordBinding.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecordBinding != null) {
            mRecordBinding.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mRecordBinding != null){
            mRecordBinding.onActivityResult(requestCode, resultCode, data);
        }
    }
}
