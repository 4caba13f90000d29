package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.dialog.CircleCoverDialog;
import com.alibaba.android.dingtalk.circle.dialog.CircleCoverSelectDialog;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CircleApiManager;
import unnamed.CircleFeedAdapter;
import unnamed.CirclePostDataSource;
import unnamed.AsyncCallback;
import unnamed.MediaCallback;
import unnamed.MediaUploader;
import unnamed.OrgCenter;
import unnamed.SettingDataSourceImpl;
import unnamed.ShieldPresenter;
import unnamed.UploadResponse;

/**
 * The circle's home feed: the current org's posts, newest first, the cached ones at once and then
 * the back end's first page. Its feed fragments open on defaultTab; while the user is selecting
 * posts, a long press on a post is left to the selection.
 */
public class CircleHomeActivity extends DingtalkBaseActivity {
    /** The tab the feed fragments open on, shared by all of them. */
    public static int defaultTab = 0;
    static final int PAGE_SIZE = 20;

    private boolean selecting;
    private CircleFeedAdapter adapter;
    private View emptyView;
    /** Set once the back end has answered; the cache then no longer replaces the list. */
    private boolean answered;
    /** The org whose feed shows, as the posts name it. */
    private String bizId;

    /** Keeps the list in step with the posts that are created, changed or deleted elsewhere. */
    private final BroadcastReceiver postReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SNPostObject post = (SNPostObject) intent.getSerializableExtra(intent.getAction());
            if (post == null) {
                return;
            }
            int index = adapter.indexOfPostId(post.postId);
            if ("circle_on_create_post_v3".equals(intent.getAction())) {
                if (index < 0 && post.bizId != null && post.bizId.equals(bizId)) {
                    adapter.addPostToTop(post);
                }
            } else if ("circle_on_delete_post_v2".equals(intent.getAction())) {
                adapter.removePostById(post.postId);
            } else if (index >= 0) {
                adapter.replacePost(index, post);
            }
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_home);
        setTitle(R.string.dt_circle_home_title);
        ListView listView = (ListView) findViewById(R.id.circle_home_list_view);
        emptyView = findViewById(R.id.circle_home_empty);
        adapter = new CircleFeedAdapter(this, 0);
        // Delete in a row's sheet asks, then deletes; the delete broadcast takes the row out.
        adapter.actionListener = new ShieldPresenter(null, this)::showDeleteDialog;
        listView.setAdapter(adapter);
        // The cover: a tap offers the circle's covers (CoverListActivity sets the one chosen), a long press the album.
        View cover = findViewById(R.id.circle_home_cover);
        cover.setOnClickListener(v -> new CircleCoverDialog(this).show());
        cover.setOnLongClickListener(v -> {
            new CircleCoverSelectDialog(this).show();
            return true;
        });
        OrgCenter.getInstance().refreshCurrentOrg(false);
        loadFeed(OrgCenter.getInstance().getCurrentOrgId());
        IntentFilter filter = new IntentFilter("circle_on_create_post_v3");
        filter.addAction("circle_on_post_changed_v2");
        filter.addAction("circle_on_delete_post_v2");
        LocalBroadcastManager.getInstance(this).registerReceiver(postReceiver, filter);
        // posting pictures from the feed needs the camera and storage
        unnamed.CirclePermissionHelper.requestPermissions(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(postReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        unnamed.CirclePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** The album's picture (request 513) is uploaded and becomes the user's cover. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> pictures = data == null ? null : data.getStringArrayListExtra("choose_picture_ids");
        if (requestCode != 513 || resultCode != RESULT_OK || pictures == null || pictures.isEmpty()) {
            return;
        }
        MediaUploader.getInstance().upload(pictures.get(0), new MediaCallback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse result) {
                SettingDataSourceImpl.getInstance().updateAlbumCover(result.mediaId, new AsyncCallback<Void>() {
                    @Override
                    public void onDataReceived(Void data) {
                        AppUtils.showToast(R.string.dt_circle_change_cover_success);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppUtils.showError(code, reason);
                    }

                    @Override
                    public void onProgress(Void data, int progress) {
                    }
                });
            }

            @Override
            public void onProgress(long done, long total, int percent) {
            }

            @Override
            public void onException(int code, String reason) {
                AppUtils.showError(String.valueOf(code), reason);
            }
        });
    }

    /** The org's cached feed first, then the back end's first page in its place. */
    void loadFeed(long orgId) {
        if (orgId <= 0) {
            showPosts(null);
            return;
        }
        SNLoadParamObject param = new SNLoadParamObject();
        param.bizId = String.valueOf(orgId);
        bizId = param.bizId;
        param.count = PAGE_SIZE;
        param.cursor = Long.MAX_VALUE;
        param.feedType = 0;
        param.readStatus = -1;
        param.uid = -1;
        CirclePostDataSource source = CircleApiManager.getInstance().getRepository(0);
        source.loadPosts(param, new FeedCallback(false));
        source.loadPostResults(param, new FeedCallback(true));
    }

    void showPosts(List<SNPostObject> posts) {
        if (isFinishing()) {
            return;
        }
        adapter.setItems(posts);
        emptyView.setVisibility(posts == null || posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /** Camera and storage granted: nothing more to do before posting with pictures. */
    public void onPermissionsGranted() {
    }

    final class FeedCallback implements AsyncCallback<SNPostResultObject> {
        private final boolean fromBackEnd;

        FeedCallback(boolean fromBackEnd) {
            this.fromBackEnd = fromBackEnd;
        }

        @Override
        public void onDataReceived(SNPostResultObject result) {
            List<SNPostObject> posts = result == null ? null : result.getPosts();
            if (fromBackEnd) {
                answered = true;
                showPosts(posts);
            } else if (!answered && posts != null && !posts.isEmpty()) {
                showPosts(posts);
            }
        }

        @Override
        public void onException(String code, String reason) {
            if (fromBackEnd) {
                AppUtils.showErrorToast(code, reason);
                if (adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onProgress(SNPostResultObject result, int progress) {
        }
    }
}
