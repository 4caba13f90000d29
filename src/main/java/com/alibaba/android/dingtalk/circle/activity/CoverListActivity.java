/*
 * Lets the user pick a new circle cover: onCreate loads the offered covers from the user's
 * settings into a four-column grid, and the adapter reports taps through onCoverClick. A tap sends
 * the chosen cover's media id to the settings source. Only on success is the result set and the
 * screen closed.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNUserSettingModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCoverObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.R;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CoverImageAdapter;
import unnamed.AsyncCallback;
import unnamed.SettingDataSourceImpl;

/**
 * The cover pictures the circle offers, four to a row. Choosing one makes it the user's cover and
 * hands it back to the screen that asked (request 512): extras "cover_url" and "cover_media_id".
 */
public class CoverListActivity extends DingtalkBaseActivity implements CoverImageAdapter.CoverClickListener {
    CoverImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_cover_list);
        RecyclerView list = (RecyclerView) findViewById(R.id.circle_cover_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CoverImageAdapter(this);
        adapter.clickListener = this;
        list.setAdapter(adapter);
        SettingDataSourceImpl.getInstance().fetchUserSettings(new AsyncCallback<SNUserSettingModel>() {
            @Override
            public void onDataReceived(SNUserSettingModel settings) {
                // The adapter is touched only while the activity is still alive when the async
                // reply comes; null settings leave the grid as it was.
                if (AppUtils.isActivityAlive(CoverListActivity.this) && settings != null) {
                    // The adapter's list is replaced by reference, not copied, and then the whole
                    // grid is redrawn.
                    adapter.covers = settings.covers;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(SNUserSettingModel settings, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                DtToastTool.showError(reason, 0);
            }
        });
    }

    @Override
    public void onCoverClick(List<SNCoverObject> covers, int position) {
        // Ignores a tap with no list, an index outside 0..size-1 or a null entry, so position 4 in
        // a list of 4 does nothing.
        if (covers == null || position < 0 || position >= covers.size() || covers.get(position) == null) {
            return;
        }
        final SNCoverObject cover = covers.get(position);
        // The setting is updated with a media id derived from the cover's URL; both the URL and
        // this id go back in the result.
        final String mediaId = MediaIdManager.transferToMediaIdFromUrl(cover.url);
        SettingDataSourceImpl.getInstance().updateAlbumCover(mediaId, new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                if (!AppUtils.isActivityAlive(CoverListActivity.this)) {
                    return;
                }
                DtToastTool.show(getString(R.string.dt_circle_change_cover_success), 0);
                Intent result = new Intent();
                result.putExtra("cover_url", cover.url);
                result.putExtra("cover_media_id", mediaId);
                // RESULT_OK is set only after the back end accepts the change. On failure the
                // screen stays open with no result set, so a later back press returns
                // RESULT_CANCELED.
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onProgress(Void data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                DtToastTool.showError(reason, 0);
            }
        });
    }
}
