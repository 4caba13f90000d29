/*
 * Holds a post's content: its type, text and one slot for each kind of media; the back-end post
 * models carry this object as it is.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNContentObject implements java.io.Serializable {
    public int contentType;
    public Object geoContent;
    public SNLinkContentObject linkContent;
    public SNPhotoContentObject photoContent;
    public String text;
    public SNAttachmentObject attachment;
    public SNVideoContentObject videoContent;
}
