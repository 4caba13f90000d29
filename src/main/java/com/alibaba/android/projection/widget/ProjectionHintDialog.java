/*
 * Shows a centered dialog with a looping image banner, dot page indicators and a bottom action
 * row. Callers fill the public fields (title, the two listeners and bannerItems) before the dialog
 * is first shown, because onCreate reads them once, and bannerItems must be non-null by then. The
 * inner ImagePagerAdapter binds Bundle entries to page views held by BannerHolder tags, taking
 * views from and returning them to the shared recycledViews pool. The page listener keeps
 * currentPage and the dot images in step with the selected page. dismiss empties the dots, the
 * caller's item list and the pool.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import android.support.v4.view.PagerAdapter;
import com.alibaba.android.rimet.R;

public class ProjectionHintDialog extends DDDialog {
    private View bottomLine;
	private View cancelLayout;
    private Button startChatButton;
    private View startChatLayout;
    private View closeButton;
	private TextView leftText;
    private TextView rightText;
    /**
     * Right-hand button text; applied in onCreate only when non-empty, otherwise the layout's own
     * text stays.
     */
    public String title;
    /**
     * When set it is attached to the right text view; when null, a tap on the start-chat row
     * dismisses the dialog instead.
     */
    public View.OnClickListener rightClickListener;
    public View.OnClickListener closeClickListener;
    /**
     * One Bundle per banner page, read by the keys image (URL), resource (drawable id), title and
     * content; dismiss empties this same list object.
     */
    public List<Bundle> bannerItems;
	
	
	/**
	 * Pages removed by destroyItem wait here; instantiateItem reuses the oldest first, and dismiss
	 * resets their images before emptying it.
	 */
	private LinkedList<View> recycledViews = new LinkedList<View>(); // 用来存放回收的view
    private ViewPager bannerPager;
    /**
     * One indicator per banner item, built only when there are at least two items; it stays null
     * otherwise.
     */
    List<ImageView> dotViews;
    /**
     * Index of the focused dot, always a page position reduced modulo the item count.
     */
    int currentPage = 0;
	private ImageMagician imageMagician;

    public ProjectionHintDialog(Context context) {
        this(context, R.style.CustomDialog);
    }
    private ProjectionHintDialog(Context context, int theme) {
        super(context, theme);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before the content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.app_hint_dialog);
		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			dialogWindow.setGravity(Gravity.CENTER);
		}
		
		// Image loader shared by every BannerHolder and by the clean-up in dismiss, so it is
		// fetched before any page is built.
		imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
		
		rightText = (TextView)findViewById(R.id.btn_right_text);
		leftText = (TextView)findViewById(R.id.btn_left_text);
		cancelLayout = findViewById(R.id.ll_cancel);
        startChatButton = (Button)findViewById(R.id.btn_start_chat);
        startChatLayout = findViewById(R.id.ll_start_chat);
		bottomLine = findViewById(R.id.dlg_bottom_line);
        closeButton  = findViewById(R.id.dlg_close);

        startChatButton.setVisibility(View.GONE);
        startChatLayout.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        
        
        
        //初始化广告控件
        bannerPager = (ViewPager) findViewById(R.id.dlg_banner_viewPager);
        int itemCount = 0;
        // With two or more items the pager reports Integer.MAX_VALUE pages so swiping can continue
        // in both directions, each position mapping back to an item by modulo; one item or none
        // gives a plain pager of that size.
        if (bannerItems.size() > 1) {
        	itemCount = Integer.MAX_VALUE;
		} else {
			itemCount = bannerItems.size();
		}
        ImagePagerAdapter bannerAdapter = new ImagePagerAdapter(bannerItems, itemCount);
        bannerPager.setAdapter(bannerAdapter);
        
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            	if (bannerItems == null || bannerItems.size() == 0) {
                    return;
                }

                // Maps the virtual page to an item, e.g. 3 items and position 1073741824 give
                // index 1.
                int index = position % bannerItems.size();
                //防止dotViews被设置成null，但是dotViews仍有回调
                if (dotViews == null || dotViews.size() < 2) {
                    return;
                }

                dotViews.get(index).setImageResource(R.drawable.dot_focused);
                dotViews.get(currentPage).setImageResource(R.drawable.dot_normal);
                currentPage = index;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        //如果个数小于2个, 就不动了
        if (bannerItems.size() < 2) {
			bannerPager.setCurrentItem(0);
		} else {
			// Starts near the middle of the page range, rounded down to a multiple of the item
			// count so it maps to item 0 and matches the first focused dot; e.g. with 2 items,
			// 1073741823 % 2 = 1, giving page 1073741822.
			int targetItem = 1073741823 - (1073741823 % bannerItems.size());
			bannerPager.setCurrentItem(targetItem);
		}
        
        // 初始化小点
        LinearLayout bannerDotLayout = (LinearLayout) findViewById(R.id.dlg_banner_dot_layout);
        // The dots are built after setCurrentItem, so dotViews is still null if that jump triggers
        // onPageSelected, and the guard there returns early.
        if (bannerItems == null || bannerItems.size() <= 1) {
            bannerDotLayout.setVisibility(View.GONE);
        } else {
            int dotCount = bannerItems.size();
            dotViews = new ArrayList<ImageView>(dotCount);
            for (int i = 0; i < dotCount; i++) {
                ImageView item = new ImageView(getDialogActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(layoutParams);
                if (i == 0) {
                    item.setImageResource(R.drawable.dot_focused);
                } else {
                    item.setImageResource(R.drawable.dot_normal);
                }
                // Padding is in pixels, leaving 12 px between neighboring dots.
                item.setPadding(6, 0, 6, 0);

                bannerDotLayout.addView(item);
                dotViews.add(item);
            }
            // Matches the dot focused at i == 0 and the start page chosen above.
            currentPage = 0;
        }
        
		if (!TextUtils.isEmpty(title)) {
			rightText.setText(title);
		}
		String leftTitle = null;
		if(TextUtils.isEmpty(leftTitle)) {
			leftText.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
		} else {
			cancelLayout.setVisibility(View.GONE);
		 	leftText.setVisibility(View.GONE);
		 	leftText.setText(leftTitle);
		}
		leftText.setOnClickListener(null);
		
		if (rightClickListener != null) {
			rightText.setOnClickListener(rightClickListener);
        } else {
            startChatLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
	    String startButtonText = null;
        if(!TextUtils.isEmpty(startButtonText)) {
            startChatButton.setText(startButtonText);
        }
        
        if (closeClickListener != null) {
            closeButton.setOnClickListener(closeClickListener);
        }
	}

	@Override
	public void dismiss() {
		super.dismiss();

        //清除缓存
        if(dotViews != null) {
            dotViews.clear();
        }
        if(bannerItems != null) {
            // Clears the caller's own list, not a copy, so the list object it assigned comes back
            // empty.
            bannerItems.clear();
        }
        //回收view
        if(recycledViews != null) {
            // Each pooled view whose tag is a BannerHolder has its image handed back to the loader
            // with no URL; other views are skipped.
            for(int i = 0; i < recycledViews.size(); i++) {
                View v = recycledViews.get(i);
                Object tag = v.getTag();
                if(tag == null || !(tag instanceof BannerHolder)) {
                    continue;
                }
                BannerHolder holder = (BannerHolder) tag;
                ImageView image = holder.image;

                imageMagician.setImageDrawable(image, null, null, 8, false, false, null);
            }
            recycledViews.clear();
        }
	}


    /**
     * Reported page count (itemCount) is kept apart from the real items (bannerData), so the pager
     * can be far longer than the list.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        private List<Bundle> bannerData;
        private int itemCount;

        public ImagePagerAdapter(List<Bundle> bannerData, int itemcount) {
            this.bannerData = bannerData;
            this.itemCount = itemcount;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, since instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            BannerHolder holder = null;
            View view = null;
            // Reuses the oldest pooled view with its holder, else inflates a new page and tags it
            // with a fresh BannerHolder.
            if (recycledViews.size() > 0) {
                //将最老的移除
                view = recycledViews.remove();
                holder = (BannerHolder) view.getTag();
            } else {
                //新建一个view
                view= View.inflate(getDialogActivity(),
                        R.layout.dlg_pager, null);
                holder = new BannerHolder(view, imageMagician);
                view.setTag(holder);
            }

            //将view加入到vp中
            container.addView(view);

            if(bannerData == null || bannerData.size() == 0) {
                return view;
            }
            if (bannerData.size() > 0) {
                // Reduces the virtual position to an item index, e.g. position 7 with 3 items
                // gives 1.
                position = position % bannerData.size();
            }
            if (position < 0) {
                //当滑动轮播viewpager时，position可能会小于0，会返回异常
                position = position + bannerData.size();
            }

            // If the index is still out of range, the page stays added but unbound.
            if (position < 0 || position >= bannerData.size()) {
                return view;
            }

            Bundle bundle = bannerData.get(position);
            String imageUrl = bundle.getString("image");

            if (TextUtils.isEmpty(imageUrl)) {
				// The loader is given no URL before a local drawable is set: the bundle's resource
				// id when positive, else the default image.
				holder.imageMagician.setImageDrawable(holder.image, null, null, 8, false, false, null);
                int resource = bundle.getInt("resource", 0);
                if (resource > 0) {
					holder.image.setImageResource(resource);
                } else {
					holder.image.setImageResource(R.drawable.chatting_default_image);
                }
            } else {
				// For a URL, the default image is set as a placeholder and then the loader is
				// handed the URL.
				holder.imageMagician.setImageDrawable(holder.image, null, null, 8, false, false, null);
				holder.image.setImageResource(R.drawable.chatting_default_image);
				holder.imageMagician.setImageDrawable(holder.image, imageUrl, null, 8, false, false, null);
            }
            
            String title = bundle.getString("title");
            // Views are reused, so the title row is explicitly shown again when a title exists and
            // hidden when it is empty.
            if (TextUtils.isEmpty(title)) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(title);
			}
            String content = bundle.getString("content");
            // Content is set on every bind, so a reused view never keeps an earlier page's text; a
            // missing key clears it.
            holder.content.setText(content);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Removed pages go back to the pool for instantiateItem.
            if (null != recycledViews)
                recycledViews.add(view);
        }

    }

    /**
     * Caches a page's child views and the image loader; stored as that page view's tag.
     */
    static final class BannerHolder {
        ImageView image;
        TextView title;
        TextView content;
        ImageMagician imageMagician;
        public BannerHolder(View view, ImageMagician qrcodeObj) {
            this.imageMagician = qrcodeObj;
            image = (ImageView) view.findViewById(R.id.fragment_img);
            title = (TextView) view.findViewById(R.id.fragment_title);
            content = (TextView) view.findViewById(R.id.fragment_content);
        }
    }
}
