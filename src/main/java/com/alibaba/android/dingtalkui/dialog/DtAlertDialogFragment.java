/*
 * An alert-style dialog built through a nested builder. AbstractDialogBuilder calls back into it
 * for a type name, for the button setup on an AlertDialog.Builder, and for a custom header view
 * holding the title and message. The fragment class adds nothing to DtCommonDialogFragment; the
 * builder supplies all the content.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import unnamed.AbstractDialogBuilder;
import unnamed.ColorUtils;
import android.support.v4.app.FragmentManager;
import unnamed.TextViewUtils;
import com.alibaba.android.rimet.R;

public class DtAlertDialogFragment extends DtCommonDialogFragment {
    public final static class AlertDialogBuilder extends AbstractDialogBuilder<AlertDialogBuilder> {

        public AlertDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        protected final String getTypeName() {
            return "AlertDialog";
        }

        /**
         * Button text and listeners come from the builder's stored values and are passed to
         * AlertDialog.Builder unchanged.
         */
        @NonNull
        @Override
        protected final void configureDialogBuilder(Context context, AlertDialog.Builder builder) {
            builder.setPositiveButton(getPositiveText(), getPositiveListener())
                    .setNegativeButton(getNegativeText(), getNegativeListener());
        }

        @Override
        protected final View createHeaderView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);

            TextView titleView = (TextView) view.findViewById(R.id.dialog_header_title);
            TextViewUtils.setText(titleView, getTitle());

            TextView messageView = (TextView) view.findViewById(R.id.dialog_header_message);
            TextViewUtils.setText(messageView, getMessage());

            // With no title, the message becomes the main line and takes the level-1 colour; under
            // a title, it drops to the level-2 colour.
            if (TextUtils.isEmpty(getTitle())) {
                messageView.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level1_base_color));
            } else {
                messageView.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level2_base_color));
            }

            View spaceView = view.findViewById(R.id.dialog_header_spacer);
            // The spacer is a child in the inflated layout, so it already has layout params; its
            // height becomes 20dp in pixels, truncated to an int.
            spaceView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp20);

            return view;
        }
    }
}
