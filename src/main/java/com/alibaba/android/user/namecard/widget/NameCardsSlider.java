/*
 * This layout is a horizontal slider of name cards. The layout inflated in the constructor holds a
 * SmoothViewPager and a CircleIndicator, and setData looks both up, configures the pager, builds
 * one card page per non-null entry and binds the indicator to the pager. The adapter, indicator
 * and pager getters return null until setData has run. The navigator and edit visibility are only
 * stored here.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.CardNavigation;
import unnamed.CardPagerAdapter;

public class NameCardsSlider extends RelativeLayout {
    private CardPagerAdapter cardAdapter;
    private CardNavigation.Navigator cardNavigator;
    private CircleIndicator pageIndicator;
    private Context context;
    private boolean editVisible = true;
    private SmoothViewPager viewPager;

    public NameCardsSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_name_card_item_layout, this, true);
    }

    /**
     * Each call looks the views up again and replaces the adapter, so calling it again rebuilds
     * every page.
     */
    public void setData(List<CardUserObject> data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.viewPager = (SmoothViewPager) findViewById(R.id.card_viewpager);
        SmoothViewPager smoothViewPager = this.viewPager;
        smoothViewPager.scrollMode = 3;
        // drop any pending auto-scroll message
        smoothViewPager.handler.removeMessages(1);
        // After setting the scroll mode, the pager doubles its scroll duration, intercepts touches
        // and gets an interval of 5000.
        this.viewPager.setScrollDurationFactor(2.0d);
        this.viewPager.setInterceptTouch(true);
        this.viewPager.setInterval(5000);
        this.pageIndicator = (CircleIndicator) findViewById(R.id.card_page_indicator);
        List<View> viewList = new ArrayList();
        for (CardUserObject datum : data) {
            View v;
            // A null entry produces no page, so three entries with one null give two pages and the
            // indicator shows two dots.
            if (datum == null) {
                v = null;
            } else {
                v = LayoutInflater.from(this.context).inflate(R.layout.view_name_card_create_information, this, false);
                NameCardView nameCardView = (NameCardView) v.findViewById(R.id.name_card_item);
                nameCardView.setDataToView(datum);
                // Clicks on a card's sub-views go to a NameCardsSlider$1 listener bound to this
                // slider.
                nameCardView.setSubViewClickListener(new NameCardsSlider$1(this));
            }
            if (v != null) {
                viewList.add(v);
            }
        }
        this.cardAdapter = new CardPagerAdapter(viewList);
        // itemCount is set to the number of pages actually built, not to data.size().
        this.cardAdapter.itemCount = viewList.size();
        this.viewPager.setAdapter(this.cardAdapter);
        this.pageIndicator.setViewPager(this.viewPager);
        // The page margin is 8 dp converted to pixels (unit 1 is TypedValue.COMPLEX_UNIT_DIP); at
        // density 3 it is 24 pixels.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(1, 8.0f, getResources().getDisplayMetrics()));
    }

    public CardPagerAdapter getCardAdapter() {
        return this.cardAdapter;
    }

    public void setCardNavigator(CardNavigation.Navigator navigator) {
        this.cardNavigator = navigator;
    }

    public CircleIndicator getCardPageIndicator() {
        return this.pageIndicator;
    }

    public SmoothViewPager getCardViewpager() {
        return this.viewPager;
    }

    public void setEditVisbility(boolean visibility) {
        this.editVisible = visibility;
    }
}
