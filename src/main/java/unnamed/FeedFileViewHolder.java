/*
 * Shows a cloud-drive file attached to a post as an icon and a file name, and opens a preview on
 * tap. bindContent converts the attachment's extension map into a SNDentryObject by serializing it
 * to JSON and parsing it back. It then copies the fields into a SpaceDo and hands that to
 * bindFile. bindFile stores the SpaceDo in a field that the click listener reads when the file is
 * tapped.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.pnf.dex2jar1;

import java.util.Map;

/**
 * @Description:钉盘动态viewholder
 */
public final class FeedFileViewHolder extends CirclePostViewHolder {

    private TextView  titleView;
    private ImageView iconView;
    /**
     * Set only by bindFile. A tap before any bind passes a null data entry to the preview.
     */
    private SpaceDo   spaceDo;

    public FeedFileViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.item_circle_file_title);
        iconView = (ImageView) itemView.findViewById(R.id.item_circle_file_image);
        // When the layout has no such view, the row has no click handling.
        final View layout = itemView.findViewById(R.id.item_circle_file_layout);
        if (layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (v != null) {
                        Bundle b = new Bundle();
                        // The file is previewed in the "safe" preview mode with the stored SpaceDo
                        // under "data". The event is logged without arguments.
                        b.putString("space_preview_type", "safe");
                        b.putParcelable("data", spaceDo);
                        SpaceInterface.getInstance().previewFile(v.getContext(), b, 0L, null);
                        CircleUtils.uploadClickEvent("toDocument", null);
                    }
                }
            });
        }
    }

    @Override
    public final void bindContent(SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!(post == null || post.content == null || post.content.attachment == null || post.content.attachment.extension == null)) {
            Map<String, String> extension = post.content.attachment.extension;
            SNDentryObject object = null;
            try {
                // Any Throwable from the round trip is reported through CircleLog.ensure and the
                // bind is skipped, so the row keeps the file shown before.
                object = JsonUtils.fromJson(JsonUtils.toJson(extension), SNDentryObject.class);
            } catch (Throwable t) {
                CircleLog.ensure(false, "FileViewHolder parseObject error");
            }
            if (object != null) {
                SpaceDo fileObject = new SpaceDo();
                fileObject.spaceId = object.spaceId;
                fileObject.fileId = object.dentryId;
                fileObject.fileName = object.name;
                // The size arrives as a string. For example "2048" becomes 2048, and text that
                // cannot be parsed falls back to 0.
                fileObject.fileSize = NumberUtils.parseLong(object.size, 0L);
                fileObject.fileType = object.extension;
                // The fixed "file" type is passed with name and extension into the icon lookup in
                // bindFile.
                fileObject.type = "file";
                bindFile(fileObject);
            }
        }
    }

    /**
     * Public so a caller can bind a SpaceDo directly. A null argument changes nothing.
     */
    public final void bindFile(SpaceDo fileObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (fileObject != null) {
            spaceDo = fileObject;
            int resId = SpaceInterface.getInstance().getFileIconResId(fileObject.fileName, fileObject.fileType, fileObject.type);
            String name = fileObject.fileName;
            if (iconView != null) {
                // An icon id of 0 or below clears the background instead of leaving an earlier
                // row's icon.
                if (resId > 0) {
                    iconView.setBackgroundResource(resId);
                } else {
                    iconView.setBackgroundResource(0);
                }
            }
            // An empty file name hides the title.
            if (titleView != null) {
                if (!TextUtils.isEmpty(name)) {
                    titleView.setVisibility(0);
                    titleView.setText(name);
                    return;
                }
                titleView.setVisibility(8);
            }
        }
    }
}
