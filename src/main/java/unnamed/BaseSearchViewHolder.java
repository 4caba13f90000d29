/*
 * Base class for search result row holders. createView takes a cached view from LayoutCache or
 * inflates layoutId, then hands the view to the subclass's onViewCreated to look up child views.
 * bind then fills those views from a model each time the row is reused. Both text helpers show
 * their view only for non-empty content, and they pass the text through TextHighlighter.
 * collapsedStatus is a map supplied from outside. It is passed to ExpandableTextView together with
 * an item id.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.pnf.dex2jar6;

import java.util.Map;

public abstract class BaseSearchViewHolder {
    protected Map<Object, Boolean> collapsedStatus;
    /**
     * Stays NONE until setTabCode is called; subclasses copy it into their click logs.
     */
    protected int tabCode = SearchLogConsts.SearchTabCode.NONE.getValue();
    protected Activity activity;
    protected View itemView;
    private int layoutId;

    public BaseSearchViewHolder(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public final View createView() {
        dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
        // Without an activity there is no inflater, so the caller gets null and onViewCreated does
        // not run.
        if (activity == null) {
            return null;
        }
        View view = LayoutCache.get(layoutId);
        if (view == null) {
            // Inflating with a null parent means the root's layout params are not resolved against
            // any container.
            view = activity.getLayoutInflater().inflate(layoutId, null);
        }
        onViewCreated(view);
        return view;
    }

    protected abstract void onViewCreated(View view);

    public abstract void bind(BaseModel model, AbsListView parent);

    public final void setCollapsedStatus(Map<Object, Boolean> collapsedStatus) {
        this.collapsedStatus = collapsedStatus;
    }

    protected final void bindText(TextView text, String content) {
        if (!TextUtils.isEmpty(content)) {
            text.setVisibility(View.VISIBLE);
            text.setText(TextHighlighter.highlight(activity, content));
        } else {
            text.setVisibility(View.GONE);
        }
    }

    protected final void bindExpandableText(ExpandableTextView text, String content, Object id) {
        dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
        if (!TextUtils.isEmpty(content)) {
            text.setVisibility(View.VISIBLE);
            text.setText(TextHighlighter.highlight(activity, content), collapsedStatus, id);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on whatever view the subclass stored in itemView. It does nothing until onViewCreated
     * has set that field.
     */
    public final void setVisibility(int visibility) {
        if (itemView != null) {
            itemView.setVisibility(visibility);
        }
    }

    public final void setTabCode(int code) {
        this.tabCode = code;
    }
}
