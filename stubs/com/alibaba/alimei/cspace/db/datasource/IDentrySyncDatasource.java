// Stand-in for the mail SDK's store of each cloud-space folder's sync state.
package com.alibaba.alimei.cspace.db.datasource;

import com.alibaba.alimei.cspace.model.DentrySyncModel;

public interface IDentrySyncDatasource {

    DentrySyncModel getDentrySyncModel(String spaceId, String path);

    void saveOrUpdate(DentrySyncModel model);
}
