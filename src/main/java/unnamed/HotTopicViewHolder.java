/*
 * Builds one feed row for a topic: its header (title, time, discussion count, tags) and either a
 * text preview of up to three posts or a row of up to four pictures, optionally closed by a
 * shortcut tile. Setup finds the views once, sizes the containers for pinned topics and attaches
 * tap handlers; bind then fills the header, chooses text or picture mode and rebuilds the rows.
 * Every path that adds rows first empties both containers, so rebinding a recycled holder never
 * stacks old rows under new ones. The tap handlers read the topicResult and activity fields when
 * tapped, so they act on the most recently bound topic.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CircleTopicProfileActivity;
import com.alibaba.android.dingtalk.circle.widget.CircleRoundedImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class HotTopicViewHolder extends CirclePostViewHolder {
    private TextView titleText;
    private TextView timeText;
    private TextView discussCountText;
    private TextView topTag;
    private TextView moreText;
    private LinearLayout txtContentLayout;
    private LinearLayout picContentLayout;
    /**
     * Created lazily as a square of the per-picture width and then changed for each tile; each
     * addView receives a copy, so setting the margins of a later tile leaves earlier tiles
     * unchanged.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    /**
     * Read from dimension resources during setup; the outer corners of the picture row are rounded
     * with this radius.
     */
    private int cornerRadius;
    /**
     * Left margin between neighbouring pictures; removeCommentViews also subtracts it three times
     * when it computes the tile width.
     */
    private int imageSpacing;


    /**
     * Called only by the shortcut tile, with the bound topic; when it is null, taps on that tile
     * do nothing.
     */
    public OnTopicClickListener clickListener;
    public interface OnTopicClickListener {
        void onTopicClick(FeedGroup topic);
    }

    /**
     * Set by bind and read by every tap handler when tapped, so handlers attached during setup act
     * on whatever topic was bound last.
     */
    FeedGroup topicResult;
    /**
     * Assigned at the end of setup; bind uses it to choose tag and "more" visibility, and the
     * picture and text tap handlers pass it to the tracker.
     */
    boolean sticky;

    /**
     * Runs setup with the caller's flag, so a sticky holder gets fixed container heights and
     * sticky visibility rules.
     */
    public HotTopicViewHolder(View view, boolean isStickyTopic) {

        super(view);
        setCommentLayoutVisible(isStickyTopic);
    }

    /**
     * Stores feedType and runs setup with false, so with this constructor the isStickyTopic
     * argument has no effect: no fixed heights and the non-sticky rules in bind.
     */
    public HotTopicViewHolder(View view, boolean isStickyTopic, int feedType) {
        super(view);
        this.feedType = feedType;
        setCommentLayoutVisible(false);
    }

    /**
     * Does nothing when itemView is null, which leaves every view field null; bind and the helpers
     * check each field before use for that reason.
     */
    private void setCommentLayoutVisible(boolean isStickyTopic) {
        if(itemView != null) {
            imageSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.circle_image_space);
            cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.circle_img_corner_radius);

            moreText = (TextView)itemView.findViewById(R.id.item_topic_summary_more);
            discussCountText = (TextView)itemView.findViewById(R.id.item_topic_summary_discuss_count);
            topTag = (TextView)itemView.findViewById(R.id.item_topic_summary_top);
            timeText = (TextView)itemView.findViewById(R.id.item_circle_time);
            titleText = (TextView)itemView.findViewById(R.id.item_hot_topic_title);
            txtContentLayout = (LinearLayout)itemView.findViewById(R.id.item_circle_topic_txt_content_layout);
            picContentLayout = (LinearLayout)itemView.findViewById(R.id.item_circle_topic_pic_content_layout);
            if(isStickyTopic) {
                // Height of one picture row: tile width plus the dp6 top margin that
                // showImagePosts gives each tile. With a tile width of 232 px and dp6 = 18 px,
                // both containers become 250 px high, so switching between text and picture mode
                // keeps the row height.
                int imgContentHeight = removeCommentViews();
                imgContentHeight += ColorHelper.getDimension(R.dimen.dp6);
                ViewGroup.LayoutParams layoutParams = txtContentLayout.getLayoutParams();
                layoutParams.height = imgContentHeight;
                txtContentLayout.setLayoutParams(layoutParams);

                layoutParams = picContentLayout.getLayoutParams();
                layoutParams.height = imgContentHeight;
                picContentLayout.setLayoutParams(layoutParams);
            }

            // Tapping the whole row opens the topic profile without attaching a specific post.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before any topic is bound, or without an activity, a tap only uploads the
                    // click event.
                    if(null == activity || null == topicResult) {
                        CircleUtils.uploadClickEvent("toHotTopicProfile", null);
                        return ;
                    }

                    long topicId = topicResult.getTopicId();
                    // Uses the topic subtitle as the organisation id, and the current organisation
                    // id from OrgCenter when the subtitle is empty.
                    String orgId = TextUtils.isEmpty(topicResult.getTopicSubtitle()) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : topicResult.getTopicSubtitle();
                    // The profile opens only when the activity is alive and the topic id is
                    // positive; otherwise the tap is just logged and reported.
                    if(AppUtils.isActivityAlive(activity) && topicId > 0) {
                        Intent intentTopic = new Intent(activity, CircleTopicProfileActivity.class);

                        intentTopic.putExtra("extra_circle_profile_topic_id", topicId);
                        intentTopic.putExtra("org_id", orgId);
                        // A failure while converting the post is logged, and the intent is still
                        // started without the extra post.
                        try {
                            SNPostObject object = Post.toSNPost(null);
                            if(null != object) {
                                intentTopic.putExtra("extra_hot_topic_post", object);
                            }
                        }catch (Exception e) {
                            CircleLogger.log( e.getMessage());
                        }
                        activity.startActivity(intentTopic);

                        CircleUtils.uploadClickEvent("toTopicProfile", null);
                    }
                    CircleLogger.log("[HotTopicViewHolder] forwardToTopicProfileActivity topicId=" + String.valueOf(topicId) + " orgId=" + orgId);
                    CircleUtils.uploadClickEvent("toHotTopicProfile", null);

                }
            });

            // The "more" label follows the same flow as a tap on the whole row, when the layout
            // contains that label.
            if(null != moreText) {
                moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null == activity || null == topicResult) {
                            CircleUtils.uploadClickEvent("toHotTopicProfile", null);
                            return ;
                        }

                        long topicId = topicResult.getTopicId();
                        String orgId = TextUtils.isEmpty(topicResult.getTopicSubtitle()) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : topicResult.getTopicSubtitle();
                        if(AppUtils.isActivityAlive(activity) && topicId > 0) {
                            Intent intentTopic = new Intent(activity, CircleTopicProfileActivity.class);

                            intentTopic.putExtra("extra_circle_profile_topic_id", topicId);
                            intentTopic.putExtra("org_id", orgId);
                            try {
                                SNPostObject object = Post.toSNPost(null);
                                if(null != object) {
                                    intentTopic.putExtra("extra_hot_topic_post", object);
                                }
                            }catch (Exception e) {
                                CircleLogger.log( e.getMessage());
                            }
                            activity.startActivity(intentTopic);

                            CircleUtils.uploadClickEvent("toTopicProfile", null);

                        }
                        CircleLogger.log("[HotTopicViewHolder] forwardToTopicProfileActivity topicId=" + String.valueOf(topicId) + " orgId=" + orgId);
                        CircleUtils.uploadClickEvent("toHotTopicProfile", null);
                    }
                });
            }
            // bind reads this flag, so it is assigned after the views and listeners are ready.
            sticky = isStickyTopic;
        }
    }

    @Override
    protected void bindContent(@NonNull SNPostObject post) {

    }

    /**
     * Fills the header from the topic, then picks the content mode from topicResult.posts. Text
     * mode needs fewer than three picture or video posts and at least one post with text; picture
     * mode needs three or more picture or video posts; with neither, both containers are emptied.
     */
    public void bind(FeedGroup topicResult, boolean showShortcutEntry) {
        // A null topic or a null activity resets the row to empty text and hidden tags instead of
        // binding.
        if(null == topicResult || null == activity) {
            onCommentClick();
            return;
        }

        // Stored before any rows are built, because stripHashTag and every tap handler read this
        // field.
        this.topicResult = topicResult;
        if(null != titleText) {
            if(null != topicResult.topic) {
                String titleString = topicResult.getTopicTitle();
                // A title "Lunch" is shown as "#Lunch#"; an empty title clears the text.
                titleText.setText(TextUtils.isEmpty(titleString) ? "" : AppStringUtils.concat(new String[]{"#", titleString, "#"}));
            }
        }
        if(null != timeText) {
            if(null != topicResult.topic) {
                // A null createTime is passed to the formatter as 0.
                long time = NumberUtils.unbox(topicResult.topic.createTime, 0L);
                String timeStr = TimeTextUtil.formatRecentDate(activity, time);
                timeText.setText(TextUtils.isEmpty(timeStr) ? "" : timeStr);
            }
        }
        if(null != discussCountText) {
            if(null != topicResult.topic) {
                int commentCount = null == topicResult.topic ? -1 : NumberUtils.unbox(topicResult.topic.commentCount, 0);
                discussCountText.setText(String.valueOf(commentCount));
            }
        }

        if(null != topTag) {
            // Sticky rows always hide this tag; other rows show it only when isEnded unboxes to
            // true.
            if(sticky) {
                topTag.setVisibility(View.GONE);
            } else {
                boolean ended = NumberUtils.unbox(topicResult.isEnded, false);
                topTag.setVisibility(ended ? View.VISIBLE : View.GONE);
            }
        }

        List<Post> comments = topicResult.posts;
        if(null != moreText) {
            // Only sticky rows change the "more" label, showing it when the topic has posts; other
            // rows leave it as the layout set it.
            if(sticky) {
                boolean moreVisible = !CollectionUtils.isEmpty(comments);
                moreText.setVisibility(moreVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Any exception while building rows is logged and swallowed, and rows added before the
        // failure stay on screen.
        try {
        if(CollectionUtils.isEmpty(comments)) {
            addDividerLine();
        } else {
            List<Post> images = null;
            if(!CollectionUtils.isEmpty(comments)) {
                images = new ArrayList<Post>();
                for (Post one : comments) {
                    if (null == one || null == one.content) {
                        continue;
                    }

                    // only image (2) and video (3) posts are shown as pictures
                    int contentType = NumberUtils.unbox(one.content.contentType, 0);
                    if (contentType == 2 || contentType == 3) {
                        images.add(one);
                    }
                }
            }
            // Collected before the mode choice, because the fallback when there are too few
            // pictures needs the posts that have text.
            List<Post> txtComments = cacheComments(comments);
            // For example, 5 posts with 2 pictures and 4 texts give text mode with the first 3
            // texts; 4 posts that are all pictures give picture mode.
            if(CollectionUtils.isEmpty(images) || images.size() < 3) {
                if(!CollectionUtils.isEmpty(txtComments)) {
                    setImagesVisible(false);
                    bindComments(txtComments);
                }else {
                    addDividerLine();
                }
            } else {
                setImagesVisible(true);
                showImagePosts(images, showShortcutEntry);
            }
        }
        }catch (Exception e) {
            CircleLogger.log( e.getMessage());
        }

    }

    /**
     * Returns null for null or empty input, otherwise the posts with content whose stripped text
     * is non-empty. stripHashTag falls back to the original text when stripping leaves nothing, so
     * in effect only posts with null or empty text are dropped.
     */
    private List<Post> cacheComments(List<Post> comments) {
        List<Post> filtered = null;
        if(!CollectionUtils.isEmpty(comments)) {
            filtered = new ArrayList<Post>();
            for(Post oneCacheComment : comments) {
                if(oneCacheComment == null || oneCacheComment.content == null) {
                    continue;
                }

                PostContent content = oneCacheComment.content;
                String text = stripHashTag(content.text);
                if(!TextUtils.isEmpty(text)) {
                    filtered.add(oneCacheComment);
                }
            }
        }
        return filtered;

    }

    /**
     * Builds up to four picture tiles into picContentLayout, or three when the shortcut tile takes
     * the fourth slot, then adds the shortcut tile when requested.
     */
    private void showImagePosts(List<Post> images, boolean showShortcutEntry){
        if(CollectionUtils.isEmpty(images)) {
            return;
        }

        // Clears both containers first, so a rebind replaces the tiles instead of adding to them.
        addDividerLine();
        // With the shortcut and 5 pictures, 3 pictures plus the shortcut are shown; without it and
        // with 3 pictures, all 3 are shown and the third closes the row.
        int picCount = showShortcutEntry ? 3 : 4;
        picCount = images.size() > picCount? picCount : images.size();
        for (int i = 0; i < picCount; i++) {
            final Post post = images.get(i);
            if (null == post || null == post.content || post == null || picContentLayout == null) {
                continue;
            }

            // Sized once and kept across later binds, so the tile size stays at its first computed
            // width.
            if (imageLayoutParams == null) {
                int removeViewsResult = removeCommentViews();
                imageLayoutParams = new LinearLayout.LayoutParams(removeViewsResult, removeViewsResult);
            }
            CircleRoundedImageView layout = (CircleRoundedImageView)LayoutInflater.from(activity).inflate(R.layout.item_circle_hot_topic_image, null);
            // The first tile and the closing tile get opposite corner sets, and middle tiles get
            // radius 0; when a shortcut follows, the last picture counts as a middle tile, because
            // the shortcut tile takes the closing corner set.
            if(i == 0) {
                imageLayoutParams.leftMargin = 0;
                layout.setRoundedCorners(cornerRadius,true,false,false,true);
            } else if(i == picCount-1 && !showShortcutEntry){
                imageLayoutParams.leftMargin = imageSpacing;
                layout.setRoundedCorners(cornerRadius,false,true,true,false);
            } else {
                imageLayoutParams.leftMargin = imageSpacing;
                layout.setRoundedCornerRadius(0);
            }
            imageLayoutParams.topMargin = ColorHelper.getDimension(R.dimen.dp6);
            // Copies the shared params so the leftMargin set here stays with this tile.
            picContentLayout.addView(layout, new LinearLayout.LayoutParams(imageLayoutParams));
            // A picture tap opens the topic profile with this tile's post attached, and reports
            // the post id, or an empty id, to the tracker.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == activity || null == topicResult) {
                        CircleTracker.trackToHotTopic(null == post ? "" : String.valueOf(post.postId), sticky);
                        return;
                    }

                    long topicId = topicResult.getTopicId();
                    String orgId = TextUtils.isEmpty(topicResult.getTopicSubtitle()) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : topicResult.getTopicSubtitle();
                    if(AppUtils.isActivityAlive(activity) && topicId > 0) {
                        Intent intentTopic = new Intent(activity, CircleTopicProfileActivity.class);

                        intentTopic.putExtra("extra_circle_profile_topic_id", topicId);
                        intentTopic.putExtra("org_id", orgId);
                        try {
                            SNPostObject object = Post.toSNPost(post);
                            if(null != object) {
                                intentTopic.putExtra("extra_hot_topic_post", object);
                            }
                        }catch (Exception e) {
                            CircleLogger.log( e.getMessage());
                        }
                        activity.startActivity(intentTopic);

                        CircleUtils.uploadClickEvent("toTopicProfile", null);

                    }
                    CircleLogger.log("[HotTopicViewHolder] forwardToTopicProfileActivity topicId=" + String.valueOf(topicId) + " orgId=" + orgId);
                    CircleTracker.trackToHotTopic(null == post ? "" : String.valueOf(post.postId), sticky);
                }
            });

            final TextView cmtSender = (TextView) layout.findViewById(R.id.item_circle_hot_topic_name);
            final AvatarImageView cmtAvatarView = (AvatarImageView) layout.findViewById(R.id.item_circle_hot_topic_avatar);
            // When the post has no author, the user object is passed to bindUser with its default
            // fields.
            SNUserObject comment = new SNUserObject();
            if(null != post.author) {
                comment.uid = NumberUtils.unbox(post.author.uid, 0L);
                comment.nick = post.author.nick;
                comment.avatarMediaId = post.author.avatarMediaId;
            }
            bindUser(comment, cmtAvatarView, cmtSender);

            final ImageView imageView = layout.getRoundedImageView();
            int type = null == post.content ? 0 : NumberUtils.unbox(post.content.contentType, 0);
            switch (type) {
                case 2:
                    List<Photo> photos;
                    if(null == post) {
                        photos = null;
                    } else {
                        PostContent postContent = post.content;
                        if(null == postContent) {
                            photos = null;
                        } else {
                            PhotoSet photoContent = postContent.photos;
                            if(null == photoContent) {
                                photos = null;
                            } else {
                                photos = photoContent.photos;
                                if(null == photos || photos.isEmpty()) {
                                    photos = null;
                                }
                            }
                        }
                    }
                    // Only the first photo of the post is shown; a null photo or a missing image
                    // view leaves the tile without an image.
                    if(!CollectionUtils.isEmpty(photos)) {
                        Photo image = photos.get(0);
                        if(image == null || imageView == null) {
                            break;
                        }
                        // Builds the thumbnail from the auth media id when there is one, otherwise
                        // from the plain media id.
                        PhotoThumbSource.ThumbResult imgThumb = (image.authMedia != null && !TextUtils.isEmpty(image.authMedia.authMediaId))
                                ? CircleImageUtils.buildThumbFromMediaId(image.authMedia.authMediaId) : CircleImageUtils.buildThumbFromMediaId(image.mediaId);
                        Cell.CellSize size = new Cell.CellSize(imgThumb.width, imgThumb.height);

                        // Tall or panorama images get the fixed bounds 790 by 10000; other images
                        // get a square at the tile width.
                        if (CircleImageUtils.isTallImage(size) || CircleImageUtils.isPanoramaImage(size)){
                            imgThumb.url = ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(imgThumb.url, 790, 10000, true);
                        } else {
                            int dimensions = removeCommentViews();
                            imgThumb.url = ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(imgThumb.url, dimensions, dimensions, true);
                        }
                        // The blur passed to loadImage is 2 for a scaled thumbnail and 30
                        // otherwise.
                        int blur = imgThumb.scaled ? 2 : 30;
                        // The request parameters carry the post id, 0 when it is null, and the
                        // photo's auth code when it has auth media.
                        Map<String, String> requestParams = SNPhotoObject.getRequestParams(NumberUtils.unbox(post.postId, 0L), null == image.authMedia ? null : image.authMedia.authCode);
                        loadImage(imageView, imgThumb.url, null, blur, requestParams);
                    }
                    break;
                case 3:
                    if(null == imageView || null == post || null == post.content || null == post.content.video) {
                        break;
                    }
                    // video cover: the video url, or its auth media id when there is no url
                    String localId = null;
                    if(null != post && null != post.content) {
                        int contentType = NumberUtils.unbox(post.content.contentType, 0);
                        if(contentType != 3) {
                            localId = null;
                        } else if(null == post.content.video) {
                            localId = null;
                        } else {
                            localId = post.content.video.url;
                            if(TextUtils.isEmpty(localId) && null != post.content.video.authMedia) {
                                localId = post.content.video.authMedia.authMediaId;
                            }
                        }
                    }
                    // The video cover source is turned into an HTTP url and loaded with blur 30,
                    // using the video's auth code when present.
                    String url = CircleImageUtils.toHttpUrl(localId);
                    Map<String, String> requestParams = SNPhotoObject.getRequestParams(NumberUtils.unbox(post.postId, 0L), null == post.content.video.authMedia ? null : post.content.video.authMedia.authCode);
                    loadImage(imageView, url, null, 30, requestParams);
                    break;
                default:
                    break;
            }

        }
        // The shortcut tile uses the same shared square params and top margin as the picture
        // tiles, with the closing corner set.
        if(showShortcutEntry && picContentLayout != null){
            if(imageLayoutParams == null){
                int removeViewsResult = removeCommentViews();
                imageLayoutParams = new LinearLayout.LayoutParams(removeViewsResult, removeViewsResult);
            }
            CircleRoundedImageView layout = (CircleRoundedImageView)LayoutInflater.from(activity).inflate(R.layout.item_circle_hot_topic_shortcut_entry, null);
            layout.setRoundedCorners(cornerRadius,false,true,true,false);

            imageLayoutParams.leftMargin = imageSpacing;
            imageLayoutParams.topMargin = ColorHelper.getDimension(R.dimen.dp6);
            picContentLayout.addView(layout, new LinearLayout.LayoutParams(imageLayoutParams));
            TextView titleView = (TextView)layout.findViewById(R.id.item_circle_hot_topic_shortcut_entry_title);
            // The morning-meeting config takes precedence over the activity check; a topic with
            // neither, or no topic, shows the plain join text.
            if(topicResult != null && topicResult.hasMorningMeetingConfig()) {
                titleView.setText(R.string.dt_circle_share_photo);
            } else if(topicResult != null) {
                FeedGroup topicGroup = topicResult;
                // The topic's activity is its extraInfo (as in FeedGroup.hasMorningMeetingConfig),
                // whose topicId is the activity's id.
                if(topicGroup.topic != null && topicGroup.topic.extraInfo != null && topicGroup.topic.extraInfo.topicId.longValue() > 0L) {
                    titleView.setText(R.string.dt_circle_join_activity_topic);
                } else {
                    titleView.setText(R.string.dt_circle_join_topic);
                }
            } else {
                titleView.setText(R.string.dt_circle_join_topic);
            }
            // A tap on the shortcut tile hands the bound topic to clickListener instead of opening
            // the profile.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != clickListener) {
                        clickListener.onTopicClick(topicResult);
                    }
                }
            });
        }
    }

    /**
     * Adds one text row for each of the first three posts to txtContentLayout; each tap opens the
     * topic profile with that row's post.
     */
    private void bindComments(List<Post> comments) {

        if(CollectionUtils.isEmpty(comments)) {
            return;
        }

        // Empties both containers first, as showImagePosts does, so rebinding does not append
        // rows.
        addDividerLine();

        int commentCount = 3;
        commentCount = comments.size() > commentCount ? commentCount : comments.size();
        for (int i = 0; i < commentCount; i++) {
            final Post post = comments.get(i);
            if (null == post || null == post.content || post == null || txtContentLayout == null) {
                continue;
            }

            RelativeLayout layout = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.item_circle_hot_topic_text, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first row gets a dp6 top margin, matching the picture tiles; later rows get dp4.
            if(i == 0) {
                params.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp6);
            } else {
                params.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp4);
            }
            txtContentLayout.addView(layout, params);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null == activity || null == topicResult) {
                        CircleTracker.trackToHotTopic(null == post ? "" : String.valueOf(post.postId), sticky);
                        return ;
                    }

                    long topicId = topicResult.getTopicId();
                    String orgId = TextUtils.isEmpty(topicResult.getTopicSubtitle()) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : topicResult.getTopicSubtitle();
                    if(AppUtils.isActivityAlive(activity) && topicId > 0) {
                        Intent intentTopic = new Intent(activity, CircleTopicProfileActivity.class);

                        intentTopic.putExtra("extra_circle_profile_topic_id", topicId);
                        intentTopic.putExtra("org_id", orgId);
                        try {
                            SNPostObject object = Post.toSNPost(post);
                            if(null != object) {
                                intentTopic.putExtra("extra_hot_topic_post", object);
                            }
                        }catch (Exception e) {
                            CircleLogger.log( e.getMessage());
                        }
                        activity.startActivity(intentTopic);

                        CircleUtils.uploadClickEvent("toTopicProfile", null);

                    }
                    CircleLogger.log("[HotTopicViewHolder] forwardToTopicProfileActivity topicId=" + String.valueOf(topicId) + " orgId=" + orgId);
                    CircleTracker.trackToHotTopic(null == post ? "" : String.valueOf(post.postId), sticky);

                }
            });
            AvatarImageView avatarImageView = (AvatarImageView)layout.findViewById(R.id.item_circle_hot_topic_avatar);
            TextView nick = (TextView)layout.findViewById(R.id.item_circle_hot_topic_name);
            if(null != avatarImageView && null != nick) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarImageView.getLayoutParams();
                // The avatar side is a third of the tile width minus dp8. With a tile width of 232
                // px and dp8 = 16 px, this gives (232 - 16) / 3 = 72 px.
                layoutParams.width = (removeCommentViews() - ResourceUtils.getDimensionPixelSize(R.dimen.dp8)) / 3;
                layoutParams.height = layoutParams.width;
                avatarImageView.setLayoutParams(layoutParams);

                CircleUserObject author = post.author;
                if(null != author) {
                    if(null != nick) {
                        String nickString = TextUtils.isEmpty(author.nick) ? "" : author.nick;
                        // Shown as "name: " in front of the text, or ": " alone when the nick is
                        // empty.
                        nick.setText(AppStringUtils.concat(new String[]{nickString, ": "}));
                    }
                    if(null != avatarImageView && null != activity) {
                        SNUserObject object = new SNUserObject();
                        object.uid = NumberUtils.unbox(author.uid, 0L);
                        object.nick = author.nick;
                        object.avatarMediaId = author.avatarMediaId;
                        AvatarLoader.loadAvatar(activity, avatarImageView, object);
                    }
                }
            }
            TextView commentTxt = (TextView)layout.findViewById(R.id.item_circle_hot_topic_content);
            if(null != commentTxt && null != post.content) {
                // Shows the text with the topic hashtag and line breaks removed, and the original
                // text when removing them leaves nothing.
                String stripped = stripHashTag(post.content.text);
                if(TextUtils.isEmpty(stripped)) {
                    stripped = "";
                }
                commentTxt.setText(stripped);
            }
        }
    }

    // width of one of the four pictures that fit across the screen
    private int removeCommentViews() {

        // With a screen width of 1080 px, a margin of 32 px and a spacing of 8 px: 1080 - 4*32 -
        // 3*8 = 928, and 928 / 4 = 232 px. Sticky heights, tile params, thumbnail size and avatar
        // size all derive from this value.
        int screenWidth = AppUtils.getScreenWidth((Context) activity);
        int inputViewWidth = screenWidth - ResourceUtils.getDimensionPixelSize(R.dimen.uidic_cell_vertical_margin) * 4 - 3 * imageSpacing;
        int perWidth = inputViewWidth / 4;
        return perWidth;
    }

    /**
     * Returns null or empty input unchanged; text is stripped only after a topic is bound.
     */
    private String stripHashTag(String text) {
        String stripped = text;
        if(!TextUtils.isEmpty(text)) {
            if(null != topicResult) {
                String titleString = topicResult.getTopicTitle();
                String originalHashTag = AppStringUtils.concat(new String[]{AppStringUtils.concat(new String[]{"#", titleString, "#"})});
                // Pattern.quote makes the title match literally even when it contains regex
                // characters; every "#title#" occurrence, tab, newline and carriage return is
                // removed, and the result is trimmed. With the title "Lunch", "#Lunch# great\n"
                // becomes "great".
                stripped = stripped.replaceAll(Pattern.quote(originalHashTag) + "|[\\t\\n\\r]", "").trim();
            }
            // When only the hashtag or whitespace was left, the original text is returned, so this
            // method returns empty only for empty input.
            stripped = TextUtils.isEmpty(stripped) ? text : stripped;

        }
        return stripped;
    }

    /**
     * Shows exactly one of the two containers: the picture row when visible is true, the text rows
     * otherwise.
     */
    private void setImagesVisible(boolean visible) {
        if(null != txtContentLayout) {
            txtContentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if(null != picContentLayout) {
            picContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the header texts, hides both tags and empties the content containers; bind uses it
     * when there is nothing to bind.
     */
    public void onCommentClick() {
        if(null != titleText) {
            titleText.setText("");
        }

        if(null != timeText) {
            timeText.setText("");
        }

        if(null != discussCountText) {
            discussCountText.setText("");
        }

        if(null != topTag) {
            topTag.setVisibility(View.GONE);
        }

        if(null != moreText) {
            moreText.setVisibility(View.GONE);
        }

        addDividerLine();
    }

    /**
     * Passes each container to loadImagesIn and then removes all its children; exceptions are
     * logged so that clearing never fails the caller.
     */
    private void addDividerLine() {

        try {
            if(null != txtContentLayout) {
                loadImagesIn(txtContentLayout);
                txtContentLayout.removeAllViews();
            }
            if(null != picContentLayout) {
                loadImagesIn(picContentLayout);
                picContentLayout.removeAllViews();
            }
        }catch (Exception ex) {
            CircleLogger.log( ex.getMessage());
        }
    }

    /**
     * Empties both content containers in the same way as a rebind does.
     */
    public void recycleLikeAvatars() {
        addDividerLine();
    }

}
