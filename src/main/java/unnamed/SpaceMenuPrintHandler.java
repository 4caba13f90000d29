/*
 * Prints a file by opening a print URL in a web view titled with the print action. The source
 * picks the tracking event and the spm tag: 1 means the preview page and 2 the file list, and spm
 * stays null for any other value. From the preview page the URL is fetched asynchronously behind a
 * loading dialog. From any other source the URL is built locally and opened at once.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.cspace.activity.SpaceListActivity;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/** 打印 */
public final class SpaceMenuPrintHandler extends SpaceMenuHandler {

    @Override
    protected final void handle(final Context context, SpaceMenuParams params, Object self) {
        SpaceStatUtils.trackAction(null, "FilePrint");
        if (checkAccess(context, params, true)) {
            final DentryModel dentry = params.dentry;
            AsyncCallback<String> callback = null;

            // spaceType is only used for the spm prefix when source is 2.
            int spaceType = SpaceTypeUtils.toSpaceType(dentry.getSpaceTypeBelong());
            String spm = null;
            if (params.source == 1) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_previewpage_print_click");
                spm = SpmUtils.build("sp9xc.pfx31", ".1.FilePrint");
            } else if (params.source == 2) {
                CallbackProxyFactory.getTracker().ctrlClicked("cspace_file_print_click");
                spm = SpmUtils.build(SpaceListActivity.getSpmPrefix(spaceType), ".1.FilePrint");
            }
            if (params.source == 1) {
                if (context instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) context).showLoadingDialog();
                }

                // Both outcomes dismiss the loading dialog shown just above, so it closes on
                // failure as well as on success.
                callback = new AsyncCallback<String>() {

                    @Override
                    public void onDataReceived(String result) {
                        String url = result;

                        if (context instanceof DingtalkBaseActivity) {
                            ((DingtalkBaseActivity) context).dismissLoadingDialog();
                        }

                        WebViewInterface.getInstance().openUrl(context, url, context.getString(R.string.dt_cspace_action_print));
                    }

                    @Override
                    public void onProgress(String data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (context instanceof DingtalkBaseActivity) {
                            ((DingtalkBaseActivity) context).dismissLoadingDialog();
                        }

                        AppUtils.showError(code, reason);
                    }
                };

                if (context instanceof DingtalkBaseActivity) {
                    // When the context is a DingtalkBaseActivity, printFile receives the wrapped
                    // callback, built with that activity, instead of the bare one.
                    callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, (DingtalkBaseActivity) context);
                }

                SpaceInterface.getInstance().printFile(dentry.getSpaceId(), dentry.getServerId(), dentry.isCrypt(), spm, callback);
            } else {
                // Every source other than 1 reaches this branch, including values that set no spm,
                // in which case the URL is built with a null spm.
                String url = SpaceInterface.getInstance().buildPrintUrl(dentry.getSpaceId(), dentry.getServerId(), dentry.isCrypt(), spm);
                WebViewInterface.getInstance().openUrl(context, url, context.getString(R.string.dt_cspace_action_print));
            }
        }
    }

}
