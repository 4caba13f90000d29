/*
 * Feeds a two-level expandable list from two parallel lists: groupList holds each group's title,
 * and childList, at the same index, holds that group's DemoListItemData rows. Every accessor
 * checks for null lists and out-of-range positions and returns 0 or null instead of throwing, and
 * the view methods bind only data that passes an instanceof check. When a group opens or closes,
 * the adapter flags or unflags that group's last child and refreshes the list. getChildView then
 * gives that row the "expand" background that closes the group's block.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.dinguidemo.bean.DemoListItemData;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.pnf.dex2jar4;

import java.util.List;

public final class DemoExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed in step with groupList; a missing or null inner list counts as a group with no
     * children.
     */
    private List<List<DemoListItemData>> childList;
    private Context context;
    private List<String> groupList;

    public DemoExpandableListAdapter(Context context, List<String> groupList, List<List<DemoListItemData>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public final int getGroupCount() {
        // A null list gives zero groups, so the adapter can be created before any data exists.
        return this.groupList == null ? 0 : this.groupList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (this.childList == null || groupPosition < 0 || groupPosition >= this.childList.size() || this.childList.get(groupPosition) == null) {
            return 0;
        }
        return this.childList.get(groupPosition).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return (this.groupList == null || groupPosition < 0 || groupPosition >= this.groupList.size()) ? null : this.groupList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return (this.childList == null || groupPosition < 0 || groupPosition >= this.childList.size() || this.childList.get(groupPosition) == null || childPosition < 0 || childPosition >= this.childList.get(groupPosition).size()) ? null : this.childList.get(groupPosition).get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Group ids are the raw positions, which hasStableIds reports as stable.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Inflates only when no recycled view is offered. A recycled view is fully rebound below
        // because arrow and background are set on both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_expendablelist_group, parent, false);
        }
        TextView tvContent = (TextView) ViewFinder.find(convertView, R.id.tv_content);
        DtIconFontTextView tvArrow = (DtIconFontTextView) ViewFinder.find(convertView, R.id.tv_arrow);
        View rlContent = ViewFinder.find(convertView, R.id.rl_content);
        Object text = getGroup(groupPosition);
        // getGroup returns null for an out-of-range position, and in that case the recycled title
        // text is left unchanged.
        if (text instanceof String) {
            tvContent.setText((String) text);
        }
        if (isExpanded) {
            tvArrow.setText(R.string.icon_up);
            // View.setBackground exists from API 16; older versions get the same drawable through
            // the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                rlContent.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ui_expendablelist_group_bg_expand));
            } else {
                rlContent.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ui_expendablelist_group_bg_expand));
            }
        } else {
            tvArrow.setText(R.string.icon_down);
            if (Build.VERSION.SDK_INT >= 16) {
                rlContent.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ui_expendablelist_group_bg_default));
            } else {
                rlContent.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ui_expendablelist_group_bg_default));
            }
        }
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_expendablelist_item, parent, false);
        }
        TextView tvContent = (TextView) ViewFinder.find(convertView, R.id.tv_content);
        TextView tvEnglish = (TextView) ViewFinder.find(convertView, R.id.tv_content_english);
        // This lookup's result is not kept, so nothing on the right image is changed here.
        ViewFinder.find(convertView, R.id.iv_right_image);
        View divider = ViewFinder.find(convertView, R.id.divider);
        Object data = getChild(groupPosition, childPosition);
        if (data instanceof DemoListItemData) {
            DemoListItemData itemData = (DemoListItemData) data;
            tvContent.setText(itemData.title);
            tvEnglish.setText(itemData.engTitle);
            // The expand background needs both the flag set by onGroupExpanded and the list's own
            // last-child signal; every other row gets the default background.
            if (itemData.isExpanded && isLastChild) {
                if (Build.VERSION.SDK_INT >= 16) {
                    convertView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ui_expendablelist_item_bg_expand));
                } else {
                    convertView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ui_expendablelist_item_bg_expand));
                }
            } else if (Build.VERSION.SDK_INT >= 16) {
                convertView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ui_expendablelist_item_bg_default));
            } else {
                convertView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ui_expendablelist_item_bg_default));
            }
        }
        // The last child hides its divider and every other row shows it. This is reset on each
        // bind since rows are recycled.
        divider.setVisibility(isLastChild ? 8 : 0);
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Only the last child's flag changes, and notifyDataSetChanged then redraws so
        // getChildView picks up the new background. A null or empty child list is skipped, which
        // also avoids get(-1).
        super.onGroupExpanded(groupPosition);
        if (this.childList != null && groupPosition >= 0 && groupPosition < this.childList.size()) {
            List<DemoListItemData> list = this.childList.get(groupPosition);
            if (list != null && list.size() > 0) {
                list.get(list.size() - 1).setIsExpanded(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onGroupCollapsed(int groupPosition) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Mirrors onGroupExpanded: it clears the last child's flag so the stored state matches a
        // closed group, then redraws.
        super.onGroupCollapsed(groupPosition);
        if (this.childList != null && groupPosition >= 0 && groupPosition < this.childList.size()) {
            List<DemoListItemData> list = this.childList.get(groupPosition);
            if (list != null && list.size() > 0) {
                list.get(list.size() - 1).setIsExpanded(false);
                notifyDataSetChanged();
            }
        }
    }
}
