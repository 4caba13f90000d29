package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * One row of the calendar drawer's folder list: a group header (a tap folds or unfolds it) or a
 * folder (a tap goes to the folder listener first, else toggles its check).
 */
public class SettingViewHolder {
    final SettingAdapter adapter;
    final TextView nameView;
    final CheckBox checkBox;
    SettingItem item;

    SettingViewHolder(SettingAdapter adapter, TextView nameView, CheckBox checkBox) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.checkBox = checkBox;
    }

    void bind(SettingItem settingItem) {
        item = settingItem;
        if (settingItem instanceof HeaderSetting) {
            HeaderSetting header = (HeaderSetting) settingItem;
            nameView.setText(header.title);
            checkBox.setVisibility(android.view.View.GONE);
        } else if (settingItem instanceof ItemSetting) {
            ItemSetting folder = (ItemSetting) settingItem;
            nameView.setText(folder.name);
            nameView.setTextColor(folder.color != 0 ? folder.color : 0xFF333333);
            checkBox.setVisibility(android.view.View.VISIBLE);
            checkBox.setChecked(folder.checked);
        }
    }

    /** Acts as a tap on the row. */
    public void performClick() {
        if (item instanceof HeaderSetting) {
            if (adapter.groupClickListener != null) {
                adapter.groupClickListener.onClick((HeaderSetting) item);
            }
        } else if (item instanceof ItemSetting) {
            ItemSetting folder = (ItemSetting) item;
            if (adapter.folderClickListener != null && adapter.folderClickListener.onClick(folder)) {
                return;
            }
            checkBox.setChecked(!checkBox.isChecked());
            onCheckChanged();
        }
    }

    void onCheckChanged() {
        if (item instanceof ItemSetting && adapter.folderCheckListener != null) {
            adapter.folderCheckListener.onCheckChanged((ItemSetting) item, checkBox.isChecked());
        }
    }
}
