/*
 * Shows one topic's circle page and serves as the view for CircleTopicPresenter, which onCreate
 * builds from the topic id and organisation id in the intent. Posts come back through showPosts,
 * which either replaces the adapter's list or appends a page; after each change the empty view
 * follows the adapter's count. Scrolling to the bottom asks the presenter for the next page while
 * it reports more. The join button forwards the presenter's current topic and biz id back to it.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.object.topic.CircleUserLikeRankResult;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.CircleFeedAdapter;
import unnamed.CircleTopicPermissions;
import unnamed.CircleTopicPresenter;
import unnamed.ProfileFeedContract;

/**
 * The work-circle page of one topic: the topic's name and description, its join button and its
 * posts, page by page, as CircleTopicPresenter loads them for the topic and the organisation.
 */
public class CircleTopicProfileActivity extends DingtalkBaseActivity implements ProfileFeedContract.ProfileFeedView {
    /**
     * Created in onCreate from the intent extras; the scroll listener, the join button and
     * showPosts all read it, including its public topic field.
     */
    CircleTopicPresenter presenter;
    CircleFeedAdapter adapter;
    private TextView nameView;
    private TextView descView;
    private Button joinButton;
    private View emptyView;

    public static void start(Activity activity, long topicId, String orgId) {
        Intent intent = new Intent(activity, CircleTopicProfileActivity.class);
        intent.putExtra("extra_circle_profile_topic_id", topicId);
        intent.putExtra("org_id", orgId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic_profile);
        nameView = (TextView) findViewById(R.id.circle_topic_profile_name);
        descView = (TextView) findViewById(R.id.circle_topic_profile_desc);
        joinButton = (Button) findViewById(R.id.circle_topic_profile_join);
        emptyView = findViewById(R.id.circle_topic_profile_empty);
        ListView listView = (ListView) findViewById(R.id.circle_topic_profile_list);
        adapter = new CircleFeedAdapter(this, 0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The next page is asked for when the last post comes into view.
                if (total > 0 && first + visible >= total && presenter.isHasMore()) {
                    // With first 10, visible 5 and total 15, the sum reaches the total and a page
                    // is requested; a total of 0 never triggers, and isHasMore stops requests once
                    // the presenter reports the end.
                    presenter.loadPosts();
                }
            }
        });
        Intent intent = getIntent();
        // A missing topic id falls back to 0 and a missing org id to null; both go to the
        // presenter unchecked.
        long topicId = intent.getLongExtra("extra_circle_profile_topic_id", 0L);
        String orgId = intent.getStringExtra("org_id");
        presenter = new CircleTopicPresenter(this, this, null, topicId, orgId);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onJoinTopic(presenter.topic, presenter.getBizId());
            }
        });
        presenter.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        presenter.onRefresh();
        super.onDestroy();
    }

    /**
     * Left empty: the presenter is built and held in onCreate rather than handed in here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /** The take-a-picture choice of the join sheet: the camera, once camera and storage are granted. */
    @Override
    public void showLoading() {
        CircleTopicPermissions.requestStorageAccess(this);
    }

    public void onStorageGranted() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent starts only if some installed app resolves it, so a device with no
        // camera app does nothing instead of throwing ActivityNotFoundException.
        if (camera.resolveActivity(getPackageManager()) != null) {
            startActivity(camera);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go on after the base class has handled them; the
        // permission names are not passed.
        CircleTopicPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    /** The topic has been deleted: its page closes. */
    @Override
    public void hideLoading() {
        finish();
    }

    @Override
    public void showTitle(String title, boolean showAction) {
        // The presenter supplies both the label and the enabled state, so showAction false leaves
        // a disabled button that takes no clicks.
        joinButton.setText(title);
        joinButton.setEnabled(showAction);
    }

    @Override
    public void showHeader(String title, String logo, String background, String slogan) {
        nameView.setText(title);
        // The logo argument fills the description view; background and slogan are not shown on
        // this page.
        descView.setText(logo);
    }

    @Override
    public void showUnreadCount(int unreadCount) {
    }

    @Override
    public void showLikeRank(CircleUserLikeRankResult todayRank, CircleUserLikeRankResult totalRank) {
    }

    @Override
    public void showPosts(SNPostResultObject postList, boolean fromDb, boolean loadMore) {
        // Returns early when the activity is finishing, so a late load doesn't touch the views of
        // a closing page.
        if (isFinishing()) {
            return;
        }
        // When a topic is present, each post delivery refreshes the name and description from it,
        // overriding what showHeader set.
        if (presenter.topic != null) {
            nameView.setText(presenter.topic.name);
            descView.setText(presenter.topic.desc);
        }
        List<SNPostObject> posts = postList == null ? null : postList.getPosts();
        // A load-more page with null posts leaves the list unchanged. A first page replaces the
        // list even when its posts are null, and the adapter receives that null as is.
        if (loadMore) {
            if (posts != null) {
                adapter.addItems(posts);
            }
        } else {
            adapter.setItems(posts);
        }
        // Zero items shows the empty view and one or more hides it, whichever path ran.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadError(boolean isLoadMore, String errorCode, String desc) {
        // Only a first-page failure gets a toast and an empty-view update; a failed load-more
        // changes nothing and keeps the posts already shown.
        if (!isLoadMore) {
            AppUtils.showErrorToast(errorCode, desc);
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPostUpdated(SNPostObject post) {
        int index = adapter.indexOfPostId(post.postId);
        // A post not in the list gives a negative index and is ignored rather than added.
        if (index >= 0) {
            adapter.replacePost(index, post);
        }
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }
}
