package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: its rows are the items in order. Subclasses make the
 * rows' views in getView, or give a row layout (getLayoutId) whose views initViewHolder finds and
 * bindView fills; the items are set, replaced or extended here.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /** The context when it is an activity (rows inflated with its layout inflater), else null. */
    protected android.app.Activity activity;
    /** The items; {@link #dataList} is the same list under the name that some adapters use. */
    protected List items;
    protected List<T> dataList;
    /** The context, under the name that some adapters use. */
    protected Context mContext;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
        this.mContext = context;
        this.activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    /** With a view type, which the rows made from getLayoutId() don't tell apart. */
    public BaseListAdapter(Context context, int viewType) {
        this.context = context;
        this.mContext = context;
    }

    /** The row layout for the rows made here; 0 when the subclass makes its rows in getView. */
    public int getLayoutId() {
        return 0;
    }

    /** Finds the row's views once, when the row is made. */
    public void initViewHolder(View view, ViewHolder holder) {
    }

    /** Shows the item in its row. */
    public void bindView(T item, int position, ViewHolder holder, ViewGroup parent) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.rowView = convertView;
            initViewHolder(convertView, holder);
            convertView.setTag(holder);
        }
        bindView((T) getItem(position), position, holder, parent);
        return convertView;
    }

    /** The views of a row made from getLayoutId(). */
    public static class ViewHolder {
        public View rowView;
        public CheckBox checkBox;
        public AvatarImageView avatar;
        public TextView nameText;
        public View divider;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The items become the given list (null: none), and the rows are redrawn. */
    @SuppressWarnings("unchecked")
    public void setItems(List<T> list) {
        items = list;
        dataList = list;
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        setItems(list);
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void setDataList(List<T> list) {
        setItems(list);
    }

    public void addItems(List<T> list) {
        appendData(list);
    }

    /** The name an item is listed under; none unless the adapter gives one. */
    public String getItemName(Object item) {
        return null;
    }

    public void setPostList(List list) {
        setItems(list);
    }

    /** The items are extended by the given ones. */
    @SuppressWarnings("unchecked")
    public void appendData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (items == null) {
            setItems(new ArrayList<T>(list));
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** The key that tells an item apart from the others; none unless the adapter gives one. */
    public String getItemKey(Object data) {
        return null;
    }
}
