/*
 * Lists sticker packages, one row each, with a name, a short description and either a drag handle
 * or an action button, as the mode decides. The mode is fixed at construction. The package list is
 * held, not copied, so callers change its contents and then call refreshPackage or
 * notifyDataSetChanged. Button clicks go straight to the shared StickerPackageManager, which
 * downloads or removes packages. The button's text comes from that manager's installed state each
 * time a row is drawn.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.rimet.R;

import java.util.List;

import unnamed.StickerPackageManager;

/**
 * Sticker packages, one a row with its name, description and one action: in NORMAL mode it
 * downloads a package that is not installed yet (an installed one shows "added"); in DELETE mode
 * it removes the installed package; in DRAG mode the row shows its drag handle instead.
 */
public class EmotionPackageListAdapter extends BaseAdapter {

    /**
     * Chosen once per adapter; getView reads it for every row.
     */
    public enum MODE {
        NORMAL,
        DELETE,
        DRAG
    }

    private final Context context;
    private final List<EmotionPackageObject> packages;
    private final MODE mode;

    public EmotionPackageListAdapter(Context context, List<EmotionPackageObject> packages, MODE mode) {
        this.context = context;
        this.packages = packages;
        this.mode = mode;
    }

    /** Shows the package's current state again. */
    public void refreshPackage(long packageId) {
        // Redraws the whole list, but only when a package with this id is in it; null entries are
        // skipped and one match is enough.
        for (EmotionPackageObject p : packages) {
            if (p != null && p.packageId == packageId) {
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, and every view below is set again on each call, so nothing from a
            // previous package is left behind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emotion_package, parent, false);
        }
        final EmotionPackageObject item = packages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_package_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_package_short_desc)).setText(item.shortDesc);
        TextView action = (TextView) convertView.findViewById(R.id.tv_package_action);
        final StickerPackageManager manager = StickerPackageManager.getInstance();
        // The handle and the action never show together: DRAG shows only the handle, the other
        // modes only the action.
        convertView.findViewById(R.id.iv_sort).setVisibility(mode == MODE.DRAG ? View.VISIBLE : View.GONE);
        action.setVisibility(mode == MODE.DRAG ? View.GONE : View.VISIBLE);
        if (mode == MODE.DELETE) {
            action.setText(R.string.dt_im_emotion_package_remove);
            action.setEnabled(true);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.removePackage(item.packageId);
                }
            });
        } else {
            // NORMAL and DRAG both reach here; an installed package gets a disabled "added"
            // button, so its download click is not delivered.
            boolean installed = manager.isInstalled(item.packageId);
            action.setText(installed ? R.string.dt_im_emotion_package_added : R.string.dt_emotion_download);
            action.setEnabled(!installed);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.startDownload(item.packageId);
                }
            });
        }
        return convertView;
    }
}
