/*
 * Panel that downloads the latest copy of a file before it is previewed locally. A click on the
 * action button starts SpaceInterface.downloadFile for the DentryModel given to setDentryModel,
 * and the panel switches to a progress line. Progress callbacks keep that line current, and
 * success hands the local path to the UpdateListener. On failure the button comes back as a retry,
 * with the error reason shown. Until setDentryModel has been called, a click does nothing.
 */
package com.alibaba.dingtalk.cspace.functions.preview.localpreview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CSpaceLogger;
import unnamed.CallbackProxyFactory;
import unnamed.SpaceDentryConverter;
import unnamed.DownloadCallback;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public class LocalPreviewUpdateView extends FrameLayout {
    RelativeLayout actionLayout;
    DtButton actionButton;
    TextView actionDesc;
    TextView downloadingText;
    private DentryModel dentryModel;

    UpdateListener listener;

    public LocalPreviewUpdateView(@NonNull Context context) {
        this(context, null);
    }

    public LocalPreviewUpdateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalPreviewUpdateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cspace_file_page_local_preview_update, this, true);

        actionLayout = (RelativeLayout) findViewById(R.id.rl_action);
        actionDesc = (TextView) findViewById(R.id.tv_action_desc);
        actionButton = (DtButton) findViewById(R.id.tv_action);
        downloadingText = (TextView) findViewById(R.id.tv_downloading);

        actionButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // 启动更新
                if (dentryModel != null) {
                    // These callbacks update this view directly. On success nothing happens when
                    // no listener has been set.
                    DownloadCallback downloadCallback = new DownloadCallback() {

                        @Override public void onSuccess(String localPath) {
                            if (listener != null) {
                                listener.onFilePathReady(localPath);
                            }
                        }

                        @Override public void onError(String code, String reason) {
                            CSpaceLogger.logInfo("LocalPreviewUpdate failed, code: %s, reason: %s", code, reason);
                            // Restores the action row that showProgress hid, so the same button
                            // now serves as retry. A null or empty reason shows an empty
                            // description.
                            actionLayout.setVisibility(VISIBLE);
                            downloadingText.setVisibility(GONE);

                            actionDesc.setText(TextUtils.isEmpty(reason) ? "" : reason);
                            actionButton.setText(
                                ResourceUtils.getString(R.string.dt_common_retry));
                        }

                        @Override public void onProgress(int status, long total, long completed) {
                            showProgress(total, completed);
                        }
                    };
                    // The callback is wrapped by CallbackProxyFactory only when the view sits in
                    // an Activity. Otherwise the plain callback is passed to the download.
                    if (getContext() instanceof Activity) {
                        downloadCallback = CallbackProxyFactory.getInstance().newCallback(downloadCallback,
                            DownloadCallback.class, (Activity) getContext());
                    }

                    SpaceInterface.getInstance().downloadFile(SpaceDentryConverter.toSpaceDo(dentryModel),
                            true, downloadCallback);
                    // Shows the progress line at once, before any progress callback, with 0 of the
                    // file's size completed.
                    showProgress(dentryModel.getSize(), 0);
                }
            }
        });
    }

    public void setDentryModel(DentryModel model) {
        this.dentryModel = model;
    }

    /**
     * Hides the action row and shows the downloading text. A negative total shows just the
     * progress label. Otherwise the label is followed by the completed size, a slash and the
     * total, each passed through formatFileSize; for example, completed 512 and total 2048 give
     * label, formatted 512, "/", formatted 2048.
     */
    void showProgress(long total, long completed) {
        actionLayout.setVisibility(GONE);
        downloadingText.setVisibility(VISIBLE);
        downloadingText.setText(total < 0 ?
            ResourceUtils.getString(R.string.space_menu_download_progress) :
            AppStringUtils.concat(
                ResourceUtils.getString(R.string.space_menu_download_progress),
                AppUtils.formatFileSize(completed),
                "/",
                AppUtils.formatFileSize(total)));
    }

    /**
     * Receives the local path of a successfully downloaded file.
     */
    public interface UpdateListener {
        void onFilePathReady(String filePath);
    }

    public void setLocalPreviewUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }
}
