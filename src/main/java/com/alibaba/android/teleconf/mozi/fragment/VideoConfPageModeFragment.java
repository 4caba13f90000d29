/*
 * Shows a conference session's member pages in a swipeable ViewPager and keeps exactly one of them
 * active. onActivityCreated builds a PageManager for the current session, diffs its pages against
 * the holders already in `pages`, and then follows it through onPageAdded and onPageRemoved. The
 * adapter reads `pages` directly, so each change to that list has to be followed by refreshPages,
 * which notifies the adapter. A new selection pauses the old `currentPage` before attaching and
 * resuming the new one, and the fragment's own onResume and onPause are passed on to that page.
 * Member taps either switch to a focused gallery view or open a member options dialog.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ConfEngine;
import unnamed.ConfMemberOperateDialog;
import unnamed.ConfPageArgs;
import unnamed.FocusManager;
import unnamed.ListDiffer;
import unnamed.PageConfig;
import unnamed.PageFragment;
import unnamed.PageHolder;
import unnamed.PageManager;
import android.support.v4.view.PagerAdapter;
import unnamed.R;

public class VideoConfPageModeFragment extends DingtalkBaseFragment implements PageManager.Listener, PageFragment.Listener {
    /**
     * The only page that is attached and resumed; it is null until the first selection.
     */
    PageFragment currentPage;
    /**
     * Backing list for the adapter, where a list index equals a pager position.
     */
    List<PageFragment> pages = new LinkedList();
    private ViewPager pager;
    private PageManager pageManager;
    private View rootView;
    /**
     * Set when onCreateView hands back the cached root view; onViewCreated and onActivityCreated
     * then skip setup, so the pager, adapter and PageManager are built once per fragment instance.
     */
    private boolean reused = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tele_video_conf_running_pager;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so the pager and its pages survive
        // intact.
        if (this.rootView != null) {
            this.reused = true;
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.fragment_tele_video_conf_running_pager, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!this.reused) {
            this.pager = (ViewPager) view.findViewById(R.id.conf_pager);
            this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    // The position indexes the same `pages` list that getCount reports, so the two
                    // stay in step only while every list edit is followed by notifyDataSetChanged.
                    PageFragment selected = VideoConfPageModeFragment.this.pages.get(position);
                    if (VideoConfPageModeFragment.this.currentPage != selected) {
                        // The old page is paused before the new one is attached and resumed, so at
                        // most one page is running.
                        if (VideoConfPageModeFragment.this.currentPage != null) {
                            VideoConfPageModeFragment.this.currentPage.pause();
                        }
                        VideoConfPageModeFragment.this.currentPage = selected;
                        if (VideoConfPageModeFragment.this.currentPage != null) {
                            VideoConfPageModeFragment.this.currentPage.attach();
                            VideoConfPageModeFragment.this.currentPage.resume();
                        }
                    }
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }
            });
            this.pager.setAdapter(new PagerAdapter() {
                @Override
                public final int getCount() {
                    return VideoConfPageModeFragment.this.pages.size();
                }

                @Override
                public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // Pages are keyed by their view, because instantiateItem returns the holder's
                    // view as the item object.
                    return view == object;
                }

                @Override
                @NonNull
                public final Object instantiateItem(@NonNull ViewGroup container, int position) {
                    PageHolder holder = (PageHolder) VideoConfPageModeFragment.this.pages.get(position);
                    holder.attach();
                    // A holder's view may still sit in an earlier container, and Android refuses
                    // to add a child that already has a parent, so it is detached first.
                    if (holder.view.getParent() != null) {
                        ((ViewGroup) holder.view.getParent()).removeView(holder.view);
                    }
                    // Width and height of -1 are MATCH_PARENT, so each page fills the pager.
                    container.addView(holder.view, -1, -1);
                    return VideoConfPageModeFragment.this.pages.get(position).view;
                }

                @Override
                public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // The holder is found by view identity and released; a view whose holder has
                    // already left `pages` is only detached.
                    container.removeView((View) object);
                    for (PageFragment holder : VideoConfPageModeFragment.this.pages) {
                        if (holder != null && holder.view == object) {
                            holder.release();
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only on first creation with a live session; without a session the pager stays
        // empty.
        if (!this.reused && ConfEngine.EngineHolder.getInstance().getCurrentSession() != null) {
            this.pageManager = new PageManager(ConfEngine.EngineHolder.getInstance().getCurrentSession(), 4, PageConfig.getDefault());
            // Registering twice would deliver each add or remove twice and duplicate pages.
            if (!this.pageManager.listeners.contains(this)) {
                this.pageManager.listeners.add(this);
            }
            List<PageManager.Page> newPages = this.pageManager.currentPages;
            // On a fresh instance `pages` is empty, so the diff reports every manager page as
            // added.
            List<PageManager.Page> oldPages = new LinkedList();
            for (PageFragment holder : this.pages) {
                oldPages.add(holder.page);
            }
            // The manager's list is copied so that the diff works on a snapshot.
            ListDiffer.diff(oldPages, new LinkedList(newPages), new ListDiffer.DiffCallback<PageManager.Page>() {
                @Override
                public final void onAdded(List<PageManager.Page> list) {
                    if (list != null) {
                        for (PageManager.Page page : list) {
                            // Passing false defers the adapter refresh to the single refreshPages
                            // call after the whole diff.
                            VideoConfPageModeFragment.this.addPage(page, false);
                        }
                    }
                }

                @Override
                public final void onRemoved(List<PageManager.Page> list) {
                    if (list != null) {
                        for (PageManager.Page page : list) {
                            VideoConfPageModeFragment.this.removePage(page, false);
                        }
                    }
                }
            });
            // One refresh applies the whole batch and selects the first page when there is no
            // current one.
            refreshPages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.currentPage != null) {
            this.currentPage.resume();
        }
        // Reports pager mode on each resume; this is skipped when the session has no
        // DisplayModeManager.
        DisplayModeManager manager = DisplayModeManager.get(ConfEngine.EngineHolder.getInstance().getCurrentSession());
        if (manager != null) {
            manager.setDisplayMode(DisplayModeManager.DisplayMode.Pager);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.currentPage != null) {
            this.currentPage.pause();
        }
    }

    /**
     * Finds the holder by page identity, releases it and drops it from the list; a null or unknown
     * page does nothing, and `remove` decides whether the adapter is refreshed now.
     */
    final void removePage(PageManager.Page page, boolean remove) {
        if (page != null) {
            PageFragment holder = null;
            for (PageFragment newHolder : this.pages) {
                if (newHolder != null && newHolder.page == page) {
                    holder = newHolder;
                    break;
                }
            }
            if (holder != null) {
                holder.release();
                this.pages.remove(holder);
                if (remove) {
                    refreshPages();
                }
            }
        }
    }

    /**
     * Wraps the page in a new holder that is initialised with the activity and appended at the
     * end, so the positions of existing pages do not shift; `refresh` decides whether the adapter
     * is notified now.
     */
    final void addPage(PageManager.Page page, boolean refresh) {
        if (page != null) {
            PageFragment holder = new PageFragment(page);
            holder.owner = this;
            holder.init(getActivity());
            this.pages.add(holder);
            if (refresh) {
                refreshPages();
            }
        }
    }

    /**
     * After notifying the adapter, jumps to the first page only when there is no current page or
     * the current one has been removed.
     */
    private void refreshPages() {
        this.pager.getAdapter().notifyDataSetChanged();
        if (this.currentPage == null || !this.pages.contains(this.currentPage)) {
            if (!this.pages.isEmpty()) {
                this.pager.setCurrentItem(0);
                // setCurrentItem(0) fires onPageSelected only if the position changes; for
                // example, with pages [A, B] and A current at 0, removing A leaves [B] at position
                // 0 and no callback, so this posted step makes B current after layout, and it does
                // nothing if onPageSelected already did.
                this.pager.post(new Runnable() {
                    @Override
                    public final void run() {
                        PageFragment selected = VideoConfPageModeFragment.this.pages.get(0);
                        if (VideoConfPageModeFragment.this.currentPage != selected) {
                            if (VideoConfPageModeFragment.this.currentPage != null) {
                                VideoConfPageModeFragment.this.currentPage.pause();
                            }
                            VideoConfPageModeFragment.this.currentPage = selected;
                            if (VideoConfPageModeFragment.this.currentPage != null) {
                                VideoConfPageModeFragment.this.currentPage.attach();
                                VideoConfPageModeFragment.this.currentPage.resume();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the manager from the session's member events so that it stops producing page
        // changes after the fragment is gone.
        if (this.pageManager != null) {
            this.pageManager.session.removeMemberListener(this.pageManager);
        }
    }

    @Override
    public final void onMemberFocused(ConfMember member) {
        if (member != null) {
            FocusManager focusManager = FocusManager.of(ConfEngine.EngineHolder.getInstance().getCurrentSession());
            DisplayModeManager manager = DisplayModeManager.get(ConfEngine.EngineHolder.getInstance().getCurrentSession());
            // Only the local member, or an active member with the camera on, is focused; other
            // members, or a missing manager, leave the display unchanged.
            if (focusManager != null && manager != null && (member.isSelf() || (member.getAttendState() == ConfMember.AttendState.Active && member.isCameraOpen()))) {
                focusManager.focus(member);
                manager.setDisplayMode(DisplayModeManager.DisplayMode.Gallery);
            }
        }
    }

    @Override
    public final void onMemberMenu(ConfMember member) {
        if (member != null) {
            // The dialog is tagged with the same tracking code that getPageSpmCnt returns.
            ConfMemberOperateDialog.showMemberOptionDialog(getContext(), getFragmentManager(), ConfEngine.EngineHolder.getInstance().getCurrentSession(), member, "a21hs.b14390393");
        }
    }

    @Override
    public final void onPageAdded(PageManager.Page page) {
        // Callbacks from the manager refresh at once, unlike the batched diff in
        // onActivityCreated.
        addPage(page, true);
    }

    @Override
    public final void onPageRemoved(PageManager.Page page) {
        removePage(page, true);
    }

    @Override
    protected final String getPageName() {
        return "conf_running_gallery";
    }

    @Override
    protected final String getPageSpmCnt() {
        return "a21hs.b14390393";
    }

    @Override
    protected final Map<String, String> getPageArgs() {
        return ConfPageArgs.buildArgs(ConfEngine.EngineHolder.getInstance().getCurrentSession());
    }
}
