/*
 * Searches files by keyword across one or more spaces, with paging. The constructor clamps the
 * paging values, and prepareRequest builds a server query only for a non-empty keyword.
 * onSyncResult converts server hits into models. finishTask falls back to a local search whenever
 * there are no server results, then publishes whatever results it has.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.data.Dentry;
import com.alibaba.alimei.restfulapi.v2.request.SyncQueryParam;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索任务协议执行封装
 */
public final class DentrySearchTask extends BaseDentryTask {
    
    /** 搜索spaceId */
    private List<String> spaceIds;

    /** 搜索关键词 */
    private String keyword;

    /** 分页下标 */
    private int offset;

    /** 分页大小 */
    private int pageSize;

    /** 分页结果 */
    private List<DentryModel> results = new ArrayList<DentryModel>();

    /**
     * pageSize is limited to 1 to 10 and offset to 0 or more; for example a pageSize of 0 or 25
     * becomes 10, and an offset of -3 becomes 0.
     */
    public DentrySearchTask(String accountName, List<String> spaceIds, String keyword, int offset,
            int pageSize) {
        super(accountName, "cspace_dentry_search","SearchDentryTask");
        this.keyword = keyword;
        this.spaceIds = spaceIds;
        this.offset = offset;
        this.pageSize = pageSize;
        if (this.pageSize <= 0 || this.pageSize > 10) {
            this.pageSize = 10;
        }
        if (this.offset < 0) {
            this.offset = 0;
        }
    }

    @Override
    protected boolean prepareRequest() {
        // 标记是否需要从服务端查询的标记
        boolean needReqServer = true;

        // 过滤条件不能为空
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword builds no request and returns false; finishTask then runs the local
            // search with that keyword.
            needReqServer = false;
        } else {
            syncRequest.setDataScope(38);
            if (spaceIds != null && spaceIds.size() > 0) {
                // Only the first id is set as the request space, while the full list goes into the
                // query parameters.
                syncRequest.setSpaceId(spaceIds.get(0));
            }
            syncRequest.setScopeId("");
            SyncQueryParam params = new SyncQueryParam();
            params.setCondition(keyword);
            params.setOffset(offset);
            params.setSize(pageSize);
            params.setExcludeFolders(false);
            List<Long> spaceLists = new ArrayList<Long>();
            if (spaceIds != null) {
                for (String id : spaceIds){
                    // Each space id must be numeric; Long.parseLong throws NumberFormatException
                    // for any other text.
                    spaceLists.add(Long.parseLong(id));
                }
            }
            params.setSpaceIds(spaceLists);
            syncRequest.setQueryParam(params);
        }
        return needReqServer;
    }

    @Override
    protected void onSyncResult(SyncDentryResult result) {
        super.onSyncResult(result);
        if (result != null && result.isSuccess()) {
            final List<DentryModel> models = new ArrayList<DentryModel>();
            if (result.getItems() != null && result.getItems().size() > 0) {
                for (Dentry Dentry : result.getItems()) {
                    // Each model takes the space id reported on its own hit, since results may
                    // span several spaces.
                    DentryModel model = new DentryModel(Dentry,
                            accountName, Dentry.getSpaceId());
                    models.add(model);
                }
            }
            results = models;
        } else if (result == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySearchError);
        } else {
            onFailure(result.getErrorCode(), result.getErrorMessage());
        }
    }

    @Override
    protected void finishTask() {
        // results starts as an empty list, so it is never null here. No hits, a failed request or
        // a skipped request all lead to the local search.
        if (results.size() == 0) {
            results = dentryDatasource.searchDentry(keyword, offset, pageSize, spaceIds);
        }
        // When any results exist, a server error recorded earlier is cleared, so the caller gets
        // the results without an exception.
        if (results != null && results.size() > 0) {
            sdkException = null;
        }
        notifyDentries(results);
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // Every listed code and the fallback map to DentrySearchError, so the branches differ only
        // in which codes replace an earlier sdkException.
        if (errorCode == 13020005L
                || errorCode == 13020001L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySearchError);
        } else if (errorCode == 13024002L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySearchError);
        } else if (errorCode == 13023001L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySearchError);
        }
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySearchError);
        }
    }
}
