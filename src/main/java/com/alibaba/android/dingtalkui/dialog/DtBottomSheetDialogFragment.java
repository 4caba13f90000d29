/*
 * A bottom sheet that lists action-sheet items in a vertical RecyclerView and reports the tapped
 * position to one click listener before dismissing. Instances come from newInstance or from the
 * nested BottomSheetBuilder, which copies items and listener into CommonDialogParams and passes
 * them to newInstance when the fragment is created. Items and listeners live only in fields, so
 * onCreate closes a sheet the system has recreated without them.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractBottomSheetBuilder;
import unnamed.ActionSheetAdapter;
import android.support.v4.app.FragmentManager;
import unnamed.ItemAdapter;
import unnamed.ItemListener;

public class DtBottomSheetDialogFragment extends DtBottomDialogFragment {
    /**
     * Set only by the newInstance factories; null marks a fragment made any other way, such as by
     * system recreation.
     */
    private List<DtActionSheetItemBuilder> items;
    private DialogInterface.OnClickListener clickListener;
    @Deprecated
    private LegacyCancelListener legacyCancelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (e.g. on rotation) without the items and listener, which a
        // Bundle can't hold: the sheet closes rather than showing empty.
        if (null == items) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // the cancel listener is already notified by the parent class
        super.onCancel(dialog);
    }

    @Override
    @NonNull
    final protected View createContentView(final Dialog dialog) {
        RecyclerView recyclerView = new RecyclerView(getContext());

        // 设置线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // 设置Adapter
        ActionSheetAdapter myAdapter = new ActionSheetAdapter(items);
        recyclerView.setAdapter(myAdapter);

        // 设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A tap and a long press behave the same: each reports the adapter position to the click
        // listener and then dismisses.
        myAdapter.listener = new ItemListener<DtActionSheetItemBuilder>() {
            @Override
            public final void onItemClick(ItemAdapter.ItemViewHolder holder, DtActionSheetItemBuilder item) {
                if (null != clickListener) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // being updated, and that value is passed on unchanged.
                    clickListener.onClick(dialog, holder.getAdapterPosition());
                }

                // Dismissing the dialog directly still reaches the fragment's onDismiss, so the
                // dismiss listener set in newInstance fires.
                dialog.dismiss();
            }

            @Override
            public final void onItemLongClick(ItemAdapter.ItemViewHolder holder, DtActionSheetItemBuilder item) {
                if (null != clickListener) {
                    clickListener.onClick(dialog, holder.getAdapterPosition());
                }

                dialog.dismiss();
            }
        };

        return recyclerView;
    }

    /**
     * Items are copied, so later changes to the caller's list do not change the sheet, and a null
     * list gives an empty sheet. All state is kept in fields, not in arguments, so a sheet that the
     * system makes again closes.
     */
    public static DtBottomSheetDialogFragment newInstance(List<DtActionSheetItemBuilder> items,
            final DialogInterface.OnClickListener listener,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        DtBottomSheetDialogFragment dialog = new DtBottomSheetDialogFragment();
        dialog.setCancelable(cancelable);
        dialog.cancelListener = cancelListener;
        dialog.dismissListener = dismissListener;

        dialog.items = new ArrayList<>();
        dialog.clickListener = listener;
        if (items != null) {
            dialog.items.addAll(items);
        }

        return dialog;
    }

    @Deprecated
    public static DtBottomSheetDialogFragment newInstance(List<DtActionSheetItemBuilder> items,
            final DialogInterface.OnClickListener listener,
            boolean cancelable, LegacyCancelListener legacyCancelListener) {
        // Legacy factory: the cancel and dismiss listeners stay null, so the base class forwards
        // nothing for those events.
        DtBottomSheetDialogFragment dialog = new DtBottomSheetDialogFragment();
        dialog.setCancelable(cancelable);
        dialog.legacyCancelListener = legacyCancelListener;

        dialog.items = new ArrayList<>();
        dialog.clickListener = listener;
        if (items != null) {
            dialog.items.addAll(items);
        }

        return dialog;
    }

    public final static class BottomSheetBuilder extends AbstractBottomSheetBuilder<BottomSheetBuilder> {
        public BottomSheetBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            // Each builder gets its own params, bound to the FragmentManager it will show on.
            params = new CommonDialogParams(context, fragmentManager);
        }

        public final BottomSheetBuilder setItems(
                List<DtActionSheetItemBuilder> items,
                final DialogInterface.OnClickListener listener) {
            // Guards against a params list replaced with null. Clear then addAll replaces earlier
            // items instead of appending, and a null items argument leaves the list empty.
            if (null == params.actionSheetItems) {
                params.actionSheetItems = new ArrayList<>();
            }
            params.actionSheetItems.clear();
            if (items != null) {
                params.actionSheetItems.addAll(items);
            }
            params.itemClickListener = listener;

            return this;
        }

        @NonNull
        @Override
        protected final DialogFragment createDialogFragment() {
            // The fragment is built from params at this point and newInstance copies the list, so
            // later setItems calls do not reach an already created sheet.
            dialogFragment = newInstance(params.actionSheetItems, params.itemClickListener,
                    isCancelable(), getCancelListener(), getDismissListener());
            return dialogFragment;
        }

        @Override
        protected final String getTypeName() {
            return "BottomSheet";
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Deprecated
    public interface ResultCallback<T> {
    }

    @Deprecated
    public interface LegacyCancelListener {
    }
}
