/*
 * Shows a tabbed pager for composing a red packet, choosing how many send pages appear and which
 * fragment fills each one from the conversation type and the source type. onCreate reads the
 * intent extras into fields, resolves the starting page and the page count, and only then attaches
 * the adapter, because the adapter reads those same activity fields each time it builds a page or
 * a title. In multi-page mode the selected tab is stored in preferences, and it becomes the
 * default the next time no page index is passed. A help menu item opens a web page, and the soft
 * keyboard is hidden when the activity pauses.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.fragments.SendLuckyTimeRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.SendNormalRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.SendOrientedRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.SendOrientedRedPacketsGuideFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.SendRandomRedPacketsFragment;
import com.alibaba.android.dingtalkbase.widgets.JKViewPager;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Conversation;

import java.lang.reflect.Method;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import android.support.v4.app.FragmentManager;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.IntentUtils;
import unnamed.PreferenceStore;
import unnamed.ResourceUtils;

public class SendActivity extends RedPacketsBaseActivity {

    private Conversation conversation;
    private ViewPager viewPager;
    private PagerSlidingTabStrip indicator;
    private SendPagerAdapter pagerAdapter;
    private SendRandomRedPacketsFragment randomFragment;
    private SendOrientedRedPacketsFragment orientedFragment;
    private SendNormalRedPacketsFragment normalFragment;
    private SendOrientedRedPacketsGuideFragment guideFragment;
    private SendLuckyTimeRedPacketsFragment luckyTimeFragment;
    private int sourceType;
    private int pageIndex;
    private int pageCount;
    private boolean singlePageFlag;
    private double money;
    private long[] receivers;
    private String extraMsgs;
    private String thirdpartyId;
    private String thirdpartySource;
    private String callbackId;
    private String cong;

    /**
     * Each title array is indexed by tab position and chosen in getPageTitle by the current page
     * count.
     */
    private final int[] allTabTitles = {R.string.dt_redenvelop_goodtime, R.string.redpackets_random, R.string.redpackets_oriented};
    private final int[] tabTitlesWithoutNormal = {R.string.redpackets_random, R.string.redpackets_oriented};
    private final int[] normalTabTitles = {R.string.redpackets_normal};

    /**
     * Upper bound for pageCount before the conversation rules reduce it to a single page.
     */
    private final int maxPageCount = 2;

    public SendActivity() {
        pageIndex = 0;
        receivers = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSkin(false);
        setContentView(R.layout.activity_send_redpackets);

        if (mActionBar != null) {
            mActionBar.setTitle(R.string.redpackets_send);
        }

        // An explicit index from the intent wins, and -1 means absent; the fallback is the last
        // tab the user picked, or 1 when none is stored.
        pageIndex = IntentUtils.getIntExtra(getIntent(), "intent_key_redpacket_PAGE_INDEX", -1);
        if (pageIndex < 0) {
            pageIndex = PreferenceStore.get(this, "send_enterprise_page_index", Integer.valueOf(1));
        }

        indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (JKViewPager) findViewById(R.id.view_pager);
        // A 1dp gap drawn with the divider drawable separates adjacent pages.
        viewPager.setPageMargin(AppUtils.dp2px(getApplicationContext(), 1.0f));
        viewPager.setPageMarginDrawable(ResourceUtils.getDrawable(R.drawable.default_divider));
        // Keeps up to two pages on each side of the current one alive, so the send fragments are
        // not destroyed when swiped away.
        viewPager.setOffscreenPageLimit(2);

        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        sourceType = getIntent().getIntExtra("source_type", 0);
        receivers = getIntent().getExtras().getLongArray("receivers");
        money = getIntent().getExtras().getDouble("money");
        extraMsgs = getIntent().getExtras().getString("extra_msgs");
        thirdpartyId = getIntent().getExtras().getString("thirdparty_id");
        thirdpartySource = getIntent().getExtras().getString("thirdparty_source");
        callbackId = getIntent().getExtras().getString("intent_key_callback_id");
        cong = getIntent().getStringExtra("cong");

        // Clamps the start index to the last page, so an index of 5 with two pages becomes 1,
        // while 0 stays 0; this runs before the conversation rules may reduce the page count.
        pageCount = maxPageCount;
        if (pageCount > 1) {
            if (pageIndex >= pageCount - 1) {
                pageIndex = pageCount - 1;
            }
        }

        // A conversation of type 1 always gets one page; other conversations get one page only
        // when sourceType is 1. A null conversation keeps two pages.
        if (conversation != null) {
            if (conversation.type() == 1) {
                pageCount = 1;
            } else {
                if (sourceType == 1) {
                    pageCount = 1;
                }
                singlePageFlag = false;
            }
        }

        // The adapter is created once and holds no copy of the page count or the conversation; it
        // reads the activity fields set above on every call.
        if (pagerAdapter == null) {
            pagerAdapter = new SendPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setTextColorSeletor(R.drawable.redpackets_tab_text_bg);
        indicator.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_fg_color));
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only multi-page screens record the tab, so a single-page screen never overwrites
                // the remembered choice.
                if (pageCount > 1) {
                    PreferenceStore.setInt(SendActivity.this, "send_enterprise_page_index", position);
                }

                // hide soft input
                View v = getCurrentFocus();
                if (v != null) {
                    // The checks run in order: with two pages, position 1 hides the keyboard only
                    // when a guide fragment exists, and position 0 focuses the random fragment's
                    // amount field. The lucky-time fragment gets focus only when no random
                    // fragment exists.
                    if (guideFragment != null && position == pageCount - 1) {
                        AppUtils.hideSoftInput(SendActivity.this, v);
                    } else if (randomFragment != null && position == pageCount - 2) {
                        randomFragment.focusAmount();
                    } else if (luckyTimeFragment != null && position == 0) {
                        luckyTimeFragment.focusAmount();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The && short-circuits, so with a null conversation pageCount is still 2 and type() is
        // not called here.
        if (pageCount == 1 && conversation.type() == 1) {
            indicator.setCurrentItem(0);
            // With one page the tab strip is hidden, and the action bar title names the only send
            // kind instead.
            indicator.setVisibility(View.GONE);
            if (mActionBar != null) {
                mActionBar.setTitle(R.string.redpackets_normal);
            }
        } else if (pageCount == 1 && conversation.type() == 2) {
            indicator.setCurrentItem(0);
            indicator.setVisibility(View.GONE);
            if (mActionBar != null) {
                mActionBar.setTitle(R.string.redpackets_oriented);
            }
        } else {
            // Multi-page screens open on the requested or remembered tab after clamping.
            indicator.setCurrentItem(pageIndex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppUtils.isMenuIconEnabled()) {
            try {
                Class<?> clazz = Class
                        .forName("com.android.internal.view.menu.MenuBuilder");
                Method m = clazz.getDeclaredMethod("setOptionalIconsVisible",
                        boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MenuItem securityIcon = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.redpackets_menu_help);
            securityIcon.setIcon(R.drawable.redpackets_menu_help);
            securityIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == Menu.FIRST + 1) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://support.example/help?from=app_redpackets");
            MainModuleInterface.getInstance().openWebPage(SendActivity.this, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when leaving, so it does not stay open over the next screen.
        View v = getCurrentFocus();
        if (v != null) {
            AppUtils.hideSoftInput(this, v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds each page on demand and caches it in an activity field, so asking for the same kind
     * of page again reuses that fragment and replaces its arguments with a freshly built bundle.
     */
    final class SendPagerAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        public SendPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // A type 1 conversation with one page gets the normal fragment, which receives the
            // conversation, the greeting text, the source and the third-party extras but no
            // receivers or money.
            if (pageCount == 1 && conversation.type() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("conversation", conversation);
                bundle.putString("cong", cong);

                bundle.putInt("source_type", sourceType);
                bundle.putString("extra_msgs", extraMsgs);
                bundle.putString("thirdparty_id", thirdpartyId);
                bundle.putString("thirdparty_source", thirdpartySource);
                bundle.putString("intent_key_callback_id", callbackId);

                if (normalFragment == null) {
                    normalFragment = new SendNormalRedPacketsFragment();
                }
                normalFragment.setArguments(bundle);

                return normalFragment;
            } else if (pageCount == 1 && conversation.type() == 2) {
                if (false) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);

                    if (guideFragment == null) {
                        guideFragment = new SendOrientedRedPacketsGuideFragment();
                    }
                    return guideFragment;
                } else {
                    // oriented only
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);

                    bundle.putLongArray("receivers", receivers);
                    bundle.putDouble("money", money);
                    bundle.putString("cong", cong);
                    bundle.putInt("source_type", sourceType);
                    bundle.putString("extra_msgs", extraMsgs);
                    bundle.putString("thirdparty_id", thirdpartyId);
                    bundle.putString("thirdparty_source", thirdpartySource);
                    bundle.putString("intent_key_callback_id", callbackId);

                    if (orientedFragment == null) {
                        orientedFragment = new SendOrientedRedPacketsFragment();
                    }
                    orientedFragment.setArguments(bundle);

                    return orientedFragment;
                }
            } else {
                // Multi-page layouts count from the end: the last page is oriented, the one before
                // it is random, and any earlier page is lucky time. With two pages, 0 is random
                // and 1 is oriented. A single page reached here, for example with sourceType 1, is
                // position 0 = pageCount - 1, so it shows the oriented page.
                if (position == pageCount - 1) {
                    if (false) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);

                        if (guideFragment == null) {
                            guideFragment = new SendOrientedRedPacketsGuideFragment();
                        }
                        return guideFragment;
                    } else {
                        // oriented only
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);
                        bundle.putString("cong", cong);

                        bundle.putInt("source_type", sourceType);
                        bundle.putLongArray("receivers", receivers);
                        bundle.putDouble("money", money);
                        bundle.putString("extra_msgs", extraMsgs);
                        bundle.putString("thirdparty_id", thirdpartyId);
                        bundle.putString("thirdparty_source", thirdpartySource);
                        bundle.putString("intent_key_callback_id", callbackId);

                        if (orientedFragment == null) {
                            orientedFragment = new SendOrientedRedPacketsFragment();
                        }
                        orientedFragment.setArguments(bundle);

                        return orientedFragment;
                    }
                } else if (position == pageCount - 2) {
                    // The random and lucky-time pages receive only the conversation; the intent's
                    // money, receivers and third-party extras are not passed to them.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);

                    if (randomFragment == null) {
                        randomFragment = new SendRandomRedPacketsFragment();
                    }
                    randomFragment.setArguments(bundle);

                    return randomFragment;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);

                    if (luckyTimeFragment == null) {
                        luckyTimeFragment = new SendLuckyTimeRedPacketsFragment();
                    }
                    luckyTimeFragment.setArguments(bundle);

                    return luckyTimeFragment;
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String type;
            // The title array depends on the page count: two pages give random then oriented. With
            // one page, sourceType 1 shows the oriented title and otherwise the single normal
            // title at index 0.
            if (pageCount == 3) {
                type = getString(allTabTitles[position]);
            } else if (pageCount == 2) {
                type = getString(tabTitlesWithoutNormal[position]);
            } else {
                if (sourceType == 1) {
                    type = getString(R.string.redpackets_oriented);
                } else {
                    type = getString(normalTabTitles[position]);
                }
            }

            return type;
        }
    }
}
