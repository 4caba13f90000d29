/*
 * Shows a list of posts as swipeable detail pages and hands the list back to the caller as the
 * activity result. onCreate reads the posts and paging state from the intent, drops null entries,
 * puts the tapped post in front if the list lacks it, and closes at once when nothing is left.
 * Each page is a CircleDetailFragment whose callback is this activity, so deletes and edits made
 * on a page come back through onPostDeleted and onPostUpdated. Those edit the shared posts list
 * and rewrite the result. The pager's adapter reads that list live, so the list must change before
 * the adapter is told.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.dingtalk.circle.fragment.CircleDetailFragment;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The must-see posts in detail, one page each: the list the must-see cards showed, opened at the
 * tapped post. A page's post that is deleted leaves the pager; a changed post replaces its entry.
 * The list and the feed's paging state (has more, last cursor, page context) go back to the
 * caller as the result (the extras it was opened with).
 */
public class CircleMustSeeDetailActivity extends DingtalkBaseActivity implements CircleDetailFragment.Callback {
    static final String EXTRA_POST = "extra_post_object";
    static final String EXTRA_POST_LIST = "extra_post_object_list";
    static final String EXTRA_SHOW_KEYBOARD = "extra_is_show_keyboard";
    static final String EXTRA_HAS_MORE = "extra_mustsee_param_has_more";
    static final String EXTRA_LAST_CURSOR = "extra_mustsee_param_last_cursor";
    static final String EXTRA_PAGE_CONTEXT = "extra_mustsee_param_last_page_context";

    /**
     * The one list that the pager shows and the result returns. onCreate adds only non-null posts
     * to it.
     */
    final ArrayList<SNPostObject> posts = new ArrayList<SNPostObject>();
    boolean showKeyboard;
    boolean fromHome;
    boolean hasMore;
    long lastCursor;
    String pageContext;
    ViewPager pager;
    private PagerAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        SNPostObject post = (SNPostObject) intent.getSerializableExtra(EXTRA_POST);
        List<SNPostObject> list = (List<SNPostObject>) intent.getSerializableExtra(EXTRA_POST_LIST);
        showKeyboard = intent.getBooleanExtra(EXTRA_SHOW_KEYBOARD, false);
        fromHome = intent.getBooleanExtra("extra_is_mustsee_detail_from_home", false);
        hasMore = intent.getBooleanExtra(EXTRA_HAS_MORE, false);
        lastCursor = intent.getLongExtra(EXTRA_LAST_CURSOR, 0L);
        pageContext = intent.getStringExtra(EXTRA_PAGE_CONTEXT);
        if (list != null) {
            for (SNPostObject p : list) {
                if (p != null) {
                    posts.add(p);
                }
            }
        }
        // start is -1 when no post was passed or when its id is not in the list.
        int start = post == null ? -1 : indexOf(post.postId);
        // A tapped post missing from the list goes in front, so the pager opens on it. For
        // example, a list of 3 without it becomes 4 with it at index 0.
        if (post != null && start < 0) {
            posts.add(0, post);
            start = 0;
        }
        // Nothing to page through after filtering, so the screen closes before any layout is set.
        if (posts.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_circle_must_see_detail);
        setTitle(R.string.dt_circle_title_detail);
        pager = (ViewPager) findViewById(R.id.circle_must_see_pager);
        // start is clamped to 0, so with no tapped post the pager opens on the first entry. It is
        // final so getItem can read it.
        final int first = Math.max(start, 0);
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SNPostObject p = posts.get(position);
                // Only the page the screen opened on asks for the keyboard, and only when the
                // caller asked for it.
                CircleDetailFragment fragment = CircleDetailFragment.newInstance(true, p, p.postId,
                        showKeyboard && position == first, null);
                // Each newly built fragment reports deletes and edits back to this activity.
                fragment.callback = CircleMustSeeDetailActivity.this;
                return fragment;
            }

            @Override
            public int getCount() {
                return posts.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // pages are rebuilt after a post left the list
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.setCurrentItem(first, false);
        // The result is set at once, so leaving without any change still returns the list and
        // paging state as they came in.
        updateResult();
    }

    /**
     * Linear search by postId. It returns the first match, or -1.
     */
    int indexOf(long postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).postId == postId) {
                return i;
            }
        }
        return -1;
    }

    /** The current list and paging state, for the caller. */
    private void updateResult() {
        Intent data = new Intent();
        // A copy, so the extra does not share the live posts list.
        data.putExtra(EXTRA_POST_LIST, new ArrayList<SNPostObject>(posts));
        data.putExtra(EXTRA_HAS_MORE, hasMore);
        data.putExtra(EXTRA_LAST_CURSOR, lastCursor);
        data.putExtra(EXTRA_PAGE_CONTEXT, pageContext);
        setResult(RESULT_OK, data);
    }

    /**
     * Menu visibility requests from the pages are ignored here.
     */
    @Override
    public void setMenuVisible(boolean visible) {
    }

    @Override
    public void onPostDeleted(SNPostObject post) {
        // A null post, or an id not in the list, leaves everything as it is.
        int index = post == null ? -1 : indexOf(post.postId);
        if (index < 0) {
            return;
        }
        posts.remove(index);
        // The result is rewritten before a possible finish, so the caller still gets the now
        // shorter list.
        updateResult();
        if (posts.isEmpty()) {
            finish();
            return;
        }
        // getItemPosition returns POSITION_NONE, so this rebuilds every page from the shortened
        // list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPostUpdated(SNPostObject post) {
        // Only posts already in the list are replaced. Unknown ids are ignored, and the pages are
        // not rebuilt.
        int index = post == null ? -1 : indexOf(post.postId);
        if (index >= 0) {
            posts.set(index, post);
            updateResult();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
