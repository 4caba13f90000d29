/*
 * Builds attachments from a space file (typed LINK) or a mail (typed FILE), and moves them around
 * as Gson JSON, as the server model, and through Parcels by Java serialization. The Parcel form
 * writes the whole object as one Serializable, so writing throws if any object reachable from its
 * fields cannot be serialized.
 */
package com.alibaba.android.ding.base.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.google.gson.Gson;

import java.io.Serializable;

/** A file, mail or link that a ding carries. */
public class DingAttachmentObject implements Serializable, Parcelable {
    /**
     * Pinned so a serialized attachment reads back after class changes that keep its fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * One Gson is shared by all instances; Gson is thread-safe for this use.
     */
    private static final Gson GSON = new Gson();

    /** A DingAttachmentType.AttachType value. */
    public int type;
    public SNLinkContentObject linkContent;
    public SpaceDo spaceDo;
    public MailDo mailDo;
    /** Whether the file is copied into the ding's own space when the ding is sent. */
    public boolean isCSpaceCopy = true;

    public static final Creator<DingAttachmentObject> CREATOR = new Creator<DingAttachmentObject>() {
        @Override
        public DingAttachmentObject createFromParcel(Parcel in) {
            // Reads back exactly what writeToParcel wrote: the whole object as one Serializable.
            return (DingAttachmentObject) in.readSerializable();
        }

        @Override
        public DingAttachmentObject[] newArray(int size) {
            return new DingAttachmentObject[size];
        }
    };

    /** A space file as a link attachment of the given DingAttachmentType.LinkType. */
    public static DingAttachmentObject getAttachment(SpaceDo spaceDo, int linkType) {
        // A null file gives a null attachment rather than an empty one.
        if (spaceDo == null) {
            return null;
        }
        DingAttachmentObject attachment = new DingAttachmentObject();
        // LINK is the third AttachType constant, so its ordinal value is 2.
        attachment.type = DingAttachmentType.AttachType.LINK.getValue();
        attachment.spaceDo = spaceDo;
        SNLinkContentObject link = new SNLinkContentObject();
        link.linkType = linkType;
        link.title = spaceDo.fileName;
        // The space file's id becomes the link's media id and its name the link title, so the link
        // can show and open the file.
        link.mediaId = spaceDo.fileId;
        attachment.linkContent = link;
        return attachment;
    }

    /** A mail as an attachment. */
    public static DingAttachmentObject getAttachment(MailDo mailDo) {
        if (mailDo == null) {
            return null;
        }
        DingAttachmentObject attachment = new DingAttachmentObject();
        // A mail is typed FILE (value 0) and, unlike a space file, gets no linkContent.
        attachment.type = DingAttachmentType.AttachType.FILE.getValue();
        attachment.mailDo = mailDo;
        return attachment;
    }

    public static DingAttachmentObject objectFromJson(String json) {
        // Null or empty JSON gives null without calling Gson.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, DingAttachmentObject.class);
    }

    /** The attachment as the server takes it: its kind, and itself as JSON. */
    public com.alibaba.android.ding.base.objects.idl.DingAttachmentModel toIDLModel() {
        com.alibaba.android.ding.base.objects.idl.DingAttachmentModel model = new com.alibaba.android.ding.base.objects.idl.DingAttachmentModel();
        model.type = type;
        // The content is the full JSON of this object, so the type appears twice: on the model and
        // inside the content.
        model.content = objectToJson(this);
        return model;
    }

    public static String objectToJson(DingAttachmentObject attachment) {
        return attachment == null ? null : GSON.toJson(attachment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
