/*
 * Builds the plus panel's entries in call order. Each add method makes one MenuItemData and
 * appends it, either from resource ids that the stored context resolves or from a drawable and a
 * ready-made name. The named helpers fix the icon and name resources of common entries and forward
 * to addItem. getItems returns the field itself, so a caller holding it sees later additions, and
 * clearItems empties it for them too.
 */
package com.alibaba.android.dingtalkbase.models;

import android.content.Context;
import android.view.View;

import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItemData;

/** The entries of a chat's plus panel, in the order they show. */
public class AddAppContainer {
    /**
     * Each resource-based MenuItemData gets this context, and the red-packet entry uses it to read
     * its name.
     */
    public final Context context;
    /**
     * Nothing checks for duplicates, so adding the same entry twice shows it twice.
     */
    public final List<MenuItemData> items = new ArrayList<>();

    public AddAppContainer(Context context) {
        this.context = context;
    }

    public List<MenuItemData> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(int iconRes, int nameRes, boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        items.add(new MenuItemData(context, iconRes, nameRes, showRedDot, listener, callback));
    }

    /** An entry with a drawable, an icon URL (null: the drawable only) and its name as given. */
    public void addEntry(int drawableRes, String iconUrl, String name, boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        items.add(new MenuItemData(drawableRes, iconUrl, name, showRedDot, listener, callback));
    }

    public void addPhotoItem(boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        addItem(0, R.string.dt_im_plus_photo, showRedDot, listener, callback);
    }

    public void addLegacyPhotoItem(boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        // Forwards unchanged, so the legacy photo entry and the photo entry are built identically.
        addPhotoItem(showRedDot, listener, callback);
    }

    public void addMoreItem(boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        // The icon is passed as a string resource, as in the two video entries.
        addItem(R.string.icon_more, R.string.dt_im_plus_more, showRedDot, listener, callback);
    }

    public void addShortVideoItem(boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        addItem(R.string.icon_conf_video_fill, R.string.dt_im_plus_short_video, showRedDot, listener, callback);
    }

    /**
     * Same icon as the short-video entry; only the name resource differs.
     */
    public void addVideoItem(boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        addItem(R.string.icon_conf_video_fill, R.string.dt_im_plus_video, showRedDot, listener, callback);
    }

    public void addLocationItem(boolean showRedDot, View.OnClickListener listener, MenuItemData.Callback callback) {
        addItem(0, R.string.dt_im_plus_location, showRedDot, listener, callback);
    }

    public void addRedPacketItem(int drawableRes, View.OnClickListener listener, MenuItemData.Callback callback) {
        // This entry never shows a red dot and has no icon URL. Its name is read from the context
        // once, when the entry is added.
        items.add(new MenuItemData(drawableRes, null, context.getString(R.string.dt_redenvelop_entry), false, listener, callback));
    }
}
