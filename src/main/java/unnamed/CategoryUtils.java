package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Which conversations a folder (category) list leaves out. */
public final class CategoryUtils {
    private CategoryUtils() {
    }

    /** True for a conversation filed outside the folder: the folder's list leaves it out. */
    public static boolean matchesCategory(Conversation conversation, boolean isSystemCategory, long categoryId) {
        return conversation.getCategoryId() != categoryId;
    }

    /** Whether the folder is one the app makes itself (see CategoryHelper). */
    public static boolean isSystemCategoryId(long categoryId) {
        return CategoryHelper.isSystemCategoryId(categoryId);
    }
}
