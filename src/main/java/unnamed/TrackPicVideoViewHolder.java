/*
 * Binds a message-based track entry as a picture or video thumbnail and opens the message when it
 * is tapped. bindModel stores the bound model in currentModel, then chooses one of three displays:
 * the plain icon, a fixed encrypted-video drawable, or an encrypted image thumbnail fetched
 * asynchronously through IM. Before touching views, the async callbacks compare their captured
 * model with currentModel and check the activity. A recycled holder that was rebound to another
 * item therefore ignores late results. updateThumbnail switches between the image and an empty
 * placeholder and shows the play icon only for the video biz type.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.pnf.dex2jar6;

public final class TrackPicVideoViewHolder extends TrackViewHolder {
    private ImageView picVideoView;
    private ImageView playIconView;
    MessageTrackModel currentModel;
    private View emptyView;

    public TrackPicVideoViewHolder(Activity activity, TrackRecyclerAdapter adapter, @NonNull ViewGroup itemView) {
        super(activity, adapter, itemView);
        this.picVideoView = (ImageView) itemView.findViewById(R.id.iv_pic_video);
        this.playIconView = (ImageView) itemView.findViewById(R.id.iv_play);
        this.emptyView = itemView.findViewById(R.id.ll_empty);
    }

    @Override
    final void onItemClick(TrackModel model) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        super.onItemClick(model);
        // The click statistic is recorded for every tap before the type check, so non-message
        // models are counted but never opened.
        CallbackProxyFactory.getStatistics().ctrlClicked("multitask_backgroud_pic_video_click");
        if (model instanceof MessageTrackModel) {
            TrackNavigator.openModel(this.activity, (MessageTrackModel) model);
        }
    }

    @Override
    public final void bindModel(int position, TrackModel model) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        super.bindModel(position, model);
        if (model instanceof MessageTrackModel) {
            this.currentModel = (MessageTrackModel) model;
            // Passes the first, middle and last padding dimensions so applyPadding can choose by
            // position.
            applyPadding(position, ResourceUtils.getDimensionPixelSize(R.dimen.track_pic_video_item_padding_first), ResourceUtils.getDimensionPixelSize(R.dimen.track_pic_video_item_padding), ResourceUtils.getDimensionPixelSize(R.dimen.track_pic_video_item_padding_last), 0);
            final MessageTrackModel messageModel = this.currentModel;
            // Only an extra equal to the exact string "true" counts as encrypted; a missing extra
            // takes the plain icon path.
            if (TextUtils.equals(messageModel.getExtra("is_encrypt"), "true")) {
                // Stays false unless a thumbnail request is actually issued; while it is false,
                // the icon fallback below runs.
                boolean success = false;
                if (messageModel.bizType == 31001) {
                    // Encrypted images need their thumbnail fetched through IM; replies use the quoted message
                    Message message = messageModel.message;
                    if (message != null) {
                        MessageContent messageContent = message.messageContent();
                        if (messageContent != null && (messageContent instanceof MessageContent.ReplyMessageContent)) {
                            message = ((MessageContent.ReplyMessageContent) messageContent).getSourceMessage();
                            // Logs true when the reply has no source message; that case skips the
                            // request and falls through to the icon fallback.
                            TrackLogger.logMessage("track", "TrackPicVideoViewHolder:reply encrypt img:%s", Boolean.valueOf(message == null));
                        }
                        if (message != null) {
                            IMInterface.getInstance().getEncryptImageThumb(message, new Callback() {
                                @Override
                                public final void onSuccess(Object data) {
                                    dex2jar6.b(dex2jar6.a() ? 1 : 0);
                                    String thumbPath = (String) data;
                                    TrackLogger.logMessage("track", "TrackPicVideoViewHolder.getEncryptImageThumb.onSuccess:%s", thumbPath);
                                    // Identity check: if the holder was rebound while waiting,
                                    // this result belongs to another item and is dropped.
                                    if (messageModel == TrackPicVideoViewHolder.this.currentModel) {
                                        if (UiUtils.isActivityValid(TrackPicVideoViewHolder.this.activity)) {
                                            // An empty or null path falls back to the model's icon
                                            // URL.
                                            if (TextUtils.isEmpty(thumbPath)) {
                                                TrackPicVideoViewHolder.this.updateThumbnail(messageModel.icon);
                                            } else {
                                                TrackPicVideoViewHolder.this.updateThumbnail(thumbPath);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onProgress(Object data, int progress) {
                                }

                                @Override
                                public final void onException(String code, String reason) {
                                    dex2jar6.b(dex2jar6.a() ? 1 : 0);
                                    TrackLogger.logMessage("track", "TrackPicVideoViewHolder.getEncryptImageThumb.onException:%s,%s", code, reason);
                                    if (messageModel == TrackPicVideoViewHolder.this.currentModel && UiUtils.isActivityValid(TrackPicVideoViewHolder.this.activity)) {
                                        TrackPicVideoViewHolder.this.updateThumbnail(messageModel.icon);
                                    }
                                }
                            });
                            // Set as soon as the request is issued, whatever its later outcome;
                            // failures are handled in onException.
                            success = true;
                        }
                    }
                    if (!success) {
                        TrackLogger.logMessage("track", "TrackPicVideoViewHolder.tryToGetEncryptPic fail");
                        updateThumbnail(messageModel.icon);
                    }
                } else if (messageModel.bizType == 32002) {
                    // Encrypted videos get a fixed drawable and the play icon without going
                    // through updateThumbnail; 0 is VISIBLE and 4 is INVISIBLE, so the placeholder
                    // keeps its space.
                    this.picVideoView.setVisibility(0);
                    this.emptyView.setVisibility(4);
                    this.picVideoView.setImageResource(R.drawable.track_icon_encrypt_video);
                    this.playIconView.setVisibility(0);
                } else {
                    updateThumbnail(messageModel.icon);
                }
            } else {
                updateThumbnail(messageModel.icon);
            }
        }
    }

    private void updateThumbnail(String iconUrl) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // When refreshIcon returns false, the picture is hidden but keeps its layout space (4 is
        // INVISIBLE) and the empty placeholder is shown instead.
        if (refreshIcon(iconUrl, this.picVideoView)) {
            this.picVideoView.setVisibility(0);
            this.emptyView.setVisibility(4);
        } else {
            this.picVideoView.setVisibility(4);
            this.emptyView.setVisibility(0);
        }
        ImageView imageView = this.playIconView;
        TrackModel model = this.currentModel;
        if (model == null) {
            imageView.setVisibility(8);
        }
        // The play icon is visible (0) only for biz type 32002 and gone (8) for every other type.
        imageView.setVisibility(model.bizType == 32002 ? 0 : 8);
    }
}
