/*
 * Copies the back end's link-share models into the app's own list entries, field by field.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import java.util.ArrayList;
import java.util.List;

/** One link share as the app lists it: its name, link, password and expiry. */
public class LinkShare {
    public String name;
    public String url;
    public String password;
    public long expireTime;

    /**
     * A null input gives an empty list, and null entries are skipped, so the result can be shorter
     * than the input; a new list is returned each time.
     */
    public static List<LinkShare> fromModels(List<SpaceLinkShareModel> models) {
        List<LinkShare> shares = new ArrayList<>();
        if (models != null) {
            for (SpaceLinkShareModel model : models) {
                if (model == null) {
                    continue;
                }
                LinkShare share = new LinkShare();
                share.name = model.shareName;
                share.url = model.shareUrl;
                share.password = model.password;
                share.expireTime = model.expireTime;
                shares.add(share);
            }
        }
        return shares;
    }
}
