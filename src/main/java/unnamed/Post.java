/*
 * Holds one feed post as decoded from a MsgPack message, field by field through decode, and
 * converts it with toSNPost into the SNPostObject used by the feed layer. Conversion walks the
 * nested models: the content with its photos, video, link, geo and attachment, then the comments,
 * interaction and tags, handing off to the converters of Comment, GeoContent, Interaction,
 * PostTag, CircleUserObject, AuthMediaModel and PostAttachmentModel. Boxed numbers and flags go
 * through NumberUtils.getOrDefault with 0 or false as the fallback, while strings, maps and
 * extension data are copied by reference.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNVideoContentObject;
import com.laiwang.idl.FieldId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Post implements MsgPackDecodable {
    /**
     * Fields 27 to 30 are declared first yet filled by cases 27 to 30 like the rest; toSNPost does
     * not read any of them.
     */
    @FieldId(27)
    public String label;

    @FieldId(28)
    public Boolean isVisible;

    @FieldId(29)
    public Integer priority;

    @FieldId(30)
    public Integer weight;
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public Long createAt;
    @FieldId(3)
    public CircleUserObject author;
    @FieldId(4)
    public PostContent content;
    @FieldId(5)
    public List<Comment> comments;
    @FieldId(6)
    public Integer status;
    @FieldId(7)
    public TagListModel meta;
    @FieldId(8)
    public Long shieldAt;
    @FieldId(9)
    public CircleUserObject shieldOperator;
    @FieldId(10)
    public GeoContent geoInfo;
    /**
     * These like users are separate from interaction.likeUsers; only the latter reaches the SN
     * object, through Interaction.toSNInteraction.
     */
    @FieldId(11)
    public List<CircleUserObject> likeUsers;
    @FieldId(12)
    public Integer readStatus;
    @FieldId(13)
    public Integer bizType;
    @FieldId(14)
    public Integer feedType;
    @FieldId(15)
    public String bizId;
    @FieldId(16)
    public Interaction interaction;
    @FieldId(17)
    public String subBizId;
    @FieldId(18)
    public Boolean isOwner;
    @FieldId(19)
    public Boolean hasLiked;
    /**
     * A post can embed another post as origin, decoded as this same class; toSNPost does not
     * convert it.
     */
    @FieldId(20)
    public Post origin;
    @FieldId(21)
    public Boolean isTop;
    @FieldId(22)
    public String token;
    @FieldId(23)
    public List<PostTag> tags;
    @FieldId(24)
    public Long parentId;
    /**
     * Counters are kept as a raw map of Integer to Integer, and the cast does not check key or
     * value types.
     */
    @FieldId(25)
    public Map<Integer, Integer> counters;
    @FieldId(26)
    public Source source;

    /**
     * Each case casts value to its field's type, so a value of another type throws
     * ClassCastException while null just clears the field; ids outside 1 to 30 reach the empty
     * default and are ignored.
     */
    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.postId = (Long) value;
                return;
            case 2:
                this.createAt = (Long) value;
                return;
            case 3:
                this.author = (CircleUserObject) value;
                return;
            case 4:
                this.content = (PostContent) value;
                return;
            case 5:
                this.comments = (List) value;
                return;
            case 6:
                this.status = (Integer) value;
                return;
            case 7:
                this.meta = (TagListModel) value;
                return;
            case 8:
                this.shieldAt = (Long) value;
                return;
            case 9:
                this.shieldOperator = (CircleUserObject) value;
                return;
            case 10:
                this.geoInfo = (GeoContent) value;
                return;
            case 11:
                this.likeUsers = (List) value;
                return;
            case 12:
                this.readStatus = (Integer) value;
                return;
            case 13:
                this.bizType = (Integer) value;
                return;
            case 14:
                this.feedType = (Integer) value;
                return;
            case 15:
                this.bizId = (String) value;
                return;
            case 16:
                this.interaction = (Interaction) value;
                return;
            case 17:
                this.subBizId = (String) value;
                return;
            case 18:
                this.isOwner = (Boolean) value;
                return;
            case 19:
                this.hasLiked = (Boolean) value;
                return;
            case 20:
                this.origin = (Post) value;
                return;
            case 21:
                this.isTop = (Boolean) value;
                return;
            case 22:
                this.token = (String) value;
                return;
            case 23:
                this.tags = (List) value;
                return;
            case 24:
                this.parentId = (Long) value;
                return;
            case 25:
                this.counters = (Map) value;
                return;
            case 26:
                this.source = (Source) value;
                return;
            case 27:
                label = (String) value;
                return;
            case 28:
                isVisible = (Boolean) value;
                return;
            case 29:
                priority = (Integer) value;
                return;
            case 30:
                weight = (Integer) value;
                return;
            default:
        }
    }

    /**
     * Returns null for a null model. Otherwise the SN post is built top-down: ids and times,
     * author, then content only when the model has one, then status, comments, shield data, geo,
     * business ids, interaction, flags, token and tags.
     */
    public static SNPostObject toSNPost(Post pModel) {
        if (pModel == null) {
            return null;
        }
        SNPostObject object = new SNPostObject();
        object.postId = NumberUtils.getOrDefault(pModel.postId, (long) 0);
        object.createAt = NumberUtils.getOrDefault(pModel.createAt, (long) 0);
        object.author = CircleUserObject.toSNUserObject(pModel.author);
        // contentObject stays null when the post has no content, so object.content is null rather
        // than an empty content object.
        SNContentObject contentObject = null;
        PostContent postContent = pModel.content;
        if (postContent != null) {
            contentObject = new SNContentObject();
            contentObject.contentType = NumberUtils.getOrDefault(postContent.contentType, 0);
            // The text goes through AtMentionUtils.stripPlaceholders, so it can differ from the
            // decoded string.
            contentObject.text = AtMentionUtils.stripPlaceholders(postContent.text);
            PhotoSet photoSet = postContent.photos;
            SNPhotoContentObject photoContentObject;
            if (photoSet == null) {
                photoContentObject = null;
            } else {
                photoContentObject = new SNPhotoContentObject();
                List<Photo> photos = photoSet.photos;
                List<SNPhotoObject> photoObjects;
                // A photo set that exists but holds a null or empty list still yields an
                // SNPhotoContentObject, only with photos null, while an absent set leaves
                // photoContent null; for example photos [p1, null, p2] give a list of two, sized
                // for three.
                if (photos != null && photos.size() != 0) {
                    photoObjects = new ArrayList<>(photos.size());
                    for (Photo photo : photos) {
                        if (photo != null) {
                            SNPhotoObject photoObject = new SNPhotoObject();
                            photoObject.mediaId = photo.mediaId;
                            photoObject.authMedia = AuthMediaModel.toAuthMediaParamObject(photo.authMedia);
                            photoObject.extension = photo.extension;
                            photoObjects.add(photoObject);
                        }
                    }
                } else {
                    photoObjects = null;
                }
                photoContentObject.photos = photoObjects;
            }
            contentObject.photoContent = photoContentObject;
            PostVideo video = postContent.video;
            SNVideoContentObject videoObject;
            if (video == null) {
                videoObject = null;
            } else {
                // Every video field is carried over: media ids and file data by reference, auth
                // media through AuthMediaModel.toAuthMediaParamObject, and size, duration, width,
                // height and bitrate through NumberUtils.getOrDefault with 0 as the fallback.
                videoObject = new SNVideoContentObject();
                videoObject.picMediaId = video.picMediaId;
                videoObject.videoMediaId = video.videoMediaId;
                videoObject.picAuthMedia = AuthMediaModel.toAuthMediaParamObject(video.picAuthMedia);
                videoObject.videoAuthMedia = AuthMediaModel.toAuthMediaParamObject(video.videoAuthMedia);
                videoObject.fileName = video.fileName;
                videoObject.fileType = video.fileType;
                videoObject.fileSize = NumberUtils.getOrDefault(video.fileSize, (long) 0);
                videoObject.duration = NumberUtils.getOrDefault(video.duration, (long) 0);
                videoObject.width = NumberUtils.getOrDefault(video.width, 0);
                videoObject.height = NumberUtils.getOrDefault(video.height, 0);
                videoObject.bitrate = NumberUtils.getOrDefault(video.bitrate, (long) 0);
                videoObject.extension = video.extension;
            }
            contentObject.videoContent = videoObject;
            SNLinkContentObject linkObject = null;
            LinkContent linkContent = postContent.link;
            if (linkContent != null) {
                linkObject = new SNLinkContentObject();
                linkObject.mediaId = linkContent.mediaId;
                linkObject.shareUrl = linkContent.shareUrl;
                linkObject.title = linkContent.title;
                linkObject.text = linkContent.text;
                linkObject.extension = linkContent.extension;
                // generateExtendData is called last, once all five link fields hold their values.
                linkObject.generateExtendData();
            }
            contentObject.linkContent = linkObject;
            // The content's geo and the post-level geoInfo are two separate models, each converted
            // by GeoContent.toSNGeoContent into its own field.
            contentObject.geoContent = GeoContent.toSNGeoContent(postContent.geo);
            // shareInfo and album are not converted; only contentType, text, photos, video, link,
            // geo and attachment reach SNContentObject.
            contentObject.attachment = PostAttachmentModel.toAttachmentObject(postContent.attachment);
        }
        object.content = contentObject;
        object.status = NumberUtils.getOrDefault(pModel.status, 0);
        // Comment.toSNComments keeps a null list null and drops null entries.
        object.comments = Comment.toSNComments(pModel.comments);
        object.shieldAt = NumberUtils.getOrDefault(pModel.shieldAt, (long) 0);
        object.shieldOperator = CircleUserObject.toSNUserObject(pModel.shieldOperator);
        object.geoInfo = GeoContent.toSNGeoContent(pModel.geoInfo);
        object.readStatus = NumberUtils.getOrDefault(pModel.readStatus, 0);
        object.bizType = NumberUtils.getOrDefault(pModel.bizType, 0);
        object.bizId = pModel.bizId;
        object.feedType = NumberUtils.getOrDefault(pModel.feedType, 0);
        // The interaction converter returns null only when the post has no interaction; otherwise
        // its three lists are non-null.
        object.mInteractionObject = Interaction.toSNInteraction(pModel.interaction);
        object.subBizId = pModel.subBizId;
        object.readStatus = NumberUtils.getOrDefault(pModel.readStatus, 0);
        // Boolean flags use false as the fallback argument of NumberUtils.getOrDefault.
        object.isOwner = NumberUtils.getOrDefault(pModel.isOwner, false);
        object.hasLiked = NumberUtils.getOrDefault(pModel.hasLiked, false);
        object.isTop = NumberUtils.getOrDefault(pModel.isTop, false);
        object.token = pModel.token;
        // PostTag.toSNPostTags returns null for an empty tag list as well as an absent one.
        object.tags = PostTag.toSNPostTags(pModel.tags);
        return object;
    }
}
