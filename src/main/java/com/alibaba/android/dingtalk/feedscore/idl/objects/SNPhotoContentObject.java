/*
 * Holds the photo list of a post's photo content.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.List;

public class SNPhotoContentObject implements java.io.Serializable {
    public List<SNPhotoObject> photos;
}
