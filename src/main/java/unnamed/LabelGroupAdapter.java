/*
 * Shows an organisation's label groups, one text row each, from a list the owner sets; setDataList
 * keeps that list itself, not a copy, and redraws. Each row carries the group's name, a second
 * line of its label names, and a drawable made from the group's colour on its left. Tapping a row
 * asks the app navigator to open the group's edit page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.List;

/**
 * An organisation's label groups as rows: the group's colour dot and name, then its labels. A tap opens the
 * group for editing.
 */
public class LabelGroupAdapter extends BaseAdapter {
    private final Context context;
    private final long orgId;
    private List<LabelGroupObject> dataList;

    public LabelGroupAdapter(Context context, long orgId) {
        this.context = context;
        this.orgId = orgId;
    }

    public List<LabelGroupObject> getDataList() {
        return dataList;
    }

    public void setDataList(List<LabelGroupObject> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem is not reached for it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public LabelGroupObject getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        LabelGroupObject group = getItem(position);
        // A null entry falls back to its position as its id.
        return group == null ? position : group.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final LabelGroupObject group = getItem(position);
        int padding = AppUtils.dp2px(context, 12f);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        // A null group or a null name gives an empty first line.
        StringBuilder text = new StringBuilder(group == null || group.name == null ? "" : group.name);
        // The newline is added only when the group has labels; if none of them has a name, the
        // text ends with the newline.
        if (group != null && group.labels != null && !group.labels.isEmpty()) {
            text.append('\n');
            String separator = "";
            // Labels with no name are skipped, and the separator is set only after the first name
            // is printed: names A, null, B give A, B.
            for (LabelObject label : group.labels) {
                if (label != null && label.name != null) {
                    text.append(separator).append(label.name);
                    separator = ", ";
                }
            }
        }
        row.setText(text);
        row.setCompoundDrawablesWithIntrinsicBounds(group == null ? null : LabelHelper.createColorDrawable(group.color), null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/external/label_group_edit.html",
                        new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                // The edit page gets the organisation id and the group that was
                                // captured when the row was bound.
                                intent.putExtra("org_id", orgId);
                                intent.putExtra("intent_key_label_group", group);
                                return intent;
                            }
                        });
            }
        });
        return row;
    }
}
