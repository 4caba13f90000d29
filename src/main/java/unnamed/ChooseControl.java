package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.org.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what a chooser screen has selected of one kind (users or departments), and the items that
 * may not be selected. Each change is first put to the listener, which may refuse it.
 */
public abstract class ChooseControl<T> {

    protected final OnSelectChangedListener listener;
    private final ArrayList<T> selectedItems = new ArrayList<T>();
    private final ArrayList<T> uncheckedItems = new ArrayList<T>();
    /** Items shown chosen that can't be unchosen (such as those already in the group). */
    private final ArrayList<T> lockedItems = new ArrayList<T>();

    protected ChooseControl(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    /** Id that tells two items apart. */
    protected abstract long idOf(T item);

    protected abstract SelectModel toModel(T item);

    public void setUncheckedItems(List<T> items) {
        uncheckedItems.clear();
        if (items != null) {
            uncheckedItems.addAll(items);
        }
    }

    public void setSelectedItems(List<T> items) {
        selectedItems.clear();
        if (items != null) {
            selectedItems.addAll(items);
        }
    }

    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public long[] getSelectedIds() {
        long[] ids = new long[selectedItems.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = idOf(selectedItems.get(i));
        }
        return ids;
    }

    private int indexIn(List<T> items, T item) {
        if (item == null) {
            return -1;
        }
        long id = idOf(item);
        for (int i = 0; i < items.size(); i++) {
            if (idOf(items.get(i)) == id) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSelected(T item) {
        return indexIn(selectedItems, item) >= 0;
    }

    public void setLockedItems(List<T> items) {
        lockedItems.clear();
        if (items != null) {
            lockedItems.addAll(items);
        }
    }

    public boolean isLocked(T item) {
        return indexIn(lockedItems, item) >= 0;
    }

    public boolean isUnchecked(T item) {
        return indexIn(uncheckedItems, item) >= 0;
    }

    /**
     * Selects or unselects the item. Returns false when nothing changed: the item is unchecked,
     * already in that state, or the listener refused it.
     */
    public boolean setItemSelected(T item, boolean selected) {
        if (item == null || isUnchecked(item)) {
            return false;
        }
        int index = indexIn(selectedItems, item);
        if (selected) {
            if (index >= 0 || (listener != null && !listener.onItemSelected(toModel(item)))) {
                return false;
            }
            selectedItems.add(item);
            return true;
        }
        if (index < 0) {
            return false;
        }
        if (listener != null && !listener.onItemUnselected(toModel(item))) {
            return false;
        }
        selectedItems.remove(index);
        return true;
    }

    // The same calls under the names that the user choosers use.

    public void setSelected(List<T> items) {
        setSelectedItems(items);
    }

    public void setDisabled(List<T> items) {
        setUncheckedItems(items);
    }

    public boolean isDisabled(T item) {
        return isUnchecked(item);
    }

    public boolean select(T item) {
        return setItemSelected(item, true);
    }

    /** Makes the item the only one selected: the others are unselected (the listener hears it), then it is selected. */
    public boolean chooseSingle(T item) {
        for (T other : new ArrayList<T>(selectedItems)) {
            if (idOf(other) != idOf(item)) {
                setItemSelected(other, false);
            }
        }
        return select(item);
    }

    /** Unselects the item; notify false keeps the listener from hearing of it. */
    public boolean deselect(T item, boolean notify) {
        int index = indexIn(selectedItems, item);
        if (index < 0) {
            return false;
        }
        if (notify) {
            return setItemSelected(item, false);
        }
        selectedItems.remove(index);
        return true;
    }

    public long[] getSelectedUids() {
        return getSelectedIds();
    }

    public List<T> getSelectedIdentities() {
        return getSelectedItems();
    }

    /** Adds the item for "check all": true when it is selected afterwards, false when refused. */
    private boolean add(T item) {
        return isSelected(item) || isUnchecked(item) || setItemSelected(item, true);
    }

    @SuppressWarnings("unchecked")
    public boolean addDept(OrgDeptObject dept) {
        return add((T) dept);
    }

    /** Unselects the department, as unchecking "all" does; notify tells the listener. */
    @SuppressWarnings("unchecked")
    public void setDeptSelected(OrgDeptObject dept, boolean notify) {
        deselect((T) dept, notify);
    }

    @SuppressWarnings("unchecked")
    public boolean addEmployee(UserIdentityObject user) {
        return add((T) user);
    }

    /** Unselects the person, as unchecking "all" does; notify tells the listener. */
    @SuppressWarnings("unchecked")
    public void setEmployeeSelected(UserIdentityObject user, boolean notify) {
        deselect((T) user, notify);
    }
}
