/*
 * Shows a searchable list of devices with organization header rows, choosing one of two row
 * layouts from each item's FocusType. setData keeps the full list in allItems and hands a copy to
 * the base list that the view reads. The filter from getFilter scans allItems off the UI thread
 * and swaps the matches into items when it publishes. The optional listener is told the row count
 * both on setData and on each published filter result.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alibaba.android.projection.data.FocusDeviceObjectListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView Adapter for FocusDevice
 */
public class FocusDeviceAdapter extends BaseListAdapter3<FocusDeviceObjectListItem> implements Filterable {
    
    private static final String TAG = FocusDeviceAdapter.class.getSimpleName();
    
    /**
     * Holds the complete unfiltered list, while items holds only what is shown. The filter reads
     * from it, and setData replaces it rather than clearing it, so a running scan keeps its old
     * list.
     */
    private List<FocusDeviceObjectListItem> allItems = new ArrayList<FocusDeviceObjectListItem>();
    /**
     * Receives the full count after setData and the match count after each published filter. It
     * may be null.
     */
    public OnCountChangeListener listener;
    
    /**
     * Holds the last non-empty search key. performFiltering writes it and then reads it back for
     * the upper- and lower-case comparisons.
     */
    private String filterText;

    public FocusDeviceAdapter(Activity activity) {
        super(activity);
    }

    // 是否有点击效果
    @Override
    public boolean isEnabled(int position) {
        int itemType = -1;
        // Only device rows respond to clicks; every other type returns false. With items null, no
        // row is enabled.
        if (items != null) {
            itemType = items.get(position).mType.ordinal();
            return (itemType == FocusDeviceObjectListItem.FocusType.device.ordinal());
        }
        return false;
    }

    // 列表item类型
    @Override
    public int getItemViewType(int position) {
        int itemType = -1;
        if (items != null) {
            // The ordinal of a FocusType stays within 0 to values().length - 1, which is the range
            // getViewTypeCount declares.
            itemType = items.get(position).mType.ordinal();
        }
        return itemType;
    }

    // 共有几种Item类型
    @Override
    public int getViewTypeCount() {
        // Declares one recycled-view pool per FocusType constant, matching getItemViewType.
        return FocusDeviceObjectListItem.FocusType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        DeviceHolder deviceHolder = null;
        HeadHolder headHolder = null;
        
        int itemType = getItemViewType(position);
        
        // A recycled view is always one of the same view type, so its tag holds the holder that
        // matches itemType and the casts below succeed.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            
            // Any type other than device gets the header layout and holder.
            if (itemType == FocusDeviceObjectListItem.FocusType.device.ordinal()) {
                convertView = inflater.inflate(R.layout.layout_focus_device_item, null);
                deviceHolder = new DeviceHolder();
                deviceHolder.nameView = (TextView) convertView.findViewById(R.id.device_name);
                deviceHolder.codeView = (TextView) convertView.findViewById(R.id.device_code);
                convertView.setTag(deviceHolder);
            } else {
                convertView = inflater.inflate(R.layout.layout_focus_device_head_item, null);
                headHolder = new HeadHolder();
                headHolder.orgNameView = (TextView) convertView.findViewById(R.id.device_org_name);
                convertView.setTag(headHolder);
            }
            
        } else {
            if (itemType == FocusDeviceObjectListItem.FocusType.device.ordinal()) {
                deviceHolder = (DeviceHolder) convertView.getTag();
            } else {
                headHolder = (HeadHolder) convertView.getTag();
            }
        }
        
        FocusDeviceObjectListItem item = items.get(position);
        
        if (item != null) {
            if (itemType == FocusDeviceObjectListItem.FocusType.device.ordinal()) {
                if (item != null && deviceHolder != null && item.mFocusDeviceObject != null) {
                    
                    String name = item.mFocusDeviceObject.deviceNick;
                    String code = item.mFocusDeviceObject.deviceCastCode;
                    
                    // With a cast code, the row shows the nick above the code. Without one, the
                    // name view is hidden and the nick goes into the code view, so nick "Room A"
                    // with no code shows one line, "Room A". Both branches set visibility, which
                    // resets recycled rows.
                    if (!TextUtils.isEmpty(code)) {
                        deviceHolder.nameView.setVisibility(View.VISIBLE);
                        deviceHolder.codeView.setVisibility(View.VISIBLE);
                        deviceHolder.codeView.setText(code);
                        deviceHolder.nameView.setText(name);
                    } else {
                        deviceHolder.nameView.setVisibility(View.GONE);
                        deviceHolder.codeView.setVisibility(View.VISIBLE);
                        deviceHolder.codeView.setText(name);
                    }
                }
            } else {
                if (item != null && headHolder != null) {
                    // Header rows show only the organization name.
                    headHolder.orgNameView.setText(item.orgName);
                }
            }
        } 
        
        return convertView;
    }

    @Override
    public final void setData(List<FocusDeviceObjectListItem> itemList) {
        
        Logger4.log("focus", TAG, "Update the data list");
        
        // A new list is filled and then swapped in, so a filter pass on the worker keeps its own.
        List<FocusDeviceObjectListItem> newItems = new ArrayList<FocusDeviceObjectListItem>();
        if (itemList != null) {
            newItems.addAll(itemList);
        }
        // The listener gets the full count here. A filter applied earlier is not rerun, so the
        // view shows the whole new list until the filter runs again.
        allItems = newItems;
        
        if (this.listener != null) {
            this.listener.onCountChanged(allItems.size());
        }
        
        // The base class copies allItems into items, so the two are separate lists from here on.
        super.setData(allItems);
    }
    
    /*
     * for search
     */
    @Override
    public Filter getFilter() {
        // Each call builds a new Filter instance. performFiltering runs on a worker thread and
        // publishResults runs on the UI thread.
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence filterKey) {
                FilterResults retResult = null;
                // Reads allItems once into a local, so a setData during the scan leaves this pass
                // on the list it started with.
                List<FocusDeviceObjectListItem> source = allItems;
                if (!TextUtils.isEmpty(filterKey)) {
                    String key = filterKey.toString();
                    FocusDeviceAdapter.this.filterText = key;

                    ArrayList<FocusDeviceObjectListItem> filterContacts = new ArrayList<FocusDeviceObjectListItem>();
                    // 查找符合条件的设备
                    if (source != null && !source.isEmpty()) {
                        for (FocusDeviceObjectListItem fd : source) {
                            // Entries without a device object are skipped, so they never appear in
                            // search results.
                            if (fd != null && fd.mFocusDeviceObject != null) {
                                String name = fd.mFocusDeviceObject.deviceNick;
                                String namePinyin = fd.mFocusDeviceObject.deviceNickPinyin;
                                String nameInitial = fd.mFocusDeviceObject.deviceNickInitial;
                                String code = fd.mFocusDeviceObject.deviceCastCode;

                                // Each field gets a case-sensitive contains test against the
                                // all-upper and all-lower forms of the key. Key "ab" tests "AB"
                                // and "ab", so a nick "xabc" matches but "Abc" does not. The
                                // fields checked are the nick, its pinyin, its initials and the
                                // cast code.
                                String key_big = FocusDeviceAdapter.this.filterText.toUpperCase();
                                String key_little = FocusDeviceAdapter.this.filterText.toLowerCase();
                                boolean isLocate = (!TextUtils.isEmpty(name)
                                        && (name.contains(key_big) || name.contains(key_little))
                                        || !TextUtils.isEmpty(namePinyin)
                                        && (namePinyin.contains(key_big) || namePinyin.contains(key_little))
                                        || !TextUtils.isEmpty(nameInitial)
                                        && (nameInitial.contains(key_big) || nameInitial.contains(key_little))
                                        || !TextUtils.isEmpty(code)
                                        && (code.contains(key_big) || code.contains(key_little))
                                        );

                                if (isLocate) {
                                    filterContacts.add(fd);
                                }

                            }
                        }
                    }

                    // 搜索关键字到结果
                    retResult = new FilterResults();
                    retResult.values = filterContacts;
                    retResult.count = filterContacts.size();
                } else if (source != null) {
                    // An empty key restores a copy of the whole allItems list.
                    ArrayList<FocusDeviceObjectListItem> fullList = new ArrayList<FocusDeviceObjectListItem>(source);
                    retResult = new FilterResults();
                    retResult.values = fullList;
                    retResult.count = fullList.size();
                }

                // The result is null only for an empty key with a null allItems. allItems starts
                // non-null and setData always assigns a new list, so a result comes back in
                // practice.
                return retResult;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence filterKey, FilterResults results) {
                // A null result leaves both the shown list and the reported count unchanged.
                if (null != results) {
                    if (FocusDeviceAdapter.this.listener != null) {
                        FocusDeviceAdapter.this.listener.onCountChanged(results.count);
                    }
                    // From here on, getCount, getView and isEnabled all read this result list
                    // through items.
                    FocusDeviceAdapter.this.items = (ArrayList<FocusDeviceObjectListItem>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            }
        };

        return filter;
    }
    
    /**
     * Cached child views of a device row, stored as the row's tag.
     */
    final class DeviceHolder {
        TextView nameView;
        TextView codeView;
    }
    
    /**
     * Cached header text view, stored as a header row's tag.
     */
    final class HeadHolder {
        TextView orgNameView;
    }
    
    /**
     * Told the number of rows after each data change or filter result.
     */
    public interface OnCountChangeListener {
        public void onCountChanged(int newCount);
    }
}
