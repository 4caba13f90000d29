/*
 * Holds row 0 as a made-up "this device only" folder followed by the given folders; setData
 * rebuilds the rows, and the checked row is worked out on each draw from syncDisabled and
 * selectedServerId, which setData, setSelectedServerId and setServerFolderSelected change before
 * redrawing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders that a folder type's mails may be kept in: first "this device only" (no server
 * folder), then the account's folders; custom folders (type 1) and the type's own folder can be
 * picked. The picked row is checked.
 */
public class FolderListAdapter extends BaseAdapter {
    private Context context;
    private final int folderType;
    private final List<FolderModel> items = new ArrayList<>();
    public boolean syncDisabled = true;
    public String selectedServerId;

    public FolderListAdapter(Context context, int folderType) {
        this.context = context;
        this.folderType = folderType;
    }

    public void setData(List<FolderModel> folders, boolean syncToServer, String selectedServerId) {
        items.clear();
        // The local row has no serverId, and its type equals folderType so that isEnabled keeps it
        // pickable.
        FolderModel local = new FolderModel();
        local.type = folderType;
        // After release the context is null, so a later setData leaves the local row without a
        // name.
        local.name = context == null ? null : context.getString(R.string.mail_folder_behavior_local);
        items.add(local);
        if (folders != null) {
            items.addAll(folders);
        }
        this.syncDisabled = !syncToServer;
        this.selectedServerId = selectedServerId;
        notifyDataSetChanged();
    }

    public void setSelectedServerId(String serverId) {
        this.selectedServerId = serverId;
        notifyDataSetChanged();
    }

    public void setServerFolderSelected(boolean selected) {
        this.syncDisabled = !selected;
        notifyDataSetChanged();
    }

    /**
     * Drops the rows and the context; the adapter shows nothing until setData is called again.
     */
    public void release() {
        items.clear();
        context = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, while isEnabled and getView read items directly.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        FolderModel f = items.get(position);
        return f.type == 1 || f.type == folderType;
    }

    /**
     * A row with no serverId is checked when sync is off or nothing is selected; a server row only
     * when sync is on and its id matches, e.g. syncDisabled false and selectedServerId "7" checks
     * only the row whose serverId is "7".
     */
    private boolean isChecked(FolderModel f) {
        if (TextUtils.isEmpty(f.serverId)) {
            return syncDisabled || TextUtils.isEmpty(selectedServerId);
        }
        return !syncDisabled && f.serverId.equals(selectedServerId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The single-choice layout's root is a CheckedTextView, so both reused and new views can
        // be cast.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        FolderModel f = items.get(position);
        view.setText(f.name);
        view.setChecked(isChecked(f));
        view.setEnabled(isEnabled(position));
        return view;
    }
}
