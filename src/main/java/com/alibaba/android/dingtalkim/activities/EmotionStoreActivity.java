/*
 * Lists the sticker packages on offer. Cached packages are shown at once when the stored locale
 * matches the current one, and the sticker service is asked for a fresh list on every open.
 * Results reach the screen through EmotionStoreActivity$1, which refills packageList and notifies
 * the adapter. EmotionStoreActivity$2 turns download events into posts on the MainHandler
 * instance. onCreate registers that listener and onDestroy removes it, while the toolbar item and
 * row clicks each navigate to a page.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.EmotionPackageListAdapter;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ConversationHub;
import unnamed.AsyncCallback;
import unnamed.IconLoader;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import com.alibaba.android.rimet.R;
import unnamed.StickerPackageManager;
import unnamed.AppStringUtils;
import unnamed.Logger4;

public class EmotionStoreActivity extends IMBaseActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    RimetListEmptyView emptyView;
    EmotionPackageListAdapter adapter;
    /**
     * This list is shared with the adapter. It is created once and afterwards only cleared and
     * refilled, so the adapter and this field keep pointing at one list.
     */
    List<EmotionPackageObject> packageList;
    /**
     * The same id is used when adding the toolbar item and when matching the selected item.
     */
    private final int settingsMenuId = 1;
    private StickerPackageManager.StickerPackageListener packageListener;

    /**
     * Wraps the activity and package id in EmotionStoreActivity$3 and posts it to the MainHandler
     * instance, so the work runs on that handler rather than on the caller's thread.
     */
    static void postPackageRefresh(EmotionStoreActivity activity, long packageId) {
        MainHandler.getInstance().post(new EmotionStoreActivity$3(activity, packageId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // Stays 0 unless a cache for the current locale exists, and this value is sent with the
        // list request below.
        long packageVersion = 0L;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emotion_store);
        mActionBar.setTitle(R.string.dt_im_emotion_activity_title_emotion_store);
        listView = (ListView) findViewById(R.id.list_emotion_packages);
        emptyView = (RimetListEmptyView) findViewById(R.id.list_emotion_empty);

        packageList = new ArrayList<EmotionPackageObject>();
        adapter = new EmotionPackageListAdapter(this, packageList, EmotionPackageListAdapter.MODE.NORMAL);
        listView.setAdapter(adapter);

        showLoadingDialog();

        StickerPackageManager checkStickerPackageManager =  StickerPackageManager.getInstance();
        // The result callback is made through the event butler from EmotionStoreActivity$1, with
        // this activity passed along. It serves both the cached delivery and the service request.
        AsyncCallback packetListCallback = ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new EmotionStoreActivity$1(this), AsyncCallback.class, this);
        String currentLocale = AppUtils.getCurrentLocale();
        // Worked case: cached packages exist and the stored locale equals the current one, so the
        // stored version is read and a copy of the cache is shown now. If the locale differs, the
        // cache is cleared and the version stays 0.
        if (checkStickerPackageManager.cachedPackages != null && checkStickerPackageManager.cachedPackages.size() > 0) {
            if (packetListCallback != null) {
                String lastLocale = PreferenceStore.getString("EMOTION_PACKAGE_LOCALE");
                if (!TextUtils.equals(currentLocale, lastLocale)) {
                    Logger4.log("im", "traceEmotion", AppStringUtils.concat("get package list locale change revert version, currentLocale=", currentLocale, " lastLocale=", lastLocale));
                    checkStickerPackageManager.cachedPackages.clear();
                } else {
                    packageVersion = PreferenceStore.getLong("EMOTION_PACKAGE_VERSION");
                    List<Object> packages = new ArrayList<Object>();
                    packages.addAll(checkStickerPackageManager.cachedPackages);
                    if (packetListCallback != null) {
                        packetListCallback.onDataReceived(packages);
                    }
                }
            }
        }

        Logger4.log("im", "traceEmotion", "get package list,ver=" + packageVersion);
        // This request runs in every case, so even after a cached delivery the callback fires
        // again with the service's list.
        ConversationHub.getInstance().getStickerService().getPackageList(packageVersion,new StickerPackageManager.PackageListRequest(checkStickerPackageManager, packetListCallback, currentLocale));

        packageListener = new EmotionStoreActivity$2(this);
        listView.setOnItemClickListener(this);
        StickerPackageManager.getInstance().addListener(packageListener);
    }

    @Override
    protected void onDestroy() {
        dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // Undoes the addListener from onCreate, then sends a local broadcast before the base
        // teardown.
        StickerPackageManager.getInstance().removeListener(packageListener);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("intent_key_back_to_chat_msg_activity_show_keyboard"));
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // The item has no title and is shown as the settings icon, always on the action bar.
        MenuItem settingsItem = menu.add(0, settingsMenuId, 0, null);
        settingsItem.setIcon(IconLoader.loadIcon(R.string.icon_setting, R.color.ui_common_theme_icon_bg_v2, false));
        settingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        switch (item.getItemId()) {
            // Only the settings id is handled here, but every selection still reaches super and
            // its result is returned.
            case settingsMenuId:
                Navigator navigator = ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this);
                navigator.to("https://qr.chatapp.example/im/emotion_mine.html");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (parent == null) {
            return;
        }

        final Object item = parent.getItemAtPosition(position);
        // Clicks without a parent, or on a row whose item is not an EmotionPackageObject, do
        // nothing. Otherwise the package goes to EmotionStoreActivity$4 for the navigation.
        if (item == null || !(item instanceof EmotionPackageObject)) {
            return;
        }
        final EmotionPackageObject packageObject = (EmotionPackageObject)item;
        Navigator navigator = ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this);
        navigator.to("https://qr.chatapp.example/page/emotion", new EmotionStoreActivity$4(this, packageObject));
    }
}
