// Stand-in for the photo kit's ImageItem: one picture of the album picker and whether it is picked.
package com.alibaba.laiwang.photokit.picker.media;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public final int id;
    public final String path;
    public final String thumbnailPath;
    public final long size;
    public final long dateTaken;
    private boolean mSelected;
    private long mSelectedTime;

    public ImageItem(int id, String path, String thumbnailPath, long size, long dateTaken) {
        this.id = id;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.size = size;
        this.dateTaken = dateTaken;
    }

    /** Picks or unpicks the picture; time orders the picks. */
    public void setSelected(boolean selected, long time) {
        mSelected = selected;
        mSelectedTime = selected ? time : 0;
    }

    public boolean isSelected() {
        return mSelected;
    }

}
