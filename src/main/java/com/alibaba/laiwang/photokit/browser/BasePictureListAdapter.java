/*
 * Base grid adapter that groups pictures into ordered sections and serves them to a section-header
 * wrapper. Each section is keyed by its header label and holds an item count, kept in insertion
 * order. Subclasses fill sectionCounts and build the item views. Helpers format header labels
 * relative to the start of the current week and build thumbnail URLs.
 */
package com.alibaba.laiwang.photokit.browser;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.pnf.dex2jar1;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FileExtensionUtil;
import unnamed.ImageSizeConfig;
import unnamed.ImageThumbnailUrlBuilder;
import unnamed.R;
import unnamed.SectionHeaderAdapter;
import unnamed.VideoLoadingStateFetcher;

public abstract class BasePictureListAdapter extends BaseAdapter implements SectionHeaderAdapter {
    protected LayoutInflater inflater;
    /**
     * Maps a header label to its number of items. Insertion order is the section order, so
     * sections must be added in display order, and a duplicate label merges into one section.
     */
    protected LinkedHashMap<String, Integer> sectionCounts;
    protected ImageMagician imageMagician;
    protected long weekStartMillis;
    protected VideoLoadingStateFetcher videoLoadingStateFetcher;
    protected int selectedPosition = -1;

    final class HeaderHolder {
        TextView headerView;
    }

    public final class ItemHolder {
        public ImageView imageView;
        public View containerView;
        public TextView labelView;
        public DtLoadingView loadingView;
    }

    public BasePictureListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Computes midnight on the first day of the current week for the default locale. The hour
        // is set to 0, and MINUTE, SECOND and MILLISECOND (Calendar fields 12, 13 and 14) are
        // cleared. Then the day is moved to getFirstDayOfWeek.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(12);
        calendar.clear(13);
        calendar.clear(14);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        this.weekStartMillis = calendar.getTimeInMillis();
        this.sectionCounts = new LinkedHashMap();
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    public final void setVideoLoadingStateFetcher(VideoLoadingStateFetcher fetcher) {
        this.videoLoadingStateFetcher = fetcher;
    }

    /**
     * Walks the map in order to the section-th entry with a linear scan; an index past the end
     * gives 0.
     */
    @Override
    public final int getSectionItemCount(int section) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Iterator it = this.sectionCounts.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (i == section) {
                return ((Integer) entry.getValue()).intValue();
            }
            i++;
        }
        return 0;
    }

    @Override
    public final int getSectionCount() {
        return this.sectionCounts.keySet().size();
    }

    @Override
    public final View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = this.inflater.inflate(R.layout.pic_list_header, parent, false);
            holder.headerView = (TextView) convertView.findViewById(R.id.tv_pic_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The label stays empty when the section index is out of range.
        String sectionValue = "";
        Iterator it = this.sectionCounts.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (i == section) {
                sectionValue = entry.getKey().toString();
                break;
            }
            i++;
        }
        holder.headerView.setText(sectionValue);
        return convertView;
    }

    protected final String formatHeaderTime(long timeInMillis) {
        // Times before this week's start get a formatted date using the given flags. Anything from
        // the week's start onward, future times included, shows the this-week string.
        return timeInMillis < this.weekStartMillis ? DateUtils.formatDateTime(Doraemon.getContext(), timeInMillis, 36) : Doraemon.getContext().getString(R.string.this_week);
    }

    /**
     * The item id is the position itself, so ids follow positions rather than items when the data
     * changes.
     */
    @Override
    public long getItemId(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return (long) position;
    }

    protected static String buildThumbnailUrl(String url) {
        // Empty or null URLs are returned unchanged. Normal images target 450 by 4096, and URLs
        // judged to be long images get a destination derived from 240 and 10000 instead. The last
        // argument to buildUrl is true unless the extension is .gif.
        if (!TextUtils.isEmpty(url)) {
            ImageThumbnailUrlBuilder.getInstance();
            ImageSizeConfig.Dest dest = ImageThumbnailUrlBuilder.getDest(450, 4096);
            if (ImageUtils.isLongImage(url)) {
                dest = ImageUtils.getThumbnailDest(url, 240, 10000);
            }
            url = ImageThumbnailUrlBuilder.getInstance().buildUrl(url, dest.width, dest.height, !".gif".equals(FileExtensionUtil.getExtension(url)));
        }
        return url;
    }

    public abstract void refreshItems();
}
