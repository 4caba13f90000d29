/*
 * Shows the user's sticker-package download history as a list, or an empty-state image and text
 * when there is none. onCreate builds the adapter over a list it owns, shows a loading dialog and
 * asks EmotionPackageService for the records. The callback is wrapped through the EVENTBUTLER
 * artifact together with this activity, and on return it either fills the list or shows the empty
 * view. A StickerPackageManager listener, added in onCreate and removed in onDestroy, refreshes
 * the matching row on download events. Tapping a row opens the package page with the package
 * object as an intent extra.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.EmotionPackageListAdapter;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.EmotionPackageService;
import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.StickerPackageManager;

public class EmotionDownloadRecordActivity extends IMBaseActivity implements AdapterView.OnItemClickListener
{
    RimetListEmptyView emptyView;
    ListView listView;
    /**
     * The adapter is given this list object, so every update clears and refills it in place and
     * then calls notifyDataSetChanged; the field is assigned only once, in onCreate.
     */
    List<EmotionPackageObject> packages;
    EmotionPackageListAdapter adapter;

    /**
     * Kept in a field so onDestroy removes the same listener instance that onCreate added.
     */
    private StickerPackageManager.StickerPackageListener packageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotion_download_record);
        mActionBar.setTitle(R.string.dt_im_emotion_activity_title_download_record);
        emptyView = (RimetListEmptyView) findViewById(R.id.list_emotion_empty);
        listView = (ListView) findViewById(R.id.list_emotion_packages);
        packages = new ArrayList<>();
        adapter = new EmotionPackageListAdapter(EmotionDownloadRecordActivity.this, packages, EmotionPackageListAdapter.MODE.NORMAL);
        listView.setAdapter(adapter);

        // Both callback paths dismiss this dialog, but only while the activity is still valid.
        showLoadingDialog();
        EmotionPackageService.getInstance().fetchDownloadRecords(((EventButler)Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new AsyncCallback<List<EmotionPackageObject>>() {
            @Override
            public void onDataReceived(List<EmotionPackageObject> data) {
                // The result can arrive after the user has left the screen; returning early here
                // keeps the views, the dialog and the adapter untouched.
                if (!AppUtils.isActivityValid(EmotionDownloadRecordActivity.this)) {
                    return;
                }
                dismissLoadingDialog();

                // A null list and an empty list take the same branch. For example, three records
                // show the list with three rows, while zero records hide the list and show the
                // empty view.
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    packages.clear();
                    packages.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setEmptyImageResource(R.drawable.icon_emotion_download_record_empty);
                    emptyView.setEmptyTextContent(R.string.dt_im_emotion_download_record_empty);
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (!AppUtils.isActivityValid(EmotionDownloadRecordActivity.this)) {
                    return;
                }
                dismissLoadingDialog();
                // On failure the error code and message go to AppUtils.showError, and the list
                // views keep their layout defaults because neither branch above has run.
                AppUtils.showError(code, error);
            }

            @Override
            public void onProgress(List<EmotionPackageObject> data, int progress) {

            }
        }, AsyncCallback.class, this));

        // Every download event for a package re-renders that package's row through
        // adapter.refreshPackage, posted to MainHandler; list-change and pause events do nothing
        // here.
        packageListener = new StickerPackageManager.StickerPackageListener() {
            @Override
            public void onListChanged() {

            }

            @Override
            public void onDownloadStart(final long packageId) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }

            @Override
            public void onDownloadPause(long packageId) {

            }

            @Override
            public void onDownloadProgress(final long packageId, int progress) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }

            @Override
            public void onDownloadFailed(final long packageId, String reason) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }

            @Override
            public void onDownloadSuccess(final long packageId) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }

            @Override
            public void onPackageRemoved(final long packageId) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }
        };
        listView.setOnItemClickListener(this);
        // Registration comes last in onCreate, after the adapter exists, because each callback
        // dereferences the adapter.
        StickerPackageManager.getInstance().addListener(packageListener);
    }

    @Override
    protected void onDestroy() {
        StickerPackageManager.getInstance().removeListener(packageListener);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView == null) {
            return;
        }

        // Rows that are not EmotionPackageObject instances, including null items, are ignored.
        Object clickItem = adapterView.getItemAtPosition(position);
        if (clickItem == null || !(clickItem instanceof EmotionPackageObject)) {
            return;
        }

        final EmotionPackageObject itemObject = (EmotionPackageObject) clickItem;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(EmotionDownloadRecordActivity.this)
                .to("https://qr.app.example/page/emotion", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The whole package object travels to the next page under the key
                        // intent_Key_emotion_package_data, added through the IntentRewriter just
                        // before the intent is sent.
                        intent.putExtra("intent_Key_emotion_package_data", itemObject);
                        return intent;
                    }
                });
    }
}
