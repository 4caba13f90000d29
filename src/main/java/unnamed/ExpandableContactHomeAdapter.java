/*
 * Extends the contact home adapter with more item types, including new friends, org requests,
 * project orgs, group entries and home headers. It also adds a sub-department holder that draws
 * each row as the top, middle, bottom or single piece of a visual group. Holder creation repeats
 * the parent's switch with its own set of layouts, and it builds the department card with an extra
 * true argument. Binding first runs the parent's bindModel. Then, only while expanded is true, it
 * picks a piece shape by comparing realPosition with subDeptStart and subDeptCount. Callers set
 * these three public fields before rows bind; they are read on each bind, and changing them does
 * not refresh rows that are already shown.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.user.contact.homepage.ContactHomePageModel;

import java.util.List;

/**
 * Contact home adapter that can also render an expanded sub-department list.
 */

public final class ExpandableContactHomeAdapter extends ContactHomeAdapter {
    /**
     * While false, bindModel calls none of the sub-department shape methods and leaves the holder
     * as the parent's binding left it.
     */
    public boolean expanded = false;
    /**
     * Adapter position of the first row in the sub-department group; defaults to 1.
     */
    public int subDeptStart = 1;
    /**
     * Used with subDeptStart to find the group's last position. Zero makes every sub-department
     * row single, and a negative value skips shaping entirely.
     */
    public int subDeptCount = 0;

    public ExpandableContactHomeAdapter(List<ContactHomePageModel> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Same null-activity fallback as the parent: each branch inflates with the application
        // context when no activity is held.
        ContextWrapper activity = this.activity;
        ContactHomePageModel.ItemType itemType = ContactHomePageModel.ItemType.getItemTypeFromInt(viewType);
        RecyclerView.ViewHolder rst;
        View view;
        // Item types without a case here go to the default branch and a DefaultViewHolder.
        switch (itemType) {
            case ContactTitle:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(ContactTitleViewHolder.getLayoutId(), parent, false);
                rst = new ContactTitleViewHolder(view);
                break;
            case Contact:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(ContactViewHolder.getLayoutId(), parent, false);
                rst = new ContactViewHolder(view);
                break;
            case NewFriends:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(NewFriendsEntryViewHolder.getLayoutId(), parent, false);
                rst = new NewFriendsEntryViewHolder(view);

                break;
            case OrgRequest:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(OrgRequestViewHolder.getLayoutId(), parent, false);
                rst = new OrgRequestViewHolder(view);
                break;
            case Department:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(OrgCardViewHolder.getLayoutId(), parent, false);
                // Unlike the parent adapter, the department card is built with the two-argument
                // constructor and true.
                rst = new OrgCardViewHolder(view, true);
                break;
            case Header:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(HeaderViewHolder.getLayoutId(), parent, false);
                rst = new HeaderViewHolder(view);
                break;
            case OtherOrg:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(OtherOrgViewHolder.getLayoutId(), parent, false);
                rst = new OtherOrgViewHolder(view);
                break;
            // SubDepartment rows use the expand holder here, and bindModel's instanceof check
            // matches on this type to apply group shapes.
            case SubDepartment:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(SubDepartmentExpandViewHolder.getLayoutId(), parent, false);
                rst = new SubDepartmentExpandViewHolder(view);
                break;
            case CreateOrg:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(CreateOrgViewHolder.getLayoutId(), parent, false);
                rst = new CreateOrgViewHolder(view);
                break;
            case OrgHomePage:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(OrgHomePageViewHolder.getLayoutId(), parent, false);
                rst = new OrgHomePageViewHolder(view);
                break;
            case ProjectOrg:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(ProjectOrgViewHolder.getLayoutId(), parent, false);
                rst = new ProjectOrgViewHolder(view);
                break;
            case NoOrgHeader:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(NoOrgHeaderViewHolder.getLayoutId(), parent, false);
                rst = new NoOrgHeaderViewHolder(view);
                break;
            case None:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(NoneViewHolder.getLayoutId(), parent, false);
                rst = new NoneViewHolder(view);
                break;
            case MyGroup:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(MyGroupEntryViewHolder.getLayoutId(), parent, false);
                rst = new MyGroupEntryViewHolder(view);
                break;
            case ContactHomeHeader:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(ContactHomeHeaderViewHolder.getLayoutId(), parent, false);
                rst = new ContactHomeHeaderViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(
                        activity == null
                                ? AppContextHolder.getInstance().getContext()
                                : activity)
                        .inflate(DefaultViewHolder.getLayoutId(), parent, false);
                rst = new DefaultViewHolder(view);
                break;
        }
        return rst;
    }

    @Override
    public final void bindModel(RecyclerView.ViewHolder viewHolder, int realPosition, ContactHomePageModel model) {
        // The parent binding runs first, so shared fields, color and data are in place before the
        // shape is chosen.
        super.bindModel(viewHolder, realPosition, model);
        if (expanded && viewHolder instanceof SubDepartmentExpandViewHolder) {
            SubDepartmentExpandViewHolder holder = (SubDepartmentExpandViewHolder) viewHolder;
            // With a count of zero, every sub-department row is drawn as a single piece, whatever
            // its position.
            if (subDeptCount == 0) {
                holder.showSingle();
                return;
            }
            // A negative count fails both checks, so no shape method is called.
            if (subDeptCount > 0) {
                // The group spans subDeptCount + 1 positions, inclusive. With subDeptStart 1 and
                // subDeptCount 3: position 1 is top, positions 2 and 3 are middle, position 4 is
                // bottom, and any other position is single.
                int subDeptLastPosition = subDeptStart + subDeptCount;
                if (realPosition == subDeptStart) {
                    holder.showTop();
                    return;
                }
                if (realPosition > subDeptStart && realPosition < subDeptLastPosition) {
                    holder.showMiddle();
                    return;
                }
                if (realPosition == subDeptLastPosition) {
                    holder.showBottom();
                    return;
                }
                // Sub-department rows outside the start-to-last range are drawn as single pieces.
                holder.showSingle();
            }
        }
    }
}
