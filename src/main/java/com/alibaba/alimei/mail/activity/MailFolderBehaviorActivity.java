/*
 * Shows the folders of one account and lets the user choose which server folder backs the folder
 * type given in the intent, or turn off syncing that type to the server. onCreate checks the
 * extras, builds the adapter, registers an observer on the account's folder displayer and forces a
 * reload. Each load callback reads the saved sync flag and selected server id from SettingApi and
 * passes them, with the folder list, into the adapter. Taps change only the adapter's selection;
 * nothing is saved until menu item 1 writes the choice to SettingApi and returns it as the
 * activity result.
 */
package com.alibaba.alimei.mail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.SettingApi;
import com.alibaba.alimei.sdk.displayer.AbsFolderDisplayer;
import com.alibaba.alimei.sdk.displayer.DisplayerObserver;
import com.alibaba.alimei.sdk.model.FolderModel;

import java.util.List;

import unnamed.MailAccountApi;
import com.alibaba.android.rimet.R;
import unnamed.FolderDisplayerFactory;
import unnamed.FolderListAdapter;
import unnamed.Logger2;
import unnamed.AppStringUtils;

/**
 * 归档设置（已发送、草稿箱、垃圾箱）
 */
public class MailFolderBehaviorActivity extends MailBaseActivity implements AdapterView.OnItemClickListener {

    private String accountName;
    private int folderType;
    private AbsFolderDisplayer displayer;
    private FolderListAdapter adapter;
    private ListView listView;
    private boolean syncToServer;
    private String selectedServerId;

    /**
     * onDataChanged, onPreloadSuccess and onLoadSuccess run the same refresh, so a change to it
     * must be made in all three; each one is skipped once the activity is destroyed.
     */
    private DisplayerObserver observer = new DisplayerObserver() {
        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onDataChanged() {
            if (!isDestroyed()) {
                List<FolderModel> folderModels = null;
                if (!isDestroyed()) {
                    SettingApi settingSdkApi = MailAccountApi.getSettingApi(accountName);
                    syncToServer = settingSdkApi.getFolderSync2Server(folderType);
                    selectedServerId = settingSdkApi.getSelectedFolderByType(folderType);
                    // The sync flag wins over the stored selection: with sync off and a stored id
                    // present, the adapter still gets null, so no server folder shows as chosen.
                    if (!syncToServer){
                        selectedServerId = null;
                    }
                    folderModels = displayer.getAllDatas();
                    adapter.setData(folderModels, syncToServer, selectedServerId);
                }
            }
        }

        @Override
        public void onPreloadSuccess() {
            if (!isDestroyed()) {
                List<FolderModel> folderModels = null;
                if (!isDestroyed()) {
                    SettingApi settingSdkApi = MailAccountApi.getSettingApi(accountName);
                    syncToServer = settingSdkApi.getFolderSync2Server(folderType);
                    selectedServerId = settingSdkApi.getSelectedFolderByType(folderType);
                    if (!syncToServer){
                        selectedServerId = null;
                    }
                    folderModels = displayer.getAllDatas();
                    adapter.setData(folderModels, syncToServer, selectedServerId);
                }
            }
        }

        @Override
        public void onLoadSuccess() {
            if (!isDestroyed()) {
                List<FolderModel> folderModels = null;
                if (!isDestroyed()) {
                    SettingApi settingSdkApi = MailAccountApi.getSettingApi(accountName);
                    syncToServer = settingSdkApi.getFolderSync2Server(folderType);
                    selectedServerId = settingSdkApi.getSelectedFolderByType(folderType);
                    if (!syncToServer){
                        selectedServerId = null;
                    }
                    folderModels = displayer.getAllDatas();
                    adapter.setData(folderModels, syncToServer, selectedServerId);
                }
            }
        }

        @Override
        public void onLoadError(AlimeiSdkException e) {
            Logger2.logException("MailFolderBehaviorActivity", e);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        accountName = intent.getStringExtra("account_name");
        // The default 0 is not one of the accepted types below, so a missing extra always ends in
        // finish().
        folderType = intent.getIntExtra("mail_folder_type", 0);

        // only these folder types are supported
        boolean valid = !TextUtils.isEmpty(accountName)
                && (folderType == 5
                    || folderType == 3
                    || folderType == 6);
        // Returning before setContentView leaves listView, adapter and displayer null; onDestroy
        // null-checks them, so this early exit is handled there.
        if (!valid) {
            Logger2.log("MailFolderBehaviorActivity", AppStringUtils.concat("mAccountName: ", accountName, ", mFolderType: ", String.valueOf(folderType)));
            finish();
            return;
        }

        setContentView(R.layout.activity_mail_folder_behavior);
        listView = (ListView) findViewById(R.id.folder_list_view);
        listView.setOnItemClickListener(this);

        adapter = new FolderListAdapter(this, folderType);
        listView.setAdapter(adapter);

        displayer = FolderDisplayerFactory.getFolderDisplayer(accountName);
        // With no displayer, no observer is registered and the list stays empty, but the menu can
        // still save the adapter's state.
        if (displayer != null) {
            // The observer is registered before forceReload so that notifications from the reload
            // can reach it.
            displayer.registerObserver(observer);
            displayer.forceReload();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value matched in onOptionsItemSelected to save and close.
        MenuItem completeItem = menu.add(Menu.NONE, 1, 0, getString(R.string.create_complete));
        completeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case 1:
                SettingApi settingSdkApi = MailAccountApi.getSettingApi(accountName);
                // Without a SettingApi the screen closes without calling setResult, so the caller
                // gets no OK result.
                if (settingSdkApi == null) {
                    finish();
                    break;
                }

                // These values come from the adapter, so they reflect the user's taps from
                // onItemClick and not only what was loaded.
                boolean sync2Server = !adapter.syncDisabled;
                String selectedServerId = adapter.selectedServerId;
                // With sync on, both the flag and the chosen folder are saved. With sync off, only
                // the flag is written and the stored selection is left as it was. Either way the
                // intent carries the adapter's id.
                if (sync2Server) {
                    settingSdkApi.setFolderSync2Server(folderType, true, null);
                    settingSdkApi.selectFolderAsType(selectedServerId, folderType, null);
                } else {
                    settingSdkApi.setFolderSync2Server(folderType, false, null);
                }

                Intent intent = new Intent();
                intent.putExtra("mail_folder_type", folderType);
                intent.putExtra("mail_folder_sync2server", sync2Server);
                intent.putExtra("mail_folder_type_user_define_serverid", selectedServerId);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                break;
        }

        // Case 1 leaves result false, so super.onOptionsItemSelected still runs after finish().
        if (!result) {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        if (item == null || !(item instanceof FolderModel)) {
            return;
        }

        FolderModel folderModel = (FolderModel) item;
        // A row is selectable only if its type is 1 or equals this screen's folderType; taps on
        // any other row are ignored.
        if (folderModel.type != 1
                && folderModel.type != folderType) {
            return;
        }

        // A non-empty serverId selects that server folder. An empty one clears the selection and
        // marks no server folder as chosen, which the menu handler then saves as sync off.
        boolean enable = true;
        if (!TextUtils.isEmpty(folderModel.serverId)) {
            adapter.setSelectedServerId(folderModel.serverId);
            adapter.setServerFolderSelected(enable);
        } else {
            adapter.setSelectedServerId((String) null);
            adapter.setServerFolderSelected(!enable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering before the fields are cleared stops later displayer callbacks from
        // reaching this destroyed activity.
        if (displayer != null) {
            displayer.unregisterObserver(observer);
            displayer = null;
            observer = null;
        }

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        accountName = null;
    }
}
