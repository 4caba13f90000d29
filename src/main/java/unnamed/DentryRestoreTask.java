/*
 * Restores one file from the recycle area through a single-item update request. The request can
 * ask the server to rebuild missing parent folders and to rename on clashes. Failed result items
 * are mapped to restore errors by onFailure, and finishTask posts the task's event.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.request.dentry.DentryRestoreItem;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件还原任务
 * 
 */
public final class DentryRestoreTask extends BaseDentryTask {

	/** 待还原的文件 */
	private DentryModel dentry;

	/** 若还原之后原目录被删除, 是否自动恢复原有文件夹结构 */
	private boolean autoFixPath;

	/** 是否自动重命名 */
	private boolean autoRename;

	public DentryRestoreTask(String accountName, DentryModel dentry,
			boolean autoRename, boolean autoFixPath) {
		super(accountName, "cspace_dentry_restore", "RestoreDentryTask");
		this.dentry = dentry;
		this.autoFixPath = autoFixPath;
		this.autoRename = autoRename;
	}

	@Override
	protected boolean prepareRequest() {
		// A null file returns true without any items set on the request.
		if (dentry == null) {
			return true;
		}
		updateRequest.setSpaceId(dentry.getSpaceId());

		DentryRestoreItem item = new DentryRestoreItem();
		// 还原操作
		item.setAction(7);
		item.setAuthFixPath(autoFixPath);
		item.setAuthReName(autoRename);
		item.setPath(dentry.getPath());
		List<DentryRestoreItem> items = new ArrayList<DentryRestoreItem>();
		items.add(item);
		updateRequest.setItems(items);
		return true;
	}

	@Override
	protected void finishTask() {
        // No local rows are changed here; the event carries only whatever sdkException the result
        // handling left.
        postEvent();
	}

	@Override
	protected void onUpdateResult(DentryUpdateResult result) {
		super.onUpdateResult(result);
		if (result != null && result.getItems() != null) {
			for (DentryUpdateResultItem item : result.getItems()) {
				// Every failed item goes through onFailure in order, so the last one with a mapped
				// code decides the reported error.
				if (!item.isSuccess()) {
					onFailure(item.getErrorCode(), item.getErrorMessage());
				}
			}
		}
	}

	@Override
	protected void onFailure(long errorCode, String errorMessage) {
		super.onFailure(errorCode, errorMessage);
		// Codes not listed here keep the current sdkException, or fall back to
		// DentryRestoreBusinessError when none is set.
		if (errorCode == 13020003L
				|| errorCode == 13020000L
				|| errorCode == 13020001L) {
			sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryRestoreBusinessError);
		} else if (errorCode == 13023000L) {
			sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
		} else if (errorCode == 13026000L) {
			sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySpaceFull);
		}
		if (sdkException == null) {
			sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryRestoreBusinessError);
		}
	}
}
