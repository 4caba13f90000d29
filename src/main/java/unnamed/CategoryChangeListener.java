package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

/** Told by the IM category service when conversations move between folders, or a folder changes or is disbanded. */
public abstract class CategoryChangeListener {
    public void onConversationsChanged(List<Conversation> conversations) {
    }

    public void onCategoryChanged(CategoryObject category) {
    }

    public void onCategoryDisbanded(CategoryObject category) {
    }
}
