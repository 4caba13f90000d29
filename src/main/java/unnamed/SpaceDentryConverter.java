/*
 * Maps between the space SDK's DentryModel and the chat's SpaceDo, and builds a SpaceDo from a
 * SpaceLinkDo or from a local file path. Each method returns null for null input, or for an empty
 * path. The two model mappings are not exact inverses: picture URL and app id go only toward
 * SpaceDo, an org id of 0 becomes null, and an empty type comes back as "file".
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;

import java.io.File;

/** Turns the space SDK's dentries into the chat's SpaceDo and back. */
public final class SpaceDentryConverter {
    private SpaceDentryConverter() {
    }

    public static SpaceDo toSpaceDo(DentryModel model) {
        if (model == null) {
            return null;
        }
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = model.getSpaceId();
        spaceDo.fileId = model.getServerId();
        spaceDo.path = model.getPath();
        spaceDo.fileName = model.getName();
        spaceDo.fileType = model.getExtension();
        spaceDo.type = model.getType();
        spaceDo.contentType = model.getContentType();
        spaceDo.fileSize = model.getSize();
        // An org id of 0 or less becomes null; toDentry parses null back with its default of 0, so
        // 0 survives the round trip.
        spaceDo.orgId = model.getOrgId() > 0L ? String.valueOf(model.getOrgId()) : null;
        spaceDo.cid = model.getCid();
        spaceDo.picUrl = model.getPicUrl();
        spaceDo.picAuthUrl = model.getAuthPicUrl();
        // The flag is stored as 1 or 0, and toDentry treats only 1 as encrypted.
        spaceDo.isEncrypt = model.isCrypt() ? 1 : 0;
        spaceDo.appId = model.getAppId() != 0 ? String.valueOf(model.getAppId()) : null;
        return spaceDo;
    }

    public static DentryModel toDentry(SpaceDo spaceDo) {
        if (spaceDo == null) {
            return null;
        }
        DentryModel model = new DentryModel();
        model.setSpaceId(spaceDo.spaceId);
        model.setServerId(spaceDo.fileId);
        model.setPath(spaceDo.path);
        model.setName(spaceDo.fileName);
        model.setExtension(spaceDo.fileType);
        // An empty type defaults to "file", matching what toSpaceDoFromPath sets.
        model.setType(TextUtils.isEmpty(spaceDo.type) ? "file" : spaceDo.type);
        model.setContentType(spaceDo.contentType);
        model.setSize(spaceDo.fileSize);
        model.setOrgId(NumberUtils.parseLong(spaceDo.orgId, 0L));
        model.setCid(spaceDo.cid);
        model.setAuthPicUrl(spaceDo.picAuthUrl);
        model.setCrypt(spaceDo.isEncrypt == 1);
        return model;
    }

    /** The name a space link shows: the file's name, else its path's last part. */
    public static String getLinkFileName(SpaceLinkDo link) {
        if (link == null) {
            return null;
        }
        if (!TextUtils.isEmpty(link.fileName)) {
            return link.fileName;
        }
        // For example, filePath "/docs/a/report.pdf" gives "report.pdf"; with no file name and an
        // empty path the result is null.
        return TextUtils.isEmpty(link.filePath) ? null : new File(link.filePath).getName();
    }

    public static SpaceDo toSpaceDoFromLink(SpaceLinkDo link) {
        if (link == null) {
            return null;
        }
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = link.spaceId;
        spaceDo.fileId = link.fileId;
        spaceDo.fileName = getLinkFileName(link);
        spaceDo.path = link.filePath;
        spaceDo.type = link.fileType;
        // The extension comes from the chosen name, so it follows the path fallback in
        // getLinkFileName.
        spaceDo.fileType = SpaceFileTypes.getExtension(spaceDo.fileName);
        spaceDo.orgId = link.orgId;
        return spaceDo;
    }

    /** A SpaceDo for a file of this device. */
    public static SpaceDo toSpaceDoFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.path = path;
        spaceDo.fileName = file.getName();
        spaceDo.fileType = SpaceFileTypes.getExtension(path);
        // File.length returns 0 for a file that does not exist, so a missing path still yields a
        // SpaceDo, with size 0.
        spaceDo.fileSize = file.length();
        spaceDo.type = "file";
        return spaceDo;
    }
}
