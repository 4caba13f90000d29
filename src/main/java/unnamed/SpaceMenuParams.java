package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

/**
 * What a cloud-space menu item acts on: the file (dentry), where the menu was opened (source: 1
 * preview page, 2 file list; pageTag), its space, org, conversation and message, a link share and
 * the callback that deletes it.
 */
public class SpaceMenuParams {

    /** Deletes the link share that the menu was opened for. */
    public interface Listener {
        void onDelete();
    }

    public DentryModel dentry;
    public DentryModel dentryModel;
    public Object chatFile;
    public String conversationId;
    public String msgId;
    public String creatorName;
    public String filePath;
    public String destUrl;
    public String statSrc;
    public String extra;
    public long folderId;
    public long orgId;
    public int source;
    public int pageTag;
    public int spaceType;
    public SpaceLinkShareModel shareModel;
    public Listener deleteCallback;
    /** Runs the menu items that no handler takes (the share-link menu's copy and share). */
    public SpaceOperationController.OperationListener operation;
}
