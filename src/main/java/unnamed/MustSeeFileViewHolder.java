/*
 * Binds a post whose attachment describes a stored file. Body text goes into contentView, and the
 * attachment's extension map is parsed into a file record that sets the file icon and title. The
 * record is copied into spaceDo, which the file-area click listener from initViews hands to
 * SpaceInterface to open a preview. bindContent first hides the title, clears the icon and drops
 * spaceDo, so a reused holder never shows or opens the previous post's file when the new post has
 * none.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

import java.util.Map;

public class MustSeeFileViewHolder extends BaseCircleViewHolder {

    private TextView fileTitleView;
    private ImageView fileIconView;
    /**
     * Cleared at the start of each bind and created again when a file is bound. The click listener
     * uses whatever was last bound.
     */
    private SpaceDo spaceDo;

    

	/**
	 * Unlike the card variants, this passes the flags on to the parent unchanged.
	 */
	public MustSeeFileViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // With no root view the fields stay null; bindContent checks each one before use.
        if (itemView == null) {
            return;
        }

        // contentView is an inherited field; here it is pointed at the card's body text view.
        contentView = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
        fileTitleView = (TextView) itemView.findViewById(R.id.item_circle_file_title);
        fileIconView = (ImageView) itemView.findViewById(R.id.item_circle_file_image);
        View fileLayout = itemView.findViewById(R.id.item_circle_file_layout);
        if (fileLayout != null) {
            fileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until a bind has produced a file record; the preview is opened
                    // with space_preview_type set to safe and the record as the data parcel.
                    if (v != null && spaceDo != null) {
                        Bundle opts = new Bundle();
                        opts.putString("space_preview_type", "safe");
                        opts.putParcelable("data", spaceDo);
                        SpaceInterface.getInstance().openFilePreview(v.getContext(), opts, 0L, null);

                        // The click event is recorded only after the preview call, and it carries
                        // no event data.
                        CircleUtils.uploadClickEvent("toDocument", null);
                    }
                }
            });
        }
    }

    @Override
    protected final void bindContent(SNPostObject data) {
        spaceDo = null;
        if (fileTitleView != null) {
            fileTitleView.setVisibility(View.GONE);
        }
        if (fileIconView != null) {
            fileIconView.setBackgroundResource(0);
        }

        //content
        if ((data != null) && (data.content != null)) {
            if (contentView != null) {
                if (data == null) {
                    contentView.setVisibility(View.GONE);
                }

                SNContentObject c = data.content;
                if (c == null) {
                    contentView.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(c.text)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);

                    // 判断是否是textView或textView子类
                    if (contentView instanceof TextView) {
                        TextView textContent = contentView;
                        if (textContent != null) {
                            //ClickableSpan需要
                            textContent.setMovementMethod(LinkMovementHelper.getInstance());
                            textContent.setHighlightColor(0);
                        }
                        // The text size is converted to dp against the application context before
                        // the spannable is built; tags are then colored blue.
                        SpannableString spanString = CircleUtils.buildEmotionText(activity, c.text, AppUtils.toDp(AppContextUtils.getContext(), textContent.getTextSize()));
                        highlightTags(activity, data, spanString, ResourceUtils.getColor(R.color.common_color_blue));

                        textContent.setText(spanString);
                    }
                }
            }

            if ((data.content.attachment != null)
                    && (data.content.attachment.extension != null)) {
                Map<String, String> attachExt = data.content.attachment.extension;

                SNDentryObject file = null;
                try {
                    // Round-trips the extension map through JSON so its keys fill the matching
                    // SNDentryObject fields; a parse failure is caught, reported through
                    // CircleLog.ensure, and leaves file null, so no file is shown.
                    file = JsonUtils.parse(JsonUtils.toJson(attachExt), SNDentryObject.class);
                } catch (Throwable e) {
                	CircleLog.ensure(false, "MustSeeFileViewHolder parseObject error");
                }


                if (file != null) {
                    // spaceDo was set to null at the top of bindContent, so a new record is
                    // created on every bind that gets here.
                    if (spaceDo == null) {
                        spaceDo = new SpaceDo();
                    }
                    spaceDo.spaceId = file.spaceId;
                    spaceDo.fileId = file.dentryId;
                    spaceDo.fileName = file.name;
                    // The size string is parsed with a default of 0L for any input
                    // NumberUtils.parseLong cannot read.
                    spaceDo.fileSize = NumberUtils.parseLong(file.size, 0L);
                    spaceDo.fileType = file.extension;
                    spaceDo.type = "file";

                    int fileResId = SpaceInterface.getInstance().getFileIconResId(file.name, file.extension, "file");
                    if (fileIconView != null) {
                        // A non-positive resource id means there is no icon, so the background is
                        // cleared instead.
                        if (fileResId > 0) {
                            fileIconView.setBackgroundResource(fileResId);
                        } else {
                            fileIconView.setBackgroundResource(0);
                        }
                    }

                    if (fileTitleView != null) {
                        // The title is shown only for a non-empty file name; otherwise it stays
                        // hidden.
                        if (!TextUtils.isEmpty(file.name)) {
                            fileTitleView.setVisibility(View.VISIBLE);
                            fileTitleView.setText(file.name);
                        } else {
                            fileTitleView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (contentView != null) {
            // A null post or null content hides the body text; the file views keep the reset state
            // set at the top.
            contentView.setVisibility(View.GONE);
        }
    }
}
