// Stand-in for the mail SDK's store of cloud-space entries on this device.
package com.alibaba.alimei.cspace.db.datasource;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

public interface IDentryDatasource {

    /** Saves a new entry or the stored one with the same space and path; returns its row id. */
    long saveOrUpdate(String accountName, DentryModel model);

    List<DentryModel> insertDentrys(String accountName, List<DentryModel> models);

    DentryModel getDentryModel(String accountName, String spaceId, String path);

    boolean dentryExist(String accountName, String spaceId, String path);

    /** Deletes the entries in the folder; with recursive also the entry at the path itself and those in its sub-folders. */
    void deleteByPath(String accountName, String spaceId, String path, boolean recursive);

    /** The entries of a folder from the one-based position on. */
    List<DentryModel> queryByPath(String accountName, String spaceId, String path, boolean ascending, int orderType,
            int position);

    /** All entries of a folder; type, when given, keeps only entries of that type. */
    List<DentryModel> queryByPath(String accountName, String spaceId, String path, int orderType, boolean ascending,
            String type);

    /** Moves the entries under oldPath to newPath. */
    void loopUpdateSubFolder(String oldPath, String newPath, String accountName, String spaceId);

    void notifyDataChanged(List<DentryModel> models, int changeType);

    List<DentryModel> searchDentry(String keyword, int offset, int pageSize, List<String> spaceIds);

    void updateCryptLocalUrl(long id, String cryptLocalUrl);

    void updateCryptStatus(long id, boolean crypt);

    void removeLocalUrl(long id);
}
