/*
 * Feeds a list of signature models to a list view, one row per model, showing author, creation
 * time and page. The row layout, for pad or phone, is chosen once in the constructor. Rows are
 * recycled through a ViewHolder kept as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.dingtalk.component.docsign.model.DocSignModel;

import java.util.List;

/**
 * 签字列表的适配器
 */
public final class DocSignAdapter extends BaseAdapter {
    private List<DocSignModel> annotations;
    private int layoutRes;
    private Context context;

    public DocSignAdapter(Context context, List<DocSignModel> annotations) {
        this.context = context;
        this.annotations = annotations;
        this.layoutRes = WifiUtils.isPad(context) ? R.layout.item_annot_list_pad : R.layout.item_annot_list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return annotations != null ? annotations.size() : 0;
    }

    private DocSignModel getAnnotation(int position) {
        return annotations == null ? null : annotations.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAnnotation(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.authorView = (TextView) convertView.findViewById(R.id.annot_user);
            holder.dateView = (TextView) convertView.findViewById(R.id.annot_date);
            holder.pageView = (TextView) convertView.findViewById(R.id.annot_page);
            // The holder is stored as the tag so that recycled rows skip the findViewById lookups
            // in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DocSignModel annotation = getAnnotation(position);
        String author = null, createTime = null, pageNo = null;

        if (annotation != null) {
            author = annotation.getAuthor();
            createTime = annotation.getCreateTime();
            pageNo = annotation.getPageNo();
        }

        holder.authorView.setText(author);
        holder.dateView.setText(createTime);
        // The page number is stored as zero-based text and shown one-based, so "0" is shown as 1.
        // Null or non-numeric text leaves the page cell empty.
        try {
            int page = Integer.parseInt(pageNo);
            holder.pageView.setText(String.valueOf(page + 1));
        } catch (Exception e) {
            holder.pageView.setText(null);
        }
        return convertView;
    }

    final class ViewHolder {
        TextView authorView;
        TextView dateView;
        TextView pageView;
    }
}
