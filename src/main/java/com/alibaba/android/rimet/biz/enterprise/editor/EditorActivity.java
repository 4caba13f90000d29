/*
 * Hosts an EditorFragment built from the "json_object" string extra, or restores the same fragment
 * from saved state, and wires it to an album picker, a confirm menu item and a loading dialog. A
 * local broadcast receiver, registered in onCreate and unregistered in onDestroy, carries three
 * kinds of events: album picks become thumbnail work on a task thread, a finish request sets
 * shouldFinish, and editor-done results either navigate onward, finish the screen or drop the
 * loading dialog. shouldFinish, also set by one specific activity result, only takes effect in
 * onResume. The fragment reports its selected count back, and that count caps further album picks
 * at 9.
 */
package com.alibaba.android.rimet.biz.enterprise.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.rimet.BaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.NavigateCallback;
import com.alibaba.doraemon.navigator.NavigateEvent;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import android.support.v4.content.LocalBroadcastManager;

public class EditorActivity extends BaseActivity implements View.OnClickListener, EditorFragment.EditorListener {
    public static final String TAG = EditorActivity.class.getSimpleName();
    public static final String ACTION_FROM_ALBUM = ("from_album_" + TAG);
    public static final String ACTION_FROM_SPACE = ("from_space" + TAG);
    public static final String ACTION_EDITOR_DONE = ("editor_done" + TAG);
    /**
     * Fragment that owns the edit fields, the JSON config and submission. It stays null only when
     * onCreate finishes early, and several methods below branch on that.
     */
    EditorFragment editorFragment;
    private ImageView albumButton;
    private BroadcastReceiver receiver;
    /**
     * Deferred finish request, read in onResume so a screen that is not in front closes when it
     * returns.
     */
    boolean shouldFinish;
    /**
     * Count last reported by the fragment through onSelectedCountChanged, used to size the next
     * album request.
     */
    private int selectedCount;
    private MenuItem confirmMenuItem;
    private DDProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_editor);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // An empty json extra finishes the screen, but the receiver below is still registered.
        // onDestroy always unregisters it.
        this.shouldFinish = false;
        this.albumButton = (ImageView) findViewById(R.id.cc_im_album_btn);
        this.albumButton.setOnClickListener(this);
        String stringExtra = intent.getStringExtra("json_object");
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
        } else {
            // After recreation the fragment comes from the reference saved in onSaveInstanceState,
            // so the editor keeps its state rather than being rebuilt from the extra.
            if (bundle != null) {
                this.editorFragment = (EditorFragment) getSupportFragmentManager().getFragment(bundle, TAG);
            } else {
                this.editorFragment = EditorFragment.newInstance(stringExtra);
            }
            // A restored fragment may already be attached, and committing on a destroyed activity
            // would fail, so the replace runs only when neither holds.
            if (!this.editorFragment.isAdded() && !isDestroyed()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.cc_im_chooser_fragment_container, this.editorFragment);
                transaction.commit();
            }
        }
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String tag = EditorActivity.TAG;
                new StringBuilder("receive :").append(action);
                // Broadcasts can arrive after the activity is torn down but before onDestroy
                // unregisters, so they are ignored then.
                if (!isDestroyed()) {
                    if (EditorActivity.ACTION_FROM_ALBUM.equals(action)) {
                        boolean booleanExtra = intent.getBooleanExtra("send_origin_picture", false);
                        List<String> stringArrayList = intent.getExtras().getStringArrayList("choose_picture_ids");
                        ((ImageMagician) Doraemon.getArtifact("IMAGE")).clearMemoryCache(0);
                        if (stringArrayList != null && stringArrayList.size() > 0 && EditorActivity.this.editorFragment != null) {
                            EditorFragment editorFragment = EditorActivity.this.editorFragment;
                            if (stringArrayList != null && !stringArrayList.isEmpty()) {
                                // Thumbnails are sized to the editor view's maximum width and
                                // built off the main thread, with the original-picture flag passed
                                // through.
                                int maximumThumbnailWidth = editorFragment.editorView.getMaximumThumbnailWidth();
                                AppUtils.newTaskThread(EditorFragment.class.getName(), 1).start(new ThumbnailTask(editorFragment, stringArrayList, maximumThumbnailWidth, booleanExtra));
                            }
                        }
                    } else if ("finish_editor".equals(action)) {
                        EditorActivity.this.shouldFinish = true;
                    } else if (EditorActivity.ACTION_EDITOR_DONE.equals(action)) {
                        // The loading dialog was shown when submit succeeded, so any editor-done
                        // result ends it before the operation is examined.
                        EditorActivity.this.dismissLoadingDialog();
                        // Held as final so the navigation callback and the posted runnable below
                        // can capture them.
                        final String stringExtra = intent.getStringExtra("url");
                        final String operation = intent.getStringExtra("operation");
                        String dataTag = EditorActivity.TAG;
                        new StringBuilder("data :").append(stringExtra).append(" ").append(operation);
                        if ("continue".equals(operation)) {
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(EditorActivity.this).to("https://qr.example/oa_common_webview.html", new NavigateCallback() {
                                public void onCall(NavigateEvent navigateEvent) {
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        EditorActivity.this.getWindow().getDecorView().postOnAnimation(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent();
                                                intent.setAction("editor_done_editor_activity");
                                                intent.putExtra("url", stringExtra);
                                                intent.putExtra("operation", operation);
                                                LocalBroadcastManager.getInstance((Context) AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                                            }
                                        });
                                    }
                                }
                            });
                        } else if ("commit".equals(operation)) {
                            EditorActivity.this.finish();
                        } else if ("failedtosendimage".equals(operation)) {
                            EditorActivity.this.dismissLoadingDialog();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FROM_ALBUM);
        intentFilter.addAction(ACTION_EDITOR_DONE);
        intentFilter.addAction("finish_editor");
        LocalBroadcastManager.getInstance((Context) AppContextHolder.getInstance().getContext()).registerReceiver(this.receiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair marks the screen for closing; the finish itself
        // happens in onResume.
        if (157 == requestCode && 716 == resultCode) {
            this.shouldFinish = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the item when none exists yet or when the remote flag is on (its default is true).
        // Id 1 is the one onOptionsItemSelected submits on.
        if (this.confirmMenuItem == null || MainModuleInterface.getInstance().getBooleanConfig("hybrid", "editor_bugfix", true)) {
            this.confirmMenuItem = menu.add(0, 1, 0, R.string.cc_im_editor_flyer_enter);
        }
        this.confirmMenuItem.setIcon(null);
        this.confirmMenuItem.setVisible(true);
        this.confirmMenuItem.setShowAsAction(2);
        if (this.editorFragment != null) {
            String menuTitle = null;
            // The fragment's config may supply its own button text under action.text; an empty or
            // missing value keeps the default string.
            JSONObject optJSONObject = this.editorFragment.jsonConfig.optJSONObject("action");
            if (optJSONObject != null) {
                menuTitle = optJSONObject.optString("text");
            }
            if (!TextUtils.isEmpty(menuTitle)) {
                this.confirmMenuItem.setTitle(menuTitle);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                // The loading dialog appears only when submit reports success, and the editor-done
                // broadcast later dismisses it.
                if (this.editorFragment != null && this.editorFragment.submit()) {
                    showLoadingDialog();
                }
                break;
            case 16908332:
                onBackPressed();
                break;
        }
        // Returns true for every item, including unknown ids, so none fall through to the base
        // class.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideSoftInput(this, this.albumButton);
    }

    /**
     * Any non-empty text field or non-empty post content counts as unsaved input and triggers a
     * discard confirmation. With no input the screen closes at once, and without a fragment the
     * default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (this.editorFragment != null) {
            EditorFragment editorFragment = this.editorFragment;
            boolean isEmpty = true;
            Iterator<EditText> it = editorFragment.editTexts.iterator();
            while (it.hasNext()) {
                EditText editText = it.next();
                if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                    isEmpty = false;
                    break;
                }
            }
            if (isEmpty && !TextUtils.isEmpty(editorFragment.editorView.getPostContent())) {
                isEmpty = false;
            }
            if (!isEmpty) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle(R.string.cc_im_editor_dialog_cancel_confirm_title);
                builder.setMessage(R.string.cc_im_editor_dialog_cancel_confirm_message);
                builder.setPositiveButton(R.string.cc_im_editor_dialog_cancel_confirm_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        EditorActivity.this.finish();
                    }
                });
                // The negative button does nothing beyond the dialog closing, leaving the editor
                // open.
                builder.setNegativeButton(com.taobao.taopai.sdk.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                builder.show();
                return;
            }
        }
        if (this.editorFragment != null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.editorFragment != null) {
            // Stores the fragment under TAG so onCreate can fetch the same instance back from the
            // bundle.
            getSupportFragmentManager().putFragment(bundle, TAG, this.editorFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered from the application-wide manager it was registered on; otherwise that
        // manager would keep a reference to this destroyed activity.
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance((Context) AppContextHolder.getInstance().getContext()).unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cc_im_album_btn:
                CallbackProxyFactory.getStatistics().ctrlClicked("editor_photo_click");
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.example/im/album.html", getPackageName(), (IntentRewriter) new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("completed_back_to_target_action", EditorActivity.ACTION_FROM_ALBUM);
                        intent.putExtra("album_choose_num", 9 - EditorActivity.this.selectedCount);
                        return intent;
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public final void setActionBarTitle(String title) {
        if (this.mActionBar != null) {
            this.mActionBar.setTitle((CharSequence) title);
        }
    }

    @Override
    public final void setConfirmMenuTitle(String title) {
        if (this.confirmMenuItem != null) {
            this.confirmMenuItem.setTitle(title);
        }
    }

    /**
     * At 9 or more selected the album button gets one visibility and below 9 the other, so adding
     * pictures stops at the same limit the album request uses.
     */
    @Override
    public final void onSelectedCountChanged(int count) {
        this.selectedCount = count;
        if (this.selectedCount >= 9) {
            this.albumButton.setVisibility(8);
        } else {
            this.albumButton.setVisibility(0);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = DDProgressDialog.create((Context) this, null, getString(R.string.loading), true, true);
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
