/*
 * Drives the share-link screen. loadData either re-sorts the links that ShareLinkManager already
 * holds or fetches the org's links from the CSpace service, stores them in the manager and hands
 * the sorted list to the view. deleteSelected sends the picked links' URLs for deletion and, on
 * success, removes them from the manager, clears the selection and switches the view's mode. Both
 * requests show a progress dialog, and when they return they do nothing more once the view is no
 * longer active.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads the share links that the user made in the org's spaces and deletes the picked ones. */
public class ShareLinkPresenter implements ShareLinkContract.Presenter {
    final long orgId;
    final ShareLinkContract.View view;
    boolean hasMore;
    /**
     * The order used after a fetch or delete; it is replaced on every loadData call, and
     * ShareLinkManager sorts any value other than 10 by expiry.
     */
    int typeSort = 30;

    public ShareLinkPresenter(long orgId, ShareLinkContract.View view) {
        this.orgId = orgId;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData(final int typeSort, boolean needQueryServerData) {
        this.typeSort = typeSort;
        if (!needQueryServerData) {
            // No request is made here: hasMore is whatever the last successful fetch set, or false
            // before any.
            view.onDataLoaded(ShareLinkManager.getInstance().getLinks(typeSort), null, hasMore);
            return;
        }
        view.showProgressDialog();
        ServiceLocator.getService(CSpaceService.class).listShareLinks(orgId, new LoadListener<ShareLinkListResult>() {
            @Override
            public void onLoadSuccess(ShareLinkListResult result) {
                // With the view gone, the result is not stored in ShareLinkManager either, so the
                // held links stay as they were.
                if (!view.isActive()) {
                    return;
                }
                view.dismissProgressDialog();
                // Only code 0 counts as success; for example, code 5 reports "5" together with the
                // server's message.
                if (result == null || NumberUtils.toLong(result.code, 0L) != 0L) {
                    view.onLoadError(result == null ? "null result" : String.valueOf(result.code),
                            result == null ? ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip) : result.message);
                    return;
                }
                hasMore = result.hasMore != null && result.hasMore;
                ShareLinkManager.getInstance().setLinks(result.links);
                // Reads the field rather than the parameter, so a loadData call made while this
                // request was out decides the order.
                view.onDataLoaded(ShareLinkManager.getInstance().getLinks(ShareLinkPresenter.this.typeSort), null, hasMore);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("listShareLinks", code, reason, cause));
                if (view.isActive()) {
                    view.dismissProgressDialog();
                    view.onLoadError(code, reason);
                }
            }
        });
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void deleteSelected() {
        // getSelected hands back a copy, so the links removed on success are exactly the ones
        // whose URLs were sent, even if the selection changes meanwhile.
        final List<SpaceLinkShareModel> picked = ShareLinkManager.getInstance().getSelected();
        if (picked.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<String>();
        for (SpaceLinkShareModel link : picked) {
            urls.add(link.getShareUrl());
        }
        view.showProgressDialog();
        ServiceLocator.getService(CSpaceService.class).deleteShareLinks(urls, new LoadListener<BooleanResult>() {
            @Override
            public void onLoadSuccess(BooleanResult result) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissProgressDialog();
                // A success flag that is null counts as failure, the same as false.
                if (result == null || result.success == null || !result.success) {
                    view.onLoadError(result == null ? "null result" : result.code,
                            ConversationSpaceIdFetcher.getString(R.string.dt_cspace_fail_tip));
                    return;
                }
                // removeLinks also drops these links from the selection; clear then notifies
                // listeners, so the screen hears of the emptied selection.
                ShareLinkManager.getInstance().removeLinks(picked);
                ShareLinkManager.getInstance().clear();
                view.switchMode(1);
                // An empty changed-data list is passed here, where loadData passes null.
                view.onDataLoaded(ShareLinkManager.getInstance().getLinks(typeSort), Collections.<SpaceLinkShareModel>emptyList(), hasMore);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("deleteShareLinks", code, reason, cause));
                if (view.isActive()) {
                    view.dismissProgressDialog();
                    view.onLoadError(code, reason);
                }
            }
        });
    }
}
