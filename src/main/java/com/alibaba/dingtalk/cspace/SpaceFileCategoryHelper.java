/*
 * Offers a bottom sheet grid of file categories and navigates to a category page.
 * showCategoryDialog builds a CategoryDialog whose CategoryAdapter lists the seven Category
 * values. Tapping a cell dismisses the dialog and passes that Category to the caller's listener.
 * navigateToCategory, called on the lazily created singleton, checks the network and logs a click
 * event. That event carries the category's statistic string and a source tag derived from the
 * space type and path. It then opens the category page with intent extras built from
 * SpaceCategoryParams.
 */
package com.alibaba.dingtalk.cspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.SpaceCategoryParams;
import unnamed.StatisticsHelper;

public class SpaceFileCategoryHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SpaceFileCategoryHelper sInstance = null;

    private SpaceFileCategoryHelper() {

    }

    public static SpaceFileCategoryHelper getInstance() {
        if (sInstance == null) {
            synchronized (SpaceFileCategoryHelper.class) {
                if (sInstance == null) {
                    sInstance = new SpaceFileCategoryHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 分类入口
     */
    public static void showCategoryDialog(final Activity activity, final CategorySelectedListener fileCategorySelectedCallback) {
        // With a null activity nothing is shown and the callback is never invoked.
        if (activity != null) {
            CategoryDialog dialog = new CategoryDialog(activity, fileCategorySelectedCallback);
            dialog.show();
        }
    }

    /**
     * 导航到分类页
     */
    public final void navigateToCategory(Activity activity, Category category, final SpaceCategoryParams model) {
        // Returns silently if any argument is null. Without a network connection it shows a toast
        // and neither logs nor navigates.
        if (activity == null || category == null || model == null) {
            return;
        }
        if (!AppUtils.isNetworkConnected((Context) activity)) {
            AppUtils.showToast(activity.getString(R.string.network_error));
            return;
        }

        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("type", category.getStatisticString());

        // spaceType 2, 1, 3, 4 and 5 map to my, share_org, chatorg, chatgroup and chatsingle,
        // suffixed _root when the path is empty or "/" and _sub otherwise. Other types, and
        // callers outside a space, get share_root. For example, spaceType 4 with path "/a" gives
        // chatgroup_sub.
        String source = null;
        if (model.inSpace) {
            boolean isRoot = TextUtils.isEmpty(model.path) || "/".equals(model.path);
            if (model.spaceType == 2) {
                source = isRoot ? "my_root" : "my_sub";
            } else if (model.spaceType == 1) {
                source = isRoot ? "share_org_root" : "share_org_sub";
            } else if (model.spaceType == 3) {
                source = isRoot ? "chatorg_root" : "chatorg_sub";
            } else if (model.spaceType == 4) {
                source = isRoot ? "chatgroup_root" : "chatgroup_sub";
            } else if (model.spaceType == 5) {
                source = isRoot ? "chatsingle_root" : "chatsingle_sub";
            } else {
                source = "share_root";
            }
        } else {
            source = "share_root";
        }
        properties.put("source", source);

        StatisticsHelper.getInstance().ctrlClicked("space_filter_click", properties);

        final String categoryType = category.getCategoryString();
        // The navigator is fetched by artifact key and used without a null check. The
        // IntentRewriter adds extras to the category page intent, reading from model and
        // categoryType, which are final so the anonymous class can capture them.
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity)
                .to("https://qr.dingtalk.com/space/category.html", AppContextHolder.getInstance().getContext().getPackageName(), new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("space_category_type", categoryType);
                        intent.putExtra("space_category_current_space", model.inSpace);
                        // Inside a space, all location fields are passed. Otherwise only the org
                        // id and model.categoryFrom are sent.
                        if (model.inSpace) {
                            intent.putExtra("space_id", model.spaceId);
                            intent.putExtra("space_category_current_folderId", model.currentFolderId);
                            intent.putExtra("space_path", model.path);
                            intent.putExtra("from_conversation", model.fromConversation);
                            intent.putExtra("space_type", model.spaceType);
                            intent.putExtra("is_space_admin", model.isSpaceAdmin);

                            intent.putExtra("space_org_id", model.orgId);

                            // Display name for the page the user came from. A non-empty spaceName
                            // is used, except at the root of spaceType 1 or 5, which use fixed
                            // strings. Without a name, the last path segment is used after
                            // dropping one trailing slash; for example, "/docs/report/" gives
                            // "report".
                            String spaceNameStr = "";
                            if (!TextUtils.isEmpty(model.spaceName)) {
                                //space的名称
                                boolean isRoot = TextUtils.isEmpty(model.path) || "/".equals(model.path);
                                if (isRoot && model.spaceType == 1) {
                                    spaceNameStr = AppContextHolder.getInstance().getContext().getString(R.string.org_public_share);
                                } else if(isRoot && model.spaceType == 5) {
                                    spaceNameStr = AppContextHolder.getInstance().getContext().getString(R.string.cspace_category_chat);
                                } else {
                                    spaceNameStr = model.spaceName;
                                }
                            } else if (!TextUtils.isEmpty(model.path)) {
                                String path = model.path;
                                if (path.endsWith("/")) {
                                    path = path.substring(0, path.length() - 1);
                                }
                                int index = path.lastIndexOf("/");
                                // When no slash remains, the name falls back to a string chosen by
                                // spaceType, and any other type keeps the empty string. For
                                // example, path "/" trims to "", has no slash, and takes this
                                // branch.
                                if (index != -1) {
                                    spaceNameStr = path.substring(index + 1);
                                } else {
                                    if (model.spaceType == 3 || model.spaceType == 4 || model.spaceType == 5) {
                                        spaceNameStr = AppContextHolder.getInstance().getContext().getString(R.string.cspace_category_chat);
                                    } else if (model.spaceType == 1) {
                                        spaceNameStr = AppContextHolder.getInstance().getContext().getString(R.string.space_group_header_content);
                                    } else if (model.spaceType == 2) {
                                        spaceNameStr = AppContextHolder.getInstance().getContext().getString(R.string.org_personal);
                                    }
                                }
                            }
                            intent.putExtra("space_category_from", spaceNameStr);
                        } else {
                            intent.putExtra("space_org_id", model.orgId);
                            intent.putExtra("space_category_from", model.categoryFrom);
                        }
                        return intent;
                    }
                });
    }

    /**
     * Each value carries an icon and name resource for the grid cell. It also holds the string
     * sent as the space_category_type extra and the string logged as the "type" property. The
     * adapter reads the resource fields directly because it is nested in the same outer class.
     */
    public enum Category {
        DOC(R.drawable.file_txt, R.string.search_type_doc, "document", "doc"),
        ZIP(R.drawable.file_zip, R.string.search_type_zip, "archive", "zip"),
        PIC(R.drawable.file_pic, R.string.search_type_image, "image", "pic"),
        VIDEO(R.drawable.file_video, R.string.search_type_video, "video", "video"),
        AUDIO(R.drawable.file_audio, R.string.search_type_audio, "audio", "audio"),
        APP(R.drawable.file_app, R.string.search_type_app, "app", "app"),
        OTHER(R.drawable.file_unkonwn, R.string.search_type_other, "other", "other");

        private int mIconResId;
        private int mNameResId;
        private String mCategoryString;
        private String mStatisticString;

        private Category(int iconResId, int nameResId, String categoryString, String statisticString) {
            mIconResId = iconResId;
            mNameResId = nameResId;
            mCategoryString = categoryString;
            mStatisticString = statisticString;
        }

        public final String getCategoryString() {
            return mCategoryString;
        }

        public final String getStatisticString() {
            return mStatisticString;
        }
    }

    public interface CategorySelectedListener {
        void onCategorySelected(Category category);
    }

    /**
     * Anchored to the bottom of the screen at full width and wrap-content height. The four-column
     * grid lays the seven categories out as a row of four and a row of three.
     */
    public static class CategoryDialog extends DDDialog {

        private CategorySelectedListener mCallback;

        public CategoryDialog(Activity activity, CategorySelectedListener onFileCategorySelectedCallback) {
            super(activity, R.style.cspace_menu_dialog);
            mCallback = onFileCategorySelectedCallback;
            setOwnerActivity(activity);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cspace_category_menu, null);
            setContentView(view);
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // If the window returns no attributes, fresh params are created so the size and
                // gravity are still applied.
                if (params == null) {
                    params = new WindowManager.LayoutParams();
                }
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            CategoryAdapter adapter = new CategoryAdapter(getContext(), R.layout.cspace_category_menu_item);
            // Dismisses the dialog before calling the caller's callback, so the dialog is already
            // closing when the callback runs.
            adapter.mCallback = new CategorySelectedListener() {

                @Override
                public final void onCategorySelected(Category category) {
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onCategorySelected(category);
                    }
                }
            };
            recyclerView.setAdapter(adapter);

            // Cancel only dismisses; the callback is not invoked.
            View cancelBtn = view.findViewById(R.id.tv_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView mIconView;
        TextView mNameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mIconView = (ImageView) itemView.findViewById(R.id.img_icon);
            mNameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    static final class CategoryAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private int mLayoutResId;
        /**
         * Grid display order. onBindViewHolder indexes this array by position, and getItemCount
         * returns its length.
         */
        private Category[] mCategories = new Category[] {
                Category.DOC,
                Category.ZIP,
                Category.PIC,
                Category.VIDEO,
                Category.AUDIO,
                Category.APP,
                Category.OTHER
        };
        CategorySelectedListener mCallback;

        public CategoryAdapter(Context context, int layoutResId) {
            mContext = context;
            mLayoutResId = layoutResId;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            int iconResId = mCategories[position].mIconResId;
            int nameResId = mCategories[position].mNameResId;
            // Icons and labels are loaded through the application context held by AppContextHolder
            // rather than mContext.
            Drawable iconDrawable = AppContextHolder.getInstance().getContext().getResources().getDrawable(iconResId);
            categoryHolder.mIconView.setImageDrawable(iconDrawable);
            categoryHolder.mNameView.setText(AppContextHolder.getInstance().getContext().getString(nameResId));

            // A click listener is attached only if mCallback was set before binding;
            // CategoryDialog sets it before calling setAdapter. The captured position stays valid
            // because the array never changes.
            if (mCallback != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        mCallback.onCategorySelected(mCategories[position]);
                    }
                });
            }
        }

        @Override
        public final int getItemCount() {
            return mCategories.length;
        }
    }
}
