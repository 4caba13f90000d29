/*
 * Shows who has and has not confirmed one ding, in two pager tabs whose titles carry live counts.
 * onCreate reads the ding id and the starting tab from the intent and rejects an invalid id. It
 * then loads the ding asynchronously, and the callback builds the adapter, binds pager and tab
 * strip, and registers listeners and an identify request. Every one of these funnels into
 * refreshCounters. The first fragment reports mode changes through modeAdapter, which switches
 * between NO_SELECT and MULTI_SELECT, slides the header with animators built after the first
 * layout, and rebuilds the menu; onDestroy unregisters what the load callback registered.
 */
package com.alibaba.android.ding.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.utils.PageDisplayMode;
import com.alibaba.android.ding.widget.ScrollableViewPager;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.Callback;

import unnamed.AsyncCallback;
import unnamed.DataListenerHolder;
import unnamed.DingChecks;
import unnamed.DingConfirmPagerAdapter;
import unnamed.DingDataProvider;
import unnamed.DingErrorLogger;
import unnamed.DingIdentifyRequest;
import unnamed.DingLogger;
import unnamed.IntentUtils;
import unnamed.NumberUtils;
import unnamed.OnModeChangeListener;
import unnamed.CallbackProxyFactory;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ViewAnimUtils;
import unnamed.ViewTreeUtils;

public class DingConfirmDetailActivity extends DingtalkBaseActivity {

    /** View pager */
    ScrollableViewPager viewPager;
    /**
     * Container of the tab strip; the show and hide animators move it vertically by its measured
     * height.
     */
    ViewGroup headerParent;
    PagerSlidingTabStrip tabStrip;

    /**
     * Label of the custom action view; tapping it asks the first fragment for setChoosingMode(1).
     */
    private TextView okText;
    /**
     * Inflated once in initActionBarCurrentTheme and attached to the menu item in
     * onCreateOptionsMenu.
     */
    private View actionView;

    /** Page display mode */
    PageDisplayMode displayMode = PageDisplayMode.NO_SELECT;
    /**
     * Sends setChoosingMode(2) to the first fragment on every page selection.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /** Fetched information */
    private String dingId;
    /**
     * Stays null until retrieval succeeds; refreshCounters and onDestroy test it before use.
     */
    ObjectDing ding;

    /** Identifying request */
    DingIdentifyRequest identifyRequest;
    /**
     * True when the loaded ding is an ObjectDingSent; together with isSent it gates the menu item.
     */
    boolean isSentDing;
    /**
     * Set from the send status at load time only; the status listener refreshes counters but does
     * not update this flag.
     */
    boolean isSent;

    /** Pager adapter */
    DingConfirmPagerAdapter adapter;

    /** The index of initial tab to select */
    int initialIndex;

    /**
     * Measured in the one-shot layout listener; it is 0 before the header is first laid out.
     */
    int headerHeight;
    /**
     * Both animators stay null until the header's first layout, so every caller checks them for
     * null.
     */
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    /** Listen to ding sending */
    private DataListenerHolder.Listener<ObjectDingSent.StatusDing> statusListener;
    /**
     * Kept in a field so onDestroy can remove the exact instance that was added.
     */
    private DataListenerHolder.Listener<Integer> unconfirmedCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ding_activity_task_complete_detail);
        mActionBar.setTitle(R.string.ding_confirm_detail_v2);
        dingId = IntentUtils.getStringExtra(getIntent(), "ding_id");
        // Defaults to tab 0 when the extra is absent; it also decides which fragments reload
        // lazily in refreshCounters.
        initialIndex = IntentUtils.getIntExtra(getIntent(), "show_ding_index", 0);
        // Builds the custom action view before any menu is created, since onCreateOptionsMenu
        // attaches it.
        initActionBarCurrentTheme();
        // Must run before the load callback and before the page listener below, because both use
        // viewPager and tabStrip.
        initViews();
        // finish() does not return from onCreate, so the page listener at the end is still
        // attached for an invalid id.
        if (!DingChecks.isValidDingId(dingId)) {
            DingErrorLogger.trackError("[DingConfirmDetailPage]retrieveDing failed", "-1", "invalidate dingId");
            finish();
        } else {
            DingDataProvider.getInstance().retrieveDingById(dingId, CallbackProxyFactory.newProxy(new AsyncCallback<ObjectDing>() {
                @Override
                public void onDataReceived(ObjectDing objectDing) {
                    // A successful call with no ding is treated like a failure: log and close.
                    if (objectDing == null) {
                        DingErrorLogger.trackError("[DingConfirmDetailPage]retrieveDing failed", "-1", "ding is null");
                        finish();
                    } else {
                        // Assigned before anything else in this callback, so refreshCounters finds
                        // a ding from here on.
                        ding = objectDing;
                        // Initialize content
                        statusListener = new DataListenerHolder.Listener<ObjectDingSent.StatusDing>() {
                            @Override
                            public void onChanged(ObjectDingSent.StatusDing data) {
                                DingLogger.log(new String[]{"[DingConfirmDetailActivity]onStatusChanged."});
                                refreshCounters();
                            }
                        };
                        unconfirmedCountListener = new DataListenerHolder.Listener<Integer>() {
                            @Override
                            public void onChanged(Integer data) {
                                DingLogger.log("[DingConfirmDetailActivity]onUnconfirmedCountChanged:", String.valueOf(data));
                                refreshCounters();
                            }
                        };
                        // Registered for every ding; the status listener below is added only for
                        // sent dings, and onDestroy mirrors that split.
                        ding.addUnconfirmedCountListener(unconfirmedCountListener);

                        if (ding instanceof ObjectDingSent) {
                            ObjectDingSent objectDingSent = (ObjectDingSent) ding;
                            isSentDing = true;
                            isSent = ObjectDing.SendStatus.Sent == objectDingSent.getSendStatus();

                            // Listen to status
                            objectDingSent.addStatusListener(statusListener);
                        }

                        // Created only once; the sender id is parsed with 0 as the default value.
                        if (adapter == null) {
                            adapter = new DingConfirmPagerAdapter(DingConfirmDetailActivity.this,
                                    getSupportFragmentManager(),
                                    NumberUtils.parseLong(ding.getSenderId(), 0L),
                                    isSentDing, isSent);
                        }

                        viewPager.setAdapter(adapter);
                        // Bind view pager
                        tabStrip.setViewPager(viewPager);

                        // Pager and strip are both moved to the requested tab so the indicator
                        // matches the page.
                        viewPager.setCurrentItem(initialIndex);
                        tabStrip.setCurrentItem(initialIndex);

                        // The mode callback is attached only if the adapter already holds a first
                        // fragment; otherwise mode changes are never reported here.
                        if (adapter.firstFragment != null) {
                            adapter.firstFragment.modeAdapter = new OnModeChangeListener() {
                                @Override
                                public void onModeChanged(int mode) {
                                    // Change display mode and refresh UI
                                    PageDisplayMode newDisplayMode = (mode == 0 ? PageDisplayMode.MULTI_SELECT : PageDisplayMode.NO_SELECT);
                                    if (newDisplayMode == null) {
                                        newDisplayMode = PageDisplayMode.NO_SELECT;
                                    }
                                    // Repeating the current mode does nothing, so the animators
                                    // and the menu are not restarted.
                                    if (newDisplayMode != displayMode) {
                                        displayMode = newDisplayMode;
                                        if (displayMode == PageDisplayMode.NO_SELECT) {
                                            // No select mode
                                            headerParent.setVisibility(View.VISIBLE);
                                            // Swiping between tabs is allowed again once selection
                                            // ends.
                                            viewPager.setScrollable(true);

                                            /** Start animation to show */
                                            if (hideAnimator != null && hideAnimator.isStarted()) {
                                                hideAnimator.cancel();
                                            }
                                            // If layout has not happened yet, the header simply
                                            // stays where it is.
                                            if (showAnimator != null) {
                                                showAnimator.start();
                                            }
                                        } else if (displayMode == PageDisplayMode.MULTI_SELECT) {
                                            // Multiple select mode
                                            headerParent.setVisibility(View.VISIBLE);
                                            // Swiping is blocked so the selection stays on the
                                            // current page.
                                            viewPager.setScrollable(false);

                                            /** Start animation to hide */
                                            if (showAnimator != null && showAnimator.isStarted()) {
                                                showAnimator.cancel();
                                            }
                                            if (hideAnimator != null) {
                                                hideAnimator.start();
                                            }
                                        }
                                        // Rebuilding the menu lets onCreateOptionsMenu drop or
                                        // restore the item according to the new mode.
                                        supportInvalidateOptionsMenu();
                                        if (mActionBar != null) {
                                            if (displayMode == PageDisplayMode.NO_SELECT) {
                                                mActionBar.setTitle(R.string.ding_confirm_detail_v2);
                                            } else {
                                                mActionBar.setTitle(R.string.dt_task_cancel_remind);
                                            }
                                        }
                                    }
                                }
                            };
                        }

                        // Refresh counters
                        refreshCounters();

                        // Register for identifying ding signals
                        if (identifyRequest == null) {
                            identifyRequest = new DingIdentifyRequest(
                                    DingConfirmDetailActivity.this,
                                    "identify_ding_confirm_detail_activity",
                                    ding,
                                    CallbackProxyFactory.newProxy(new Callback<Void>() {

                                        @Override
                                        public void onSuccess(Void result) {
                                            refreshCounters();
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                        }

                                        @Override
                                        public void onProgress(Void data, int progress) {
                                        }
                                    }, Callback.class, DingConfirmDetailActivity.this));
                        }
                    }
                }

                @Override
                public void onProgress(ObjectDing o, int i) {
                }

                @Override
                public void onException(String code, String reason) {
                    // Any retrieval error is logged with its code and reason, and the page closes.
                    DingErrorLogger.trackError("[DingConfirmDetailPage]retrieveDing failed", code, reason);
                    finish();
                }
            }, AsyncCallback.class, this));
        }

        // Listen to page change
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (adapter != null && adapter.firstFragment != null) {
                    adapter.firstFragment.setChoosingMode(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * The click handler only acts once the ding has loaded, since the adapter and first fragment
     * exist only after that.
     */
    private void initActionBarCurrentTheme() {
        // Use custom view for action bar
        String newAction = getResources().getString(R.string.dt_ding_receiver_menu_add);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.firstFragment != null) {
                    adapter.firstFragment.setChoosingMode(1);
                }
            }
        };
        // The local actionView shadows the field and is copied into it at the end.
        View actionView = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        okText = (TextView) actionView.findViewById(R.id.tv_ok);
        okText.setTextColor(ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_v2));
        okText.setText(newAction);
        okText.setOnClickListener(clickListener);
        this.actionView = actionView;
    }

    private void initViews() {
        /** Initialize tab and view pager */
        viewPager = (ScrollableViewPager) findViewById(R.id.svp_content);
        // Gives the pager a 400 ms page-switch scroll.
        ViewAnimUtils.setScrollDuration(viewPager, 400);
        headerParent = (ViewGroup) findViewById(R.id.header_parent);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);

        /** Hide and show header */
        headerParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeUtils.removeOnGlobalLayoutListener(headerParent.getViewTreeObserver(), this);
                headerHeight = headerParent.getHeight();

                // Show animation
                showAnimator = ObjectAnimator.ofFloat(headerParent, "translationY", -headerHeight, 0f);
                showAnimator.setDuration(500L);
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float evaluatedValue = (Float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                        // The margin is only adjusted when the pager's layout params support
                        // margins; otherwise only the header moves.
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) layoutParams;
                            param.setMargins(param.leftMargin, (int) (evaluatedValue + 0.5f), param.rightMargin, param.bottomMargin);
                            viewPager.setLayoutParams(param);
                        }
                    }
                });

                // Hide animation
                hideAnimator = ObjectAnimator.ofFloat(headerParent, "translationY", 0f, -headerHeight);
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float evaluatedValue = (Float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) layoutParams;
                            param.setMargins(param.leftMargin, (int) (evaluatedValue + 0.5f), param.rightMargin, param.bottomMargin);
                            viewPager.setLayoutParams(param);
                        }
                    }
                });
                hideAnimator.setDuration(500L);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item shows only for a sent ding whose status was Sent at load time while not
        // selecting; because it uses the custom action view, taps go to okText's listener.
        if (isSentDing && isSent && displayMode == PageDisplayMode.NO_SELECT) {
            MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.sure));
            item.setActionView(actionView);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While selecting, every item, including home, is consumed and sends setChoosingMode(2)
        // instead of its normal action.
        if (displayMode == PageDisplayMode.MULTI_SELECT) {
            // Process multiple select action
            if (adapter != null && adapter.firstFragment != null) {
                adapter.firstFragment.setChoosingMode(2);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // If retrieval never finished, no listeners were added, so nothing is removed.
        if (ding != null) {
            if (ding instanceof ObjectDingSent) {
                ((ObjectDingSent) ding).removeStatusListener(statusListener);
            }
            ding.removeUnconfirmedCountListener(unconfirmedCountListener);
        }
        // Cancelled and cleared so its callback cannot refresh counters after destruction.
        if (identifyRequest != null) {
            identifyRequest.cancel();
            identifyRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the page while selecting; it asks the first fragment for
        // setChoosingMode(2).
        if (displayMode == PageDisplayMode.MULTI_SELECT) {
            if (adapter != null && adapter.firstFragment != null) {
                adapter.firstFragment.setChoosingMode(2);
            }
        } else {
            super.onBackPressed();
        }
    }

    /** Refresh title counters and fragments */
    final void refreshCounters() {
        // Called from both listeners, identify success and the initial load; each title gets a
        // count in parentheses only when it is positive, so 3 gives the label plus "(3)" and 0
        // gives the bare label.
        if (ding != null) {
            // Update counters
            int unreadCount = ding.getUnconfirmedCount();
            int readCount = ding.getConfirmedCount();
            if (unreadCount > 0) {
                adapter.titles[0] = new DDStringBuilder(getString(R.string.dt_ding_task_status_unread)).append("(").append(unreadCount).append(")").toString();
            } else {
                adapter.titles[0] = getString(R.string.dt_ding_task_status_unread);
            }
            if (readCount > 0) {
                adapter.titles[1] = new DDStringBuilder(getString(R.string.and_chat_item_read_tips)).append("(").append(readCount).append(")").toString();
            } else {
                adapter.titles[1] = getString(R.string.and_chat_item_read_tips);
            }
            tabStrip.setTabTitle(0, adapter.titles[0]);
            tabStrip.setTabTitle(1, adapter.titles[1]);

            // Update tab fragments
            if (adapter.firstFragment != null) {
                // Only fragments other than the starting tab are marked for lazy reload; with
                // initialIndex 1 the first fragment gets true and the second false.
                adapter.firstFragment.setLazyReload(initialIndex != 0);
            }
            if (adapter.secondFragment != null) {
                adapter.secondFragment.setLazyReload(initialIndex != 1);
            }

            // Update menu item
            supportInvalidateOptionsMenu();
        }
    }
}
