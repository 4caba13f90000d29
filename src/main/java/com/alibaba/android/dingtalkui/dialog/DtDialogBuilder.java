/*
 * A legacy builder that only collects action-sheet items and an item click listener into a
 * CommonDialogParams created without a FragmentManager.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

@Deprecated
public class DtDialogBuilder {

    public CommonDialogParams params;

    public DtDialogBuilder(@NonNull Context context) {
        params = new CommonDialogParams(context);
    }

    /**
     * Replaces any earlier items; unlike BottomSheetBuilder.setItems, a null list reaches
     * ArrayList.addAll, which throws NullPointerException.
     */
    public final DtDialogBuilder setItems(List<DtActionSheetItemBuilder> items, final DialogInterface.OnClickListener listener) {
        params.actionSheetItems.clear();
        params.actionSheetItems.addAll(items);
        params.itemClickListener = listener;
        return this;
    }

    /**
     * Hook that receives the icon ImageView to fill in; CommonDialogParams keeps one as
     * legacyCallback.
     */
    public interface ImageConfigurator {

        void configure(ImageView iconView);
    }
}
