package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

/** What the photo browser shows for a space picture. */
public final class PreviewObjectFactory {
    private PreviewObjectFactory() {
    }

    /** The picture of a space entry: its local copy when there is one, else its picture address; named as the entry. */
    public static PhotoObject createPhotoObject(DentryModel dentry, String statisticSrc) {
        PhotoObject photo = new PhotoObject();
        String local = dentry.isCrypt() ? dentry.getCryptLocalUrl() : dentry.getLocalUrl();
        String url = FileHelper.isLocalFileExist(local) ? local : ImageUrlResolver.getThumbnailUrl(dentry);
        photo.id = dentry.getServerId();
        photo.name = dentry.getName();
        photo.url = url;
        photo.originUrl = url;
        photo.bigUrl = url;
        photo.smallUrl = url;
        return photo;
    }
}
