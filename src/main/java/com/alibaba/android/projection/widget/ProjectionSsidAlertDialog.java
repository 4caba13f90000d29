/*
 * Builds a centered dialog whose title, tip texts, top image, button labels and button listeners
 * all come from public fields. The fields are read once in onCreate, so they must be set before
 * the dialog is first shown; later changes do not reach the views.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import com.alibaba.android.rimet.R;

/**
 * 专注模式投屏 - ssid不一致提示框
 */

public class ProjectionSsidAlertDialog extends DDDialog {
    private static final String TAG = ProjectionSsidAlertDialog.class.getSimpleName();
    private TextView failTitleView;
    private TextView failTipsView;
    private TextView wifiTipsView;
    private TextView sureButton;
    private TextView cancelButton;
    private ImageView topImageView;

    public String titleText;     // 标题
    public String tipsText;      // 提示信息
    public String wifiTipsText;   // wifi提示
    public Drawable topImage;   // 顶部图片
    public String sureText;     // 确定按钮文字
    public String cancelText;    // 取消按钮文字
    public View.OnClickListener sureClickListener;
    public View.OnClickListener cancelClickListener;

    public ProjectionSsidAlertDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    private ProjectionSsidAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focus_dialog_ssid_alert);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }

        sureButton = (TextView) findViewById(R.id.sure_btn);
        // A null listener is passed as is, so the button gets no click handler from this dialog.
        sureButton.setOnClickListener(sureClickListener);
        // An empty or null label keeps the layout's own button text; the same holds for the cancel
        // button, title and tips below.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(cancelClickListener);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        // 初始化错误的title
        failTitleView = (TextView) findViewById(R.id.fail_title);
        if (!TextUtils.isEmpty(titleText)) {
            failTitleView.setText(titleText);
        }

        // 初始化提示图片
        topImageView = (ImageView) findViewById(R.id.top_image);
        // 初始化错误的文案
        failTipsView = (TextView) findViewById(R.id.fail_tips);
        // A null image hides the image view rather than leaving it empty.
        if (topImage != null) {
            topImageView.setImageDrawable(topImage);
        } else {
            topImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipsText)) {
            failTipsView.setText(tipsText);
        }
        // 初始化wifi的文案
        wifiTipsView = (TextView) findViewById(R.id.wifi_tips);
        // The Wi-Fi tip line is made visible only when its text is given; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(wifiTipsText)) {
            wifiTipsView.setText(wifiTipsText);
            wifiTipsView.setVisibility(View.VISIBLE);
        }
    }
}
