/*
 * Builds a full-screen photo pager from a list handed over by intent. open copies the photos into
 * a serializable list and stores the index of the current one; onCreate reads both back, builds a
 * ViewPager whose adapter creates one ImageView per page, loaded through the IMAGE artifact with
 * the address that url picks, and selects the stored index. Tapping any page finishes the
 * activity.
 */
package com.alibaba.android.rimet.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo browser of the main module: the photos one a page, swiped through, opening on the current one; a tap
 * closes it. Each page shows the photo's big picture, else its picture, its original or its thumbnail.
 */
public class PhotoBrowserActivity extends Activity {
    /**
     * Extras written by open and read back in onCreate; they are put after the caller's args, so
     * they replace any args of the same name.
     */
    static final String EXTRA_PHOTOS = "photo_browser_photos";
    static final String EXTRA_INDEX = "photo_browser_index";

    ViewPager pager;
    ArrayList<PhotoObject> photos;

    /** Shows photos from activity, on current (the first when it isn't among them), with the caller's options. */
    static void open(Activity activity, PhotoObject[] photos, PhotoObject current, Bundle args) {
        if (activity == null || photos == null || photos.length == 0) {
            return;
        }
        Intent intent = new Intent(activity, PhotoBrowserActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Sent as an ArrayList so that onCreate can read it back with getSerializableExtra.
        intent.putExtra(EXTRA_PHOTOS, new ArrayList<>(Arrays.asList(photos)));
        // indexOf gives -1 when current is null or not equal to any photo, and max turns that into
        // 0. For example, a current photo missing from three photos opens on page 0.
        intent.putExtra(EXTRA_INDEX, Math.max(0, Arrays.asList(photos).indexOf(current)));
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (ArrayList<PhotoObject>) getIntent().getSerializableExtra(EXTRA_PHOTOS);
        // Without the extra, the pager gets an empty list and shows no pages.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(PhotoBrowserActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(view, url(photos.get(position)), null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the index refers to the pages it supplies.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
        setContentView(pager);
    }

    static String url(PhotoObject photo) {
        // Tries bigUrl first, then url, then originUrl, then smallUrl. A null photo, or one with
        // all four null, gives null.
        Object url = photo == null ? null
                : photo.bigUrl != null ? photo.bigUrl
                : photo.url != null ? photo.url
                : photo.originUrl != null ? photo.originUrl
                : photo.smallUrl;
        return url == null ? null : String.valueOf(url);
    }
}
