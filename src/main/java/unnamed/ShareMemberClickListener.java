package unnamed;

import com.alibaba.dingtalk.cspace.model.ShareMemberModel;

/** Told which member of a space's share row was tapped. */
public interface ShareMemberClickListener {
    void onMemberClick(ShareMemberModel member);
}
