/*
 * Wraps each non-null OrgMicroAPPObject in an OrgSelectionWrapper once, at construction, and
 * renders every row as a plain TextView. Whether a row is the current org is checked on each
 * getView against OrgMicroAppManager, so a change of current org shows once the list is redrawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

/** The list of the user's organisations in the work tab's switcher; the current one is in bold. */
public class OrgListAdapter extends BaseAdapter {
    public final Context context;
    public final int mode;
    public List<OrgSelectionWrapper> items;

    public OrgListAdapter(Context context, List<OrgMicroAPPObject> orgs, int mode) {
        this.context = context;
        this.mode = mode;
        this.items = new ArrayList<>();
        // A null list gives an empty adapter; null entries are dropped, so positions count only
        // real orgs.
        if (orgs != null) {
            for (OrgMicroAPPObject org : orgs) {
                if (org != null) {
                    this.items.add(new OrgSelectionWrapper(org));
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OrgSelectionWrapper getItem(int position) {
        // Out-of-range positions give null instead of throwing, and getItemId then reports -1.
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        OrgSelectionWrapper item = getItem(position);
        return item == null ? -1L : item.getOrgId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced with a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding, text and typeface are all set on each bind, so a recycled row carries nothing
        // over.
        int padding = AppUtils.dp2px(context, 16.0F);
        view.setPadding(padding, padding, padding, padding);
        OrgSelectionWrapper item = getItem(position);
        view.setText(item == null ? "" : item.getOrgName());
        boolean current = item != null && item.getOrgId() == OrgMicroAppManager.getInstance().getCurrentOrgId();
        view.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
