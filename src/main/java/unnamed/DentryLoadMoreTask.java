/*
 * Loads one page of a folder's file list from the server and reconciles it with the local database
 * and a per-folder sync record. prepareRequest fills the sync request unless the caller forces a
 * local load. onSyncResult then either wipes and refills the folder, patches in entries that
 * appeared ahead of the cached list, or, for a follow-up page, upserts just that page. Each path
 * stores the loadMoreId and total for the next call and fills the page result. finishTask
 * publishes that result, and onFailure maps server error codes to SDK errors.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentrySyncDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.cspace.model.DentrySyncModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.data.Dentry;
import com.alibaba.alimei.restfulapi.v2.request.SyncQueryParam;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表增量加载任务执行
 */
public final class DentryLoadMoreTask extends BaseDentryTask {

    /** 存储空间id */
    private String spaceId;

    /** 父容器路径 */
    private String path;

    /** 加载更多标记 */
    private String loadMoreId;

    /** 是否从本地加载 */
    private boolean loadFromLocal;

    /** 页大小 */
    private int length;

    /** 数据源 */
    private IDentrySyncDatasource datasource;

    /** 数据同步记录 */
    private DentrySyncModel syncModel;

    /** 任务结果 */
    private DentryPageResult pageResult;

    /**
     * The page result is created here, so finishTask never publishes null even when no sync result
     * arrives.
     */
    public DentryLoadMoreTask(String accountName, String spaceId, String path, String loadMoreId,
            boolean loadFromLocal, int length) {
        super(accountName, "cspace_dentry_loadmore", "LoadMoreDentryTask");
        this.spaceId = spaceId;
        this.path = path;
        this.loadMoreId = loadMoreId;
        this.loadFromLocal = loadFromLocal;
        this.length = length;
        this.pageResult = new DentryPageResult();
    }

    /**
     * Returns true only when loadFromLocal is false, after the sync request has been filled in;
     * when it is true nothing is prepared and false is returned.
     */
    @Override
    protected boolean prepareRequest() {
        // 标记返回数据来源是服务端还是本地数据库
        boolean dataSrcFromServer = false;
        if (!loadFromLocal) {
            // 如果不是强制从本地取,则依据逻辑有可能从服务器取
            dataSrcFromServer = true;

            // datasource is assigned only on this branch, so onSyncResult and saveSyncState depend
            // on prepareRequest having run with loadFromLocal false.
            datasource = DatasourceCenter.getDentrySyncDatasource();

            syncRequest.setSpaceId(spaceId);
            // The data scope and the empty scope id are passed to the server as they stand;
            // loadMoreId may be empty, which onSyncResult treats as a first-page load.
            syncRequest.setDataScope(42);
            syncRequest.setScopeId("");
            SyncQueryParam param = new SyncQueryParam();
            param.setPath(path);
            param.setLength(length);
            param.setLoadMoreId(loadMoreId);
            syncRequest.setQueryParam(param);
        }
        return dataSrcFromServer;
    }

    @Override
    protected void onBeforeExecute() {
        super.onBeforeExecute();
    }

    /**
     * Handles a successful response in one of three ways: a forced full sync or an unusable cache
     * replaces the local folder; a first page whose position lines up with the cache inserts only
     * the new leading entries; and a later page is upserted as is. Every path updates the sync
     * record and fills pageResult.
     */
    @Override
    protected void onSyncResult(SyncDentryResult result) {
        super.onSyncResult(result);
        // A successful result with a null item list matches none of the branches below, so it
        // leaves pageResult and sdkException unchanged.
        if (result != null && result.isSuccess() && result.getItems() != null) {
            // 获取容器本地记录
            syncModel = datasource.getDentrySyncModel(spaceId, path);
            // 依据返回的数据情况构造返回
            if (result.isForceFullSync()) {
                // 标记是强制全量同步
                replaceLocalDentries(result);
            } else {
                // An empty loadMoreId marks a first page, where the local cache may be reused; any
                // other value is a continuation page.
                if (TextUtils.isEmpty(loadMoreId)) {
                    // 标记是第一次加载
                    int current = result.getItems().size();
                    // A short first page, such as 12 items with length 20, already holds the whole
                    // folder, so it simply replaces the local rows.
                    if (current < length) {
                        // 返回结果页记录数较小, 则替换本地记录
                        replaceLocalDentries(result);
                    } else if (syncModel != null) {
                        // 计算上一次最后记录下标
                        int index = (int) result.getTotal() - (int) syncModel.getTotalDentry();
                        // index is how many entries the server total has grown by since the last
                        // sync. For example, a server total of 105 against a stored 100 gives 5.
                        // With length 20 that is under one page, so the item at position 5 of this
                        // page should be the row that used to be first locally. A negative or
                        // page-sized gap forces a full replace.
                        if (index < length && index >= 0) {
                            // The first local row returned for index + 1 is compared by path
                            // against the server item at position index.
                            List<DentryModel> lastList = dentryDatasource.queryByPath(accountName,
                                    spaceId, path, false, 3, index + 1);
                            if (lastList != null && lastList.size() > 0) {
                                Dentry lastDentry = result.getItems().get(index);
                                String lastDentryId = lastDentry.getPath();
                                String DentryId = lastList.get(0).getPath();
                                // Matching paths mean the cached list is still valid below that
                                // point, so only the first index server items are new.
                                if (lastDentryId != null && lastDentryId.equals(DentryId)) {
                                    // 上次最后的记录和本次返回的相同位置记录相同,则认为是正常
                                    // 插入补全缺失的记录(从第0条遍历到上次同步的最后一条记录)
                                    if (index > 0) {
                                        List<DentryModel> insertModels = new ArrayList<DentryModel>();
                                        // Items 0 to index-1 are converted and inserted; with
                                        // index 5 that is items 0 to 4.
                                        for (int i = 0; i < index; i++) {
                                            Dentry Dentry = result.getItems().get(i);
                                            DentryModel model =
                                                    new DentryModel(Dentry, accountName, spaceId);
                                            insertModels.add(model);
                                        }
                                        if (insertModels.size() > 0) {
                                            dentryDatasource.insertDentrys(accountName,insertModels);
                                        }
                                    }

                                    // 更新同步状态
                                    boolean isNotify = index > 0;
                                    // The stored total is refreshed only when entries were added;
                                    // with index 0 the record already matches.
                                    if (syncModel != null && isNotify) {
                                        syncModel.setTotalDentry(result.getTotal());
                                        datasource.saveOrUpdate(syncModel);
                                    }

                                    // The page reports that more items exist and continues from
                                    // the stored loadMoreId, since the older local rows are kept.
                                    // Its rows come from a fresh local query for the folder rather
                                    // than from the server page.
                                    pageResult.hasMore = true;
                                    pageResult.firstPage = true;
                                    pageResult.loadMoreId = syncModel.getLoadmoreId();
                                    pageResult.dentries = dentryDatasource.queryByPath(accountName, spaceId, path, 3, true, null);
                                } else {
                                    // 经过判断在位置[index]的记录不是同一点
                                    // 需要整个容器全量同步
                                    replaceLocalDentries(result);
                                }
                            } else {
                                // 本地没有这条记录
                                // 需要整个容器全量同步
                                replaceLocalDentries(result);
                            }
                        } else {
                            // 远端总的数量和本地保存总数相差太大
                            // 需要整个容器全量同步
                            replaceLocalDentries(result);
                        }
                    } else {
                        // 服务器返回的数据大于设定的条数, 但是没有保存同步状态
                        // 直接清空列表重新存储
                        replaceLocalDentries(result);
                    }
                } else {
                    // 非第一次加载, 只保存同步记录和当前返回的列表数据
                    saveSyncState(result.getLoadMoreId(), result.getTotal());
                    // A continuation page counts as full when it holds at least length items; a
                    // shorter page means the folder is exhausted.
                    pageResult.hasMore = result.getItems().size() >= length;
                    pageResult.loadMoreId = result.getLoadMoreId();
                    pageResult.firstPage = false;
                    pageResult.dentries = saveDentries(result);
                }
            }
        } else if (result == null) {
            // A null response is reported as a generic sync error without going through onFailure.
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        } else {
            // A non-success response goes through onFailure, which maps its code to an SDK error.
            onFailure(result.getErrorCode(), result.getErrorMessage());
        }
    }

    /**
     * Deletes every local row in the folder, records the new loadMoreId and total, and inserts the
     * server page as new rows. The page result becomes a first page whose hasMore is true only
     * when the page holds at least length items.
     */
    private void replaceLocalDentries(SyncDentryResult result) {
        // 删除本地记录
        dentryDatasource.deleteByPath(accountName, spaceId, path, false);

        // 保存同步状态
        saveSyncState(result.getLoadMoreId(), result.getTotal());

        // 插入记录
        List<DentryModel> models = new ArrayList<DentryModel>();
        for (Dentry dentry : result.getItems()) {
            DentryModel model = new DentryModel(dentry, accountName, spaceId);
            models.add(model);
        }
        if (models.size() > 0) {
            pageResult.dentries = dentryDatasource.insertDentrys(accountName,models);
        }

        if (result.getItems().size() < length) {
            pageResult.hasMore = false;
        } else {
            pageResult.hasMore = true;
        }
        pageResult.firstPage = true;
        pageResult.loadMoreId = result.getLoadMoreId();
        // pageResult.dentries ends up as the models built above, after the insert.
        pageResult.dentries = models;
    }

    /**
     * 保存服务器返回数据
     * 
     * @param result {@link SyncDentryResult}
     */
    private List<DentryModel> saveDentries(SyncDentryResult result) {
        // Each item is upserted one by one, and the returned row id is copied onto its model, so
        // the models handed back carry their local ids.
        List<DentryModel> Dentrys = new ArrayList<DentryModel>();
        for (Dentry Dentry : result.getItems()) {
            DentryModel DentryModel = new DentryModel(Dentry, accountName, spaceId);
            long rowId = dentryDatasource.saveOrUpdate(accountName,DentryModel);
            DentryModel.setId(rowId);
            Dentrys.add(DentryModel);
        }
        return Dentrys;
    }

    /**
     * 保存同步状态
     * 
     * @param loadMoreId 加载更多标记值
     * @param total 容器里的记录数
     */
    private void saveSyncState(String loadMoreId, long total) {
        // syncModel is null when no record exists for this space and path, which is the case the
        // else branch covers by creating one before saving.
        if (syncModel != null) {
            syncModel.setTotalDentry(total);
            syncModel.setLoadmoreId(loadMoreId);
            datasource.saveOrUpdate(syncModel);
        } else {
            syncModel = new DentrySyncModel();
            syncModel.setSpaceId(spaceId);
            syncModel.setPath(path);
            syncModel.setTotalDentry(total);
            syncModel.setLoadmoreId(loadMoreId);
            datasource.saveOrUpdate(syncModel);
        }
    }

    @Override
    protected void finishTask() {
        // The trigger and category ids are both the space id and path joined by an underscore; for
        // example space "7" and path "/a/" give "7_/a/".
        final String triggerId = spaceId + '_' + path;
        final String categoryId = triggerId;
        notifyResult(pageResult, pageResult, triggerId, categoryId);
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // All three listed codes and the fallback below map to DentrySyncError. Only 13024000 maps
        // to DentrySourceNotFound, and any other code keeps whatever sdkException already held.
        if (errorCode == 13020003L
                || errorCode == 13020000L
                || errorCode == 13020001L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        } else if (errorCode == 13024000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
        }
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        }
    }
}
