/*
 * A Dialog that builds, in onCreate, a vertical layout of a banner picture loaded by media id, a
 * ListView of Item rows and a close button. The public fields and the padding from
 * setContentPadding are read there, so they take effect only when set before the dialog is first
 * created. The list shows items through an ItemAdapter that keeps the same list object rather than
 * a copy.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;

/** A dialog with a banner picture and a list of items (title, text, link), and a close button. */
public class AdsListDialog extends Dialog {
    public String bannerMediaId;
    /**
     * Minimum row height in pixels; 0 or less leaves rows at their natural height.
     */
    public int itemHeight;
    public List<Item> items = new ArrayList<>();
    /**
     * Null until onCreate creates it; after that, changes to items show once
     * adapter.notifyDataSetChanged() is called.
     */
    public ItemAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener closeClickListener;
    private int paddingSide;
    private int paddingTop;
    private int paddingBottom;

    public AdsListDialog(Context context) {
        super(context);
    }

    /**
     * The side value serves both left and right. The values are only stored here and applied to
     * the root layout in onCreate.
     */
    public void setContentPadding(int side, int top, int bottom) {
        this.paddingSide = side;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(paddingSide, paddingTop, paddingSide, paddingBottom);
        ImageView banner = new ImageView(context);
        if (!TextUtils.isEmpty(bannerMediaId)) {
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(banner, bannerMediaId, null);
        }
        root.addView(banner);
        ListView list = new ListView(context);
        adapter = new ItemAdapter();
        adapter.setItems(items);
        list.setAdapter(adapter);
        // With a null listener, taps on rows or on the close button do nothing, because no dismiss
        // fallback is added here.
        list.setOnItemClickListener(itemClickListener);
        root.addView(list);
        Button close = new Button(context);
        close.setText("\u00d7");
        close.setOnClickListener(closeClickListener);
        root.addView(close);
        setContentView(root);
    }

    /** One row of the list. */
    public static class Item {
        private String title;
        private String content;
        private String actUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getActUrl() {
            return actUrl;
        }

        public void setActUrl(String actUrl) {
            this.actUrl = actUrl;
        }
    }

    /**
     * Non-static so that its rows can read the dialog's itemHeight and getContext.
     */
    public class ItemAdapter extends BaseAdapter {
        private List<Item> rows = new ArrayList<>();

        public void setItems(List<Item> newItems) {
            // Keeps the caller's list itself, so later edits to it show after
            // notifyDataSetChanged; null becomes an empty list.
            rows = newItems == null ? new ArrayList<Item>() : newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Item getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView, and sets the text on every call so a reused row shows
            // this position's item.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            if (itemHeight > 0) {
                view.setMinHeight(itemHeight);
            }
            Item item = getItem(position);
            // The row shows the title alone when content is null; otherwise it shows the title and
            // the content on two lines.
            view.setText(item.getContent() == null ? item.getTitle() : item.getTitle() + "\n" + item.getContent());
            return view;
        }
    }
}
