/*
 * A ViewPager adapter that builds one full-size ImageView for each DocCorrectInfo when the pager
 * asks for it and removes it when the pager drops the page. The view itself serves as the page
 * key, and a reload is forced on every data change.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.dingtalk.doclens.DocCorrectInfo;
import com.alibaba.doraemon.image.ImageMagician;

import java.io.File;
import java.util.List;

/** The preview's pages: one picture a scanned document, loaded from its file. */
public class DocPreviewAdapter extends PagerAdapter {
    private final Context context;
    private final ImageMagician imageMagician;
    public List<DocCorrectInfo> docs;

    public DocPreviewAdapter(Context context, List<DocCorrectInfo> docs, ImageMagician imageMagician) {
        this.context = context;
        this.docs = docs;
        this.imageMagician = imageMagician;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager never asks instantiateItem for a page.
        return docs == null ? 0 : docs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DocCorrectInfo doc = docs.get(position);
        if (doc != null && doc.imagePath != null) {
            String url = Uri.fromFile(new File(doc.imagePath)).toString();
            if (imageMagician != null) {
                imageMagician.setImageDrawable(image, url, null);
            } else {
                image.setImageURI(Uri.parse(url));
            }
        }
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, so
     * images do not stay at shifted positions.
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a deletion.
        return POSITION_NONE;
    }
}
