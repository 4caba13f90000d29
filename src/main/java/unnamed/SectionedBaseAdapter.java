/*
 * Flattens sections into one ListView position space, where each section is one header row
 * followed by its item rows. It maps each flat position back to a section and to an index within
 * that section. The section count, the item count per section, the total count and the
 * per-position lookups are computed lazily and cached in int fields and SparseArrays. Both notify
 * methods clear every cache before calling the base class, so the next lookup recomputes from the
 * subclass's abstract methods. Header rows and item rows are told apart by walking the section
 * sizes from position 0.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.user.contact.view.PinnedHeaderListView;

public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.SectionHeaderAdapter {

	/**
	 * Caches keyed by flat position (section, and index within section) and by section (item
	 * count).
	 */
	private SparseArray<Integer> sectionByPosition = new SparseArray<Integer>();
	private SparseArray<Integer> positionInSection = new SparseArray<Integer>();
	private SparseArray<Integer> sectionItemCounts = new SparseArray<Integer>();

	/**
	 * -1 means not yet computed, since any real count is zero or more.
	 */
	private int cachedCount = -1;
	private int cachedSectionNumber = -1;

	public abstract Object getChild(int section, int position);

	public abstract long getChildId(int position);

	public abstract int getSectionTotal();

	@Override
	public abstract View getSectionHeaderView(int section, View convertView);

	public abstract int getItemCountInSection(int section);

	public abstract View getChildView(int section, int position, View convertView);

	@Override
	public void notifyDataSetChanged() {

		// Clearing must happen before super notifies the list; otherwise the list would read sizes
		// and mappings from the old data.
		sectionByPosition.clear();
		positionInSection.clear();
		sectionItemCounts.clear();
		cachedCount = -1;
		cachedSectionNumber = -1;

		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {

		sectionByPosition.clear();
		positionInSection.clear();
		sectionItemCounts.clear();
		cachedCount = -1;
		cachedSectionNumber = -1;

		super.notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		int res;

		if (cachedCount >= 0) {
			res = cachedCount;
		} else {
			res = 0;

			int n = getSectionNumber();

			for (int i = 0; i < n; i++) {
				int itemCount = getSectionItemCount(i);
				// Each section adds one header row plus its items. Sections with 2 and 0 items
				// give (1+2)+(1+0) = 4 rows.
				res += 1 + itemCount;
			}
			cachedCount = res;
		}

		return res;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		// A header position has an in-section index of -1, so getChild receives -1 for headers.
		return (getChild(section, getPositionInSection(position)));
	}

	@Override
	public final long getItemId(int position) {
		// The section result is discarded here and only fills the cache; getChildId gets only the
		// in-section index.
		getSectionForPosition(position);
		return (getChildId(getPositionInSection(position)));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return isSectionHeader(position) ? getSectionHeaderView(getSectionForPosition(position), convertView) : getChildView(
				getSectionForPosition(position), getPositionInSection(position), convertView);
	}

	@Override
	public final int getItemViewType(int position) {
		// the lookups also fill the position caches
		if (isSectionHeader(position)) {
			getSectionForPosition(position);
			// 1 marks headers and 0 marks items, matching the two types from getViewTypeCount.
			return 1;
		}
		getSectionForPosition(position);
		getPositionInSection(position);
		return 0;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getSectionForPosition(int position) {
		Integer cachedSection = sectionByPosition.get(position);
		if (cachedSection == null) {
			int positionCounter = 0;
			for (int i = 0; i < getSectionNumber(); i++) {
				int itemCount = getSectionItemCount(i) + 1; // + header
				if (position >= positionCounter && position < positionCounter + itemCount) {
					sectionByPosition.put(position, i);
					return i;
				}
				positionCounter += itemCount;
			}
		} else {
			return cachedSection;
		}

		// A position past the last row returns section 0 and is not cached.
		return 0;
	}

	private int getPositionInSection(int position) {
		Integer cachedPosition = positionInSection.get(position);
		if (cachedPosition == null) {
			int positionCounter = 0;
			for (int i = 0; i < getSectionNumber(); i++) {
				int itemCount = getSectionItemCount(i) + 1; // + header
				if (position >= positionCounter && position < positionCounter + itemCount) {
					// The header takes local slot -1. With section sizes 2 and 3: position 0 gives
					// -1 (header), 1 gives 0, 2 gives 1, 3 gives -1 (the second header), and 4
					// gives 0.
					int sectionLocalPosition = position - positionCounter - 1;
					positionInSection.put(position, sectionLocalPosition);
					return sectionLocalPosition;
				}
				positionCounter += itemCount;
			}
		} else {
			return cachedPosition;
		}

		// A position past the last row returns 0 and is not cached.
		return 0;
	}

	@Override
	public final boolean isSectionHeader(int position) {
		int positionCounter = 0;
		for (int i = 0; i < getSectionNumber(); i++) {
			if (position == positionCounter) {
				return true;
			} else if (position < positionCounter) {
				return false;
			}
			final int itemCount = getSectionItemCount(i) + 1; // + header
			positionCounter += itemCount;
		}
		// Returns false for positions past the last row and when there are no sections.
		return false;
	}

	private int getSectionItemCount(int section) {
		Integer cachedSectionCount = sectionItemCounts.get(section);
		int res;
		if (cachedSectionCount != null) {
			res = cachedSectionCount;
		} else {
			res = getItemCountInSection(section);
			// Each section's count is fetched from the subclass once and then reused until a
			// notify clears the cache.
			sectionItemCounts.put(section, res);
		}
		return res;
	}

	private int getSectionNumber() {
		int res;

		if (cachedSectionNumber >= 0) {
			res = cachedSectionNumber;
		} else {
			// getSectionTotal runs once and is then cached until the next notify.
			cachedSectionNumber = getSectionTotal();
			res = cachedSectionNumber;
		}

		return res;
	}

	/**
	 * Named copies of the literals 1 and 0 that getItemViewType returns.
	 */
	public final int headerViewType = 1;
	public final int itemViewType = 0;
}
