package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The conversation folders (categories): their titles, the picker that adds conversations, moving one out. */
public final class CategoryHelper {
    private CategoryHelper() {
    }

    /** A folder's title; one without a title shows its id. */
    public static String formatTitle(String title, long categoryId) {
        return TextUtils.isEmpty(title) ? String.valueOf(categoryId) : title;
    }

    /** The folders the app makes itself have negative ids; the user's own have positive ones. */
    public static boolean isSystemCategoryId(long categoryId) {
        return categoryId < 0;
    }

    /**
     * Opens the conversation picker for adding conversations to a folder; the picks come back as
     * "intent_action_forward_pick_data" with the seed.
     */
    public static void openSessionPicker(Activity activity, long seed, String[] selectedCids) {
        Bundle args = new Bundle();
        args.putLong("intent_key_menu_seed", seed);
        if (selectedCids != null) {
            args.putStringArrayList("intent_key_selected_cids", new ArrayList<>(java.util.Arrays.asList(selectedCids)));
        }
        IMInterface.getInstance().chooseConversation(activity, args);
    }

    /** Takes the conversation out of its folder. */
    public static void moveConversation(Activity activity, Conversation conversation) {
        if (conversation == null) {
            return;
        }
        IMEngine.getIMService(CategoryService.class).moveConversations(
                Collections.singletonList(conversation.conversationId()), 0L, new Callback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> result) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppUtils.showErrorToast(code, reason);
                    }

                    @Override
                    public void onProgress(List<String> data, int progress) {
                    }
                });
    }

    /** Hands the folder to its settings page. */
    public static final class SettingPage implements IntentRewriter {
        private final CategoryObject category;

        public SettingPage(CategoryObject category) {
            this.category = category;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            intent.putExtra("intent_key_category_model", category);
            return intent;
        }
    }
}
