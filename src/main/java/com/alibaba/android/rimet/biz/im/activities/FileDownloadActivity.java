/*
 * Shows one file from a message, with its icon, name and size, and lets the user open it in
 * another app, forward the message, or save the file to a personal or organization space. All data
 * arrives as Intent extras, read once in onCreate into fields that the button handler and the menu
 * handlers read later. The stored file URL is converted to an HTTP URL through MediaIdManager each
 * time an action needs it. Menu items are added only when their preconditions hold, and
 * onOptionsItemSelected dispatches on the ids 2 and 3 that onCreateOptionsMenu assigns.
 */
package com.alibaba.android.rimet.biz.im.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.BaseActivity;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;
import com.taobao.taopai.sdk.R;

import java.lang.reflect.Field;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.FileTypeHelper;

public class FileDownloadActivity extends BaseActivity {
    private ImageView iconView;
    private TextView nameView;
    private Button actionButton;
    private int fileIconRes;
    private String fileSize;
    private String fileName;
    private String fileUrl;
    private String fileType;
    private long messageId;
    private long orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // force the overflow menu to show even on devices with a menu key
        try {
            // Any failure here, such as the field not existing, is caught and printed, and setup
            // continues with the default menu behaviour.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_file_download);
        this.iconView = (ImageView) findViewById(R.id.file_download_icon);
        this.nameView = (TextView) findViewById(R.id.file_download_name);
        this.actionButton = (Button) findViewById(R.id.file_download_action);
        Intent intent = getIntent();
        // Missing extras default to 0 or null. A messageId of 0 hides the forward item, and an
        // orgId of 0 selects the personal space.
        this.messageId = intent.getLongExtra("message_id", 0);
        this.fileIconRes = intent.getIntExtra("file_icon", 0);
        this.fileSize = intent.getStringExtra("file_size");
        this.fileName = intent.getStringExtra("file_name");
        this.fileUrl = intent.getStringExtra("file_url");
        this.fileType = intent.getStringExtra("file_type");
        this.orgId = intent.getLongExtra("org_id", 0);
        this.iconView.setImageResource(this.fileIconRes);
        // Normalized to "" so the span length and the string concatenation below never see null.
        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = "";
        }
        SpannableString viewText;
        if (TextUtils.isEmpty(this.fileSize)) {
            this.nameView.setText(this.fileName);
        } else {
            // Name "a.pdf" with size "1.2MB" gives "a.pdf (1.2MB)", and the span covers indices 5
            // to 13, so only the size part is gray.
            viewText = new SpannableString(this.fileName + String.format(" (%s)", new Object[]{this.fileSize}));
            viewText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray)), this.fileName.length(), viewText.length(), 17);
            this.nameView.setText(viewText);
        }
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Both failures below, no activity for the VIEW intent and a URL that cannot be
                // converted, end in the same file_open_failed toast.
                try {
                    Intent downloadIntent = new Intent("android.intent.action.VIEW");
                    // File types with a known MIME type are checked for a handling app first;
                    // unknown types go straight to opening the URL.
                    if (FileTypeHelper.MIME_TYPE_MAP.get(FileDownloadActivity.this.fileType) != null) {
                        // check that some app can open this file type before downloading
                        Intent testIntent = new Intent("android.intent.action.VIEW");
                        testIntent.setDataAndType(Uri.fromParts("file", "", null), FileTypeHelper.MIME_TYPE_MAP.get(FileDownloadActivity.this.fileType));
                        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only apps that accept
                        // default VIEW intents for the mapped MIME type count.
                        if (FileDownloadActivity.this.getPackageManager().resolveActivity(testIntent, 65536) == null) {
                            AppUtils.showToast(R.string.file_no_app_to_open);
                        } else {
                            // The intent that is started carries only the HTTP URL and no type. An
                            // empty conversion result makes the tap do nothing.
                            String sourceUrl = MediaIdManager.transferToHttpUrl(FileDownloadActivity.this.fileUrl);
                            if (!TextUtils.isEmpty(sourceUrl)) {
                                downloadIntent.setData(Uri.parse(sourceUrl));
                                FileDownloadActivity.this.startActivity(downloadIntent);
                            }
                        }
                    } else {
                        String sourceUrl2 = MediaIdManager.transferToHttpUrl(FileDownloadActivity.this.fileUrl);
                        if (!TextUtils.isEmpty(sourceUrl2)) {
                            downloadIntent.setData(Uri.parse(sourceUrl2));
                            FileDownloadActivity.this.startActivity(downloadIntent);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(R.string.file_open_failed);
                } catch (MediaIdEncodingException e2) {
                    e2.printStackTrace();
                    AppUtils.showToast(R.string.file_open_failed);
                }
            }
        });
        // The title uses the normalized name, so a missing name gives an empty title.
        this.mActionBar.setTitle(this.fileName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MenuItem item;
        // Forward (id 3) needs a positive message id; save to space (id 2) appears only when the
        // space feature is enabled. Order values 0 and 1 put forward first.
        if (this.messageId > 0) {
            item = menu.add(0, 3, 0, R.string.file_menu_forward);
            // Flag 8 is SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW without ALWAYS or IF_ROOM, so the
            // items go to the overflow menu that onCreate forces to show.
            item.setShowAsAction(8);
        }
        if (SpaceInterface.getInstance().isSpaceEnabled()) {
            item = menu.add(0, 2, 1, R.string.file_menu_save_to_space);
            item.setShowAsAction(8);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String sourceUrl;
        SpaceInterface spaceInterface;
        switch (item.getItemId()) {
            case 2:
                // If conversion fails, a toast is shown and nothing is saved.
                sourceUrl = null;
                try {
                    sourceUrl = MediaIdManager.transferToHttpUrl(this.fileUrl);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                    AppUtils.showToast(R.string.file_open_failed);
                    break;
                }
                spaceInterface = SpaceInterface.getInstance();
                // The file name and the source marker are appended only when a URL was produced; a
                // null URL is passed on unchanged.
                if (sourceUrl != null) {
                    sourceUrl = spaceInterface.appendUrlParams(sourceUrl, this.fileName, "&from=tfs");
                }
                // An orgId of 0 saves to the personal space of the current account id; any other
                // id saves to that organization's space, using the scene SpaceInterface supplies.
                if (this.orgId == 0) {
                    spaceInterface.saveToSpace(this, UserAccountManager.getInstance().getAccountId(), null, sourceUrl);
                    break;
                } else {
                    spaceInterface.saveToOrgSpace(this, this.orgId, null, sourceUrl, spaceInterface.getSaveScene());
                    break;
                }
            case 3:
                // Forwarding passes the message id as a string, with choose_mode 0 in the bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("choose_mode", 0);
                IMInterface.getInstance().forwardMessage((Context) this, String.valueOf(this.messageId), bundle);
                break;
        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
