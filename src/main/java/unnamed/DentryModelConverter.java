package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

/** The space SDK's entries for the back end's. */
public final class DentryModelConverter {
    private DentryModelConverter() {
    }

    /** The entry, placed in the given space when it names none. */
    public static DentryModel convert(SpaceDentry dentry, String spaceId) {
        DentryModel model = ConversationSpaceIdFetcher.toModel(dentry);
        if (model != null && TextUtils.isEmpty(model.getSpaceId())) {
            model.setSpaceId(spaceId);
        }
        return model;
    }

    /** The entry of the list with that id (or the first one when none has it). */
    public static DentryModel convert(DentryListResult result, String dentryId) {
        if (result == null || result.dentries == null || result.dentries.isEmpty()) {
            return null;
        }
        for (SpaceDentry dentry : result.dentries) {
            if (dentry != null && TextUtils.equals(dentry.dentryId, dentryId)) {
                return ConversationSpaceIdFetcher.toModel(dentry);
            }
        }
        return ConversationSpaceIdFetcher.toModel(result.dentries.get(0));
    }
}
