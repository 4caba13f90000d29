package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;

/** Reads the label service's answers: each label of a saved group carries the group's id and colour. */
public final class LabelRequests {
    private static final LabelRequests INSTANCE = new LabelRequests();

    public static LabelRequests getInstance() {
        return INSTANCE;
    }

    LabelGroupObject toGroup(LabelGroupObject group) {
        if (group != null && group.labels != null) {
            for (LabelObject label : group.labels) {
                if (label != null) {
                    label.labelGroupId = group.id;
                    label.color = group.color;
                }
            }
        }
        return group;
    }
}
