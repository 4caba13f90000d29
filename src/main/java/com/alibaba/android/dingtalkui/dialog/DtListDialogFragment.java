/*
 * Builds a list dialog: a header with title and message, and below it one clickable row per item.
 * setItems replaces the item list on `target` and stores the click listener. createHeaderView lays
 * out the header and gives its spacer a fixed height. configureBuilder then attaches a
 * DialogItemAdapter over those items, and the stored listener receives each row click.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import unnamed.BaseDialogBuilder;
import unnamed.ColorUtils;
import unnamed.DialogItemAdapter;
import android.support.v4.app.FragmentManager;
import unnamed.TextViewUtils;
import com.alibaba.android.rimet.R;

/**
 * 列表弹窗
 */
public class DtListDialogFragment extends DtCommonDialogFragment {

    public static final class ListDialogBuilder extends BaseDialogBuilder<ListDialogBuilder> {

        public ListDialogBuilder(@NonNull Context context, @NonNull FragmentManager manager) {
            super(context, manager);
        }

        @Override
        protected final String getDialogTag() {
            return "ListDialog";
        }

        @Override
        protected final View createHeaderView(Context context) {
            View header = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
            TextView tvTitle = (TextView) header.findViewById(R.id.dialog_header_title);
            TextViewUtils.setText(tvTitle, getTitle());

            TextView tvMessage = (TextView) header.findViewById(R.id.dialog_header_message);
            TextViewUtils.setText(tvMessage, getMessage());
            // Same color rule as the input dialog: level-1 color when the message stands alone,
            // level-2 when a title sits above it.
            if (TextUtils.isEmpty(getTitle())) {
                tvMessage.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level1_base_color));
            } else {
                tvMessage.setTextColor(ColorUtils.getColor(context, R.color.ui_common_level2_base_color));
            }
            // The spacer's own layout params object is edited in place to the dp20 dimension. The
            // header is not measured yet, so the new height is used at its first layout.
            View spacer = header.findViewById(R.id.dialog_header_spacer);
            ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
            int dimension = (int) context.getResources().getDimension(R.dimen.dp20);
            layoutParams.height = dimension;
            return header;
        }

        @NonNull
        @Override
        protected final void configureBuilder(Context context, AlertDialog.Builder builder) {

            // With no items no adapter is set, and the dialog shows only its header and any
            // buttons.
            if (target.items != null && target.items.size() > 0) {
                builder.setAdapter(new DialogItemAdapter(context, target.items), target.clickListener);
            }
        }

        // ----
        // ---- 以下为链式调用.
        // ----

        public final ListDialogBuilder setItems(List<DtDialogItemBuilder> items, DialogInterface.OnClickListener clickListener) {
            // Replaces rather than appends, so calling setItems twice keeps only the second list.
            target.items.clear();
            target.items.addAll(items);
            target.clickListener = clickListener;
            return this;
        }
    }
}
