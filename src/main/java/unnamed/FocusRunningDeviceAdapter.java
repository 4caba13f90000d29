/*
 * Renders one row per running device with a single layout. The cast code is the main text, the
 * nick is a label, and a status area reflects the device's showType. Rows are recycled through a
 * ViewHolder kept in each view's tag, so the bind step sets visibilities each time to clear what
 * the previous item left.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.projection.data.FocusDeviceObject;

/**
 * ListView Adapter for RunningDevice
 */
public class FocusRunningDeviceAdapter extends BaseListAdapter3<FocusDeviceObject> {
    
    private static final String TAG = FocusRunningDeviceAdapter.class.getSimpleName();

    public FocusRunningDeviceAdapter(Activity activity) {
        super(activity);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        // A new row is inflated and its child lookups are cached in a holder once. Recycled rows
        // take the holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.layout_focus_running_device_item, null);
            
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.labelView = (TextView) convertView.findViewById(R.id.device_label);
            
            holder.statusView = convertView.findViewById(R.id.device_status);
            holder.chooseView = (IconFontTextView) convertView.findViewById(R.id.device_choose);
            holder.loadingView = (ProgressBar) convertView.findViewById(R.id.device_loading);
            holder.runningView = (TextView) convertView.findViewById(R.id.device_running);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        FocusDeviceObject runningDevice = this.items.get(position);
        
        if (runningDevice != null) {
            if (runningDevice != null && holder != null) {
                String name = runningDevice.deviceNick;
                String code = runningDevice.deviceCastCode;
                
                // With code "123" and nick "Hall", the main line shows "123" and the label shows
                // "Hall". With no code, the main line shows the nick and the label is hidden.
                if (!TextUtils.isEmpty(code)) {
                    holder.nameView.setText(code);
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setText(name);
                } else {
                    holder.nameView.setText(name);
                    holder.labelView.setVisibility(View.GONE);
                }
                
                // UNKNOWN hides the whole status area. EDITABLE, LOADING and RUNNING each show
                // exactly one of the choose icon, the spinner or the running text, and hide the
                // other two.
                if (runningDevice.showType != FocusDeviceObject.ShowType.UNKNOWN) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    if (runningDevice.showType == FocusDeviceObject.ShowType.EDITABLE) {
                        holder.chooseView.setVisibility(View.VISIBLE);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.runningView.setVisibility(View.GONE);
                    } else if (runningDevice.showType == FocusDeviceObject.ShowType.LOADING) {
                        holder.chooseView.setVisibility(View.GONE);
                        holder.loadingView.setVisibility(View.VISIBLE);
                        holder.runningView.setVisibility(View.GONE);
                    } else if (runningDevice.showType == FocusDeviceObject.ShowType.RUNNING) {
                        holder.chooseView.setVisibility(View.GONE);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.runningView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.statusView.setVisibility(View.GONE);
                }
            }
        }
        
        return convertView;
    }
    
    /**
     * statusView is kept as a plain View because only its visibility changes.
     */
    final class ViewHolder {
        TextView nameView;
        TextView labelView;
        
        View statusView;
        IconFontTextView chooseView;
        ProgressBar loadingView;
        TextView runningView;
    }
}
