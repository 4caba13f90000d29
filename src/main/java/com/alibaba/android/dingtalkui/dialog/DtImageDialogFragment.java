/*
 * A dialog whose header adds an image to the title and message, built through a nested builder the
 * same way as the alert dialog. AbstractDialogBuilder asks the builder for a type name, the two
 * buttons and a header view. The header reuses the alert header layout, makes its image view
 * visible, and lets an ImageDecorator set through setImageListener fill the image.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AbstractDialogBuilder;
import unnamed.ColorUtils;
import android.support.v4.app.FragmentManager;
import unnamed.ImageDecorator;
import unnamed.TextViewUtils;
import com.alibaba.android.rimet.R;

public class DtImageDialogFragment extends DtCommonDialogFragment {
    public final static class ImageDialogBuilder extends AbstractDialogBuilder<ImageDialogBuilder> {

        /**
         * The decorator is stored in the shared params and read when the header is built, so it
         * must be set before the dialog is created.
         */
        public final ImageDialogBuilder setImageListener(ImageDecorator imageListener) {
            params.imageListener = imageListener;
            return this;
        }


        public ImageDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        protected final String getTypeName() {
            return "ImageDialog";
        }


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

            // No title makes the message the primary line in the level-1 colour; otherwise it
            // takes the level-2 colour, as in the alert header.
            if (TextUtils.isEmpty(getTitle())) {
                // titleView为空
                messageView.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level1_base_color));
            } else {
                messageView.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level2_base_color));
            }

            ImageView image = (ImageView) view.findViewById(R.id.dialog_header_image);
            // The image view is shown whether or not a decorator is set; without one, it keeps
            // whatever the layout gives it.
            image.setVisibility(View.VISIBLE);

            if (null != params.imageListener) {
                params.imageListener.decorate(image);
            }

            View spaceView = view.findViewById(R.id.dialog_header_spacer);
            // The spacer here is 16dp, not the alert header's 20dp, converted to pixels and
            // truncated to an int.
            spaceView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp16);

            return view;
        }
    }
}
