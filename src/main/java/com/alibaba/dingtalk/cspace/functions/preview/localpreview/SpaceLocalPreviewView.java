/*
 * View side of the local-preview contract. It shows the file's icon, name and description, a
 * download button, a cancellable progress bar, and a content area where the presenter places an
 * update view and a render view. The download button and cancel icon swap visibility with the
 * progress layout and call startDownload or cancelDownload on the presenter, so setPresenter must
 * run before either is clicked. The cancelled flag keeps the progress bar hidden after a cancel,
 * even if progress updates still arrive, until the next download click clears it.
 */
package com.alibaba.dingtalk.cspace.functions.preview.localpreview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.FilePreviewContract;
import unnamed.PresenterProxyFactory;
import unnamed.SpaceLocalPreviewContract;
import unnamed.ViewUtils;

public class SpaceLocalPreviewView extends LinearLayout implements SpaceLocalPreviewContract.LocalPreviewView {
    private LinearLayout contentLayout;
    public ImageView fileIcon;
    public TextView fileName;
    public TextView fileDesc;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private IconFontTextView cancelIcon;
    private DtButton downloadButton;
    private TextView progressDesc;

    private SpaceLocalPreviewContract.LocalPreviewPresenter presenter;
    private boolean cancelled;

    public SpaceLocalPreviewView(Context context) {
        this(context, null);
    }

    public SpaceLocalPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceLocalPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.cspace_file_page_local_preview, this, true);
        setOrientation(LinearLayout.VERTICAL);

        contentLayout = (LinearLayout) findViewById(R.id.tv_content_layout);
        fileIcon = (ImageView) findViewById(R.id.iv_file_icon);
        fileName = (TextView) findViewById(R.id.tv_file_name);
        fileDesc = (TextView) findViewById(R.id.tv_file_desc);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        cancelIcon = (IconFontTextView) findViewById(R.id.ifv_cancel_download);
        downloadButton = (DtButton) findViewById(R.id.tv_download);
        progressDesc = (TextView) findViewById(R.id.tv_progress_desc);

        cancelIcon.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Set before cancelling, so any progress update that arrives after the cancel is
                // ignored by showDownloadProgress.
                cancelled = true;
                presenter.cancelDownload();
                ViewUtils.setVisibility(downloadButton, VISIBLE);
                ViewUtils.setVisibility(progressLayout, GONE);
            }
        });

        downloadButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Cleared before starting, so progress for the new download is shown.
                cancelled = false;
                ViewUtils.setVisibility(downloadButton, GONE);
                ViewUtils.setVisibility(progressLayout, VISIBLE);
                presenter.startDownload();
            }
        });
    }

    @Override
    public void setPresenter(SpaceLocalPreviewContract.LocalPreviewPresenter presenter) {
        // The presenter is stored wrapped by PresenterProxyFactory, not as passed in.
        this.presenter = PresenterProxyFactory.create(presenter);
    }

    private FilePreviewContract.Presenter filePreviewPresenter;

    public void setFilePreviewPresenter(FilePreviewContract.Presenter filePreviewPresenter) {
        this.filePreviewPresenter = filePreviewPresenter;
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    @Override
    public void showErrorView(String code, String message) {
    }

    @Override
    public void showPreviewViews(View updateView, View renderView) {
        // Earlier children are removed, so each call replaces the content instead of adding to it.
        contentLayout.removeAllViews();
        contentLayout.setVisibility(VISIBLE);

        if (updateView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewUtils.addView(contentLayout, updateView, params);
        }

        // Zero height with weight 1 makes the render view fill all the vertical space left below
        // the update view, or the whole area when updateView is null.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            0);
        params1.weight = 1;
        ViewUtils.addView(contentLayout, renderView, params1);
    }

    @Override
    public void notifyFilePreview() {
        // With no file preview presenter set, the notification is dropped.
        if (filePreviewPresenter != null) {
            filePreviewPresenter.onLocalPreviewNotified();
        }
    }

    @Override
    public void showDownloadProgress(boolean startDownload, int percent) {
        // Hidden when the user has cancelled or the presenter reports no download in progress.
        // Otherwise percent goes to the progress bar unchanged.
        if (cancelled || !startDownload) {
            SpaceUiUtils.setVisibility(progressLayout, GONE);
        } else {
            SpaceUiUtils.setVisibility(progressLayout, VISIBLE);

            progressBar.setProgress(percent);
        }

    }

    @Override
    public void showProgressDesc(String message) {
        // A null or empty message hides the description line instead of showing blank text.
        if (TextUtils.isEmpty(message)) {
            SpaceUiUtils.setVisibility(progressDesc, GONE);
        } else {
            SpaceUiUtils.setVisibility(progressDesc, VISIBLE);
            progressDesc.setText(message);
        }
    }

    @Override
    public boolean isViewInvalid() {
        return false;
    }

}
