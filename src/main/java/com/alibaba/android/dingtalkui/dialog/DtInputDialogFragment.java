/*
 * Builds an input dialog whose header holds a title, a message and a text field, with a positive
 * and a negative button. The chained setters store hint, prefilled text and result listener on
 * `target`; createHeaderView and configureBuilder read them back when the dialog is built.
 * createHeaderView keeps the inflated field in `inputView`, and the positive button's handler
 * reads that field when it is clicked, then hands the text to the listener. Setters must run
 * before configureBuilder, because the listener is captured there.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.BaseDialogBuilder;
import unnamed.Callback2;
import unnamed.ColorUtils;
import android.support.v4.app.FragmentManager;
import unnamed.TextViewUtils;
import com.alibaba.android.rimet.R;

/**
 * 输入弹窗
 */
public class DtInputDialogFragment extends DtCommonDialogFragment {

    public static final class InputDialogBuilder extends BaseDialogBuilder<InputDialogBuilder> {

        /**
         * Set only by createHeaderView; until then it is null, and the positive button then
         * reports an empty string.
         */
        EditText inputView;

        public InputDialogBuilder(@NonNull Context context, @NonNull FragmentManager manager) {
            super(context, manager);
        }

        @Override
        protected final String getDialogTag() {
            return "InputDialog";
        }

        @Override
        protected final View createHeaderView(Context context) {
            View header = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_input_header, null);
            TextView tvTitle = (TextView) header.findViewById(R.id.dialog_header_title);
            TextViewUtils.setText(tvTitle, getTitle());

            TextView tvMessage = (TextView) header.findViewById(R.id.dialog_header_message);
            TextViewUtils.setText(tvMessage, getMessage());
            // With no title the message is the main line and gets the stronger level-1 color;
            // under a title it uses the softer level-2 color.
            if (TextUtils.isEmpty(getTitle())) {
                tvMessage.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level1_base_color));
            } else {
                tvMessage.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level2_base_color));
            }

            inputView = (EditText) header.findViewById(R.id.dialog_header_input);
            inputView.setHint(target.inputHint);
            inputView.setText(target.inputText);
            // Puts the cursor after any prefilled text, for example at 5 for "hello"; a null text
            // places it at 0.
            inputView.setSelection(target.inputText != null ? target.inputText.length() : 0);

            return header;
        }

        @NonNull
        @Override
        protected final void configureBuilder(Context context, AlertDialog.Builder builder) {

            // The listener is read once here, so a setInputListener call made after
            // configureBuilder has run does not reach the button.
            final Callback2<String> dialogResult = target.inputListener;
            builder.setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialog, int which) {

                    if (dialogResult != null) {
                        // The text is read when the button is pressed, so it is whatever the user
                        // typed, not the original inputText.
                        dialogResult.accept(inputView != null ? inputView.getText().toString() : "");
                    }
                }
            }).setNegativeButton(getNegativeText(), getNegativeListener());

        }

        // ----
        // ---- 以下为链式调用.
        // ----

        public final InputDialogBuilder setInputText(String inputText) {
            target.inputText = inputText;
            return this;
        }

        public final InputDialogBuilder setInputHint(String inputHint) {
            target.inputHint = inputHint;
            return this;
        }

        public final InputDialogBuilder setInputListener(Callback2<String> inputDialogInterface) {
            target.inputListener = inputDialogInterface;
            return this;
        }

    }

}
