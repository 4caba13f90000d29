/*
 * Builds an immutable screen model from a FavoriteItem. The constructor swaps in defaults for
 * missing values and, for file favorites only, builds a space entry that can be opened like any
 * other file. Everything else is plain getters.
 */
package com.alibaba.dingtalk.cspace.favorite.viewmodel;

import com.alibaba.alimei.cspace.model.DentryModel;

import unnamed.FavoriteItem;

/**
 * One favorite as the screens show it. View types: 1 text, 2 voice, 3 file, 4 link; a file
 * favorite also names its space entry.
 */
public class FavViewModel {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_FILE = 3;
    public static final int TYPE_LINK = 4;

    private final long id;
    private final int viewType;
    private final String text;
    private final String url;
    private final String senderName;
    private final long createdAt;
    private final DentryModel file;

    public FavViewModel(FavoriteItem item) {
        // A missing id becomes 0 and a missing type becomes TYPE_TEXT, so screens never see null
        // here.
        id = item.favId == null ? 0L : item.favId;
        viewType = item.type == null ? TYPE_TEXT : item.type;
        // For a file favorite the text is the file name, so a screen that shows getText shows the
        // name.
        text = viewType == TYPE_FILE ? item.fileName : item.text;
        url = item.url;
        senderName = item.senderName;
        createdAt = item.createdAt == null ? 0L : item.createdAt;
        // Only file favorites get a DentryModel: the space id, the file id as server id, the name
        // and the type "file". All other types keep file null.
        if (viewType == TYPE_FILE) {
            file = new DentryModel();
            file.setSpaceId(item.spaceId);
            file.setServerId(item.fileId);
            file.setName(item.fileName);
            file.setType("file");
        } else {
            file = null;
        }
    }

    public long getId() {
        return id;
    }

    public int getViewType() {
        return viewType;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /** The space entry of a file favorite, else null. */
    public DentryModel getFile() {
        return file;
    }
}
