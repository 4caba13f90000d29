/*
 * Maps contact home-page models to RecyclerView rows. getItemViewType turns each model's item type
 * into an int, onCreateItemViewHolder turns that int back into an item type and inflates the
 * matching layout, and bindViewHolder casts the item and passes it to bindModel. bindModel copies
 * the adapter's shared orgInfo, deptId and orgColor into the holder before binding its data, so
 * callers set those fields before rows are bound. loadOrgColor refreshes orgColor from the theme
 * and has to run before binding for a new color to show.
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

public class ContactHomeAdapter extends ContactRecyclerBase {

	final Activity activity;
	/**
	 * Starts at 1, the same value loadOrgColor passes as the default to the theme lookup.
	 */
	private int orgColor = 1;
	public OrgInfo orgInfo;
	public long deptId;

	public ContactHomeAdapter(List<ContactHomePageModel> items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// When activity is null, every branch below inflates with the application context from
		// AppContextHolder instead.
		ContextWrapper activity = this.activity;
		// viewType is the int made by getItemViewType. Item types without a case below fall
		// through to the default branch and get a DefaultViewHolder.
		ContactHomePageModel.ItemType itemType = ContactHomePageModel.ItemType.getItemTypeFromInt(viewType);
		RecyclerView.ViewHolder rst;
		View view;
		switch(itemType) {
			case ContactTitle:
				// attachToRoot is false because RecyclerView attaches the item view itself.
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
			case Department:
				view = LayoutInflater.from(
					activity == null
						? AppContextHolder.getInstance().getContext()
						: activity)
					.inflate(OrgCardViewHolder.getLayoutId(), parent, false);
				rst = new OrgCardViewHolder(view);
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
			case SubDepartment:
				view = LayoutInflater.from(
					activity == null
						? AppContextHolder.getInstance().getContext()
						: activity)
					.inflate(SubDepartmentViewHolder.getLayoutId(), parent, false);
				rst = new SubDepartmentViewHolder(view);
				break;
			case OrgHomePage:
				view = LayoutInflater.from(
					activity == null
						? AppContextHolder.getInstance().getContext()
						: activity)
					.inflate(OrgHomePageViewHolder.getLayoutId(), parent, false);
				rst = new OrgHomePageViewHolder(view);
				break;
			case CreateOrg:
				view = LayoutInflater.from(
					activity == null
						? AppContextHolder.getInstance().getContext()
						: activity)
					.inflate(CreateOrgViewHolder.getLayoutId(), parent, false);
				rst = new CreateOrgViewHolder(view);
				break;
			case None:
				view = LayoutInflater.from(
					activity == null
						? AppContextHolder.getInstance().getContext()
						: activity)
					.inflate(NoneViewHolder.getLayoutId(), parent, false);
				rst = new NoneViewHolder(view);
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
	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int realPosition, Object item) {
		ContactHomePageModel model = (ContactHomePageModel) item;
		bindModel(viewHolder, realPosition, model);
	}

	@Override
	public final int getItemViewType(Object item) {
		ContactHomePageModel model = (ContactHomePageModel) item;
		// A null model maps to INVALID's value, so getItemType is never called on null.
		return model == null ? ContactHomePageModel.ItemType.INVALID.getValue() : model.getItemType().getValue();
	}

	public void bindModel(RecyclerView.ViewHolder viewHolder, int realPosition, ContactHomePageModel model) {
		// Only sub-department and org home-page holders take extra shared state. Every holder is
		// then cast to BaseContactViewHolder, and that cast throws ClassCastException for any
		// holder that is not one.
		if (viewHolder instanceof SubDepartmentViewHolder) {
			((SubDepartmentViewHolder) viewHolder).orgInfo = orgInfo;
		} else if (viewHolder instanceof OrgHomePageViewHolder) {
			((OrgHomePageViewHolder) viewHolder).deptId = deptId;
		}
		((BaseContactViewHolder) viewHolder).setOrgColor(orgColor);
		((BaseContactViewHolder) viewHolder).bindData(model);
	}

	public final void loadOrgColor() {
		// Reads "org_color" with a default of 1, and only a different value replaces orgColor. For
		// example, if orgColor is 5 and the theme returns 1, orgColor stays 5.
		int newColor = ThemeManager.Holder.INSTANCE.getColor("org_color", 1);
		if (newColor != 1) {
			orgColor = newColor;
		}
	}
}
