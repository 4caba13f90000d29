/*
 * Shows action-sheet items in an ItemAdapter list. Each DtActionSheetItemBuilder gets the same row
 * layout and an ActionSheetItemHolder.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

/**
 * The rows of a bottom action sheet: one ActionSheetItemHolder per DtActionSheetItemBuilder.
 */
public class ActionSheetAdapter extends ItemAdapter<DtActionSheetItemBuilder> {

    public ActionSheetAdapter(List<DtActionSheetItemBuilder> items) {
        super(items);
    }

    @Override
    public int getLayoutRes(int pos, DtActionSheetItemBuilder data) {
        // The position and data are ignored, so every row has one view type.
        return R.layout._ui_private_action_sheet_item_layout;
    }

    @Override
    public ItemViewHolder<DtActionSheetItemBuilder> createViewHolder(View view) {
        return new ActionSheetItemHolder(view);
    }
}
