package unnamed;

import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Helpers for the recipients picked in a multiple forward. */
public final class RecipientListUtils {
    private RecipientListUtils() {
    }

    /** The ids of the recipients (a group's conversation id, a contact's uid), for a list's checks. */
    public static Set<String> toSelection(List<MessageRecipientDataObject> recipients) {
        Set<String> ids = new HashSet<>();
        if (recipients != null) {
            for (MessageRecipientDataObject recipient : recipients) {
                if (recipient != null && recipient.getId() != null) {
                    ids.add(recipient.getId());
                }
            }
        }
        return ids;
    }
}
