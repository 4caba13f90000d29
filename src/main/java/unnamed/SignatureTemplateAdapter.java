/*
 * Backs a list of signature templates, building each row once as a vertical LinearLayout that
 * holds a CheckedTextView title above a WebView preview. Every getView call then refills that row
 * from the template at its position. The selection is one id kept here, and selectTemplate stores
 * it and redraws the list so the matching row shows its check mark. Taps only reach
 * onTemplateSelectedListener, so the selection changes only through selectTemplate.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** The signature templates: each row a preview of the template's html and its name, checked when selected. */
public class SignatureTemplateAdapter extends BaseAdapter {

    /** Hears the template the user taps. */
    public interface OnTemplateSelectedListener {
        void onTemplateSelected(SignatureDo item);
    }

    public final String logTag = "SignatureTemplateAdapter";
    /** The previews' web views, released by the screen when it ends. */
    public final List<WebView> webViews = new ArrayList<>();
    /**
     * Read when a tap happens, so it can be set or replaced after rows exist; while it is null,
     * taps do nothing.
     */
    public OnTemplateSelectedListener onTemplateSelectedListener;
    private final Context context;
    private final List<SignatureDo> templates;
    /**
     * Starts at -1 and changes only through selectTemplate; getView compares it with each
     * template's id.
     */
    private long selectedId = -1;

    public SignatureTemplateAdapter(Context context, List<SignatureDo> templates) {
        this.context = context;
        this.templates = templates;
    }

    public void selectTemplate(long templateId) {
        selectedId = templateId;
        // Makes the list call getView again, so the check marks follow the new id.
        notifyDataSetChanged();
    }

    public long getSelectedTemplateId() {
        return selectedId;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the template's own id, the same value that selectedId holds and getView
        // compares.
        return templates.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is either null or a row this method built earlier, so this cast and the
        // child indexes 0 and 1 below hold.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            CheckedTextView title = new CheckedTextView(context);
            title.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            row.addView(title);
            WebView preview = new WebView(context);
            // Only newly built rows add a WebView here, so the list grows with the rows created,
            // not with the getView calls.
            webViews.add(preview);
            row.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final SignatureDo item = templates.get(position);
        CheckedTextView title = (CheckedTextView) row.getChildAt(0);
        title.setText(item.name);
        // For example, with selectedId 7, only the row whose template id is 7 is checked.
        title.setChecked(item.id == selectedId);
        ((WebView) row.getChildAt(1)).loadDataWithBaseURL(null, item.content == null ? "" : item.content,
                "text/html", "utf-8", null);
        // The listener is set again on every bind, so a recycled row reports the template it shows
        // now and not an earlier one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTemplateSelectedListener != null) {
                    onTemplateSelectedListener.onTemplateSelected(item);
                }
            }
        });
        return row;
    }
}
