package com.alibaba.dingtalk.cspace.idl.service;

import com.alibaba.dingtalk.cspace.model.CsSpace;
import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.BooleanResult;
import unnamed.DentryExtResult;
import unnamed.UidListResult;
import unnamed.DentryQueryResult;
import unnamed.DownloadUrlResult;
import unnamed.IdlService;
import unnamed.InfoAclShareRequest;
import unnamed.MediaInfo;
import unnamed.PlayMediaRequest;
import unnamed.PlayMediaResult;
import unnamed.PresignedUrlRequest;
import unnamed.RecentFileListModel;
import unnamed.SpaceDentry;
import unnamed.SpaceResultModel;
import unnamed.ShareLinkListResult;
import unnamed.ShareLinkResult;
import unnamed.SpaceSearchResult;
import unnamed.SyncStatusResult;
import unnamed.TeamAlbumInfo;
import unnamed.TeamAlbumRequest;

/** The back end's cloud-space service. */
@AppName("DD")
public interface CSpaceService extends IdlService {
    /** The space of the conversation's files (type 0 normal, 1 hidden, 2 other), made on first use. */
    void generateConversationSpaceId(String conversationId, Integer conversationType, ApiCallback2<Long> callback);

    /** One entry of a space. */
    void getDentry(Long spaceId, String dentryId, ApiCallback2<SpaceDentry> callback);

    /** The entry at a path of a space. */
    void getDentryByPath(Long spaceId, String path, Integer conflictType, ApiCallback2<SpaceDentry> callback);

    /** Entries whose names hold the keyword, a page from the cursor on. */
    void searchDentry(String keyword, Integer scope, String cursor, Integer size, ApiCallback2<SpaceSearchResult> callback);

    /** Makes a file's entry in a folder of a space, before its bytes are kept. */
    void addDentry(Long spaceId, String parentPath, String name, Long size, ApiCallback2<SpaceDentry> callback);

    /** Deletes entries of a space. */
    void removeDentries(Long spaceId, List<String> dentryIds, ApiCallback2<Boolean> callback);

    void getMediaInfo(Long spaceId, Long fileId, ApiCallback2<MediaInfo> callback);

    void setOrgGroupSyncStatus(Long spaceId, String enable, ApiCallback2<SyncStatusResult> callback);

    void getTempSpace(ApiCallback2<SpaceResultModel> callback);

    void getTeamAlbumAppInfo(TeamAlbumRequest request, ApiCallback2<TeamAlbumInfo> callback);

    void playMedia(PlayMediaRequest request, ApiCallback2<PlayMediaResult> callback);

    void getDownloadPresignedUrl(PresignedUrlRequest request, ApiCallback2<DownloadUrlResult> callback);

    void createShareLink(Long spaceId, Long fileId, String password, String expire, Boolean withPassword, Boolean readOnly,
                         ApiCallback2<ShareLinkResult> callback);

    /** A page of the user's recently used files. */

    /** The members who accessed a file in the given ways (see SpaceConstants' access types). */
    void listUidsByFileIdAndAccessType(Long fileId, Long spaceId, List<Integer> accessTypes, ApiCallback2<UidListResult> callback);

    /** A space's description: its name and the conversation it belongs to. */
    void getSpace(Long spaceId, ApiCallback2<CsSpace> callback);

    /** What the list shows beside the entries (who holds each one's edit lock). */
    void listDentryExt(Long spaceId, List<String> dentryIds, ApiCallback2<DentryExtResult> callback);

    /** Releases the edit lock that someone holds on a file; answers whether it was released. */
    void releaseEditLock(Long spaceId, String dentryId, ApiCallback2<Boolean> callback);

    /** The share links that the user made in the org's spaces. */
    void listShareLinks(Long orgId, ApiCallback2<ShareLinkListResult> callback);

    /** Deletes share links by their addresses. */
    void deleteShareLinks(List<String> shareUrls, ApiCallback2<BooleanResult> callback);
    void listRecentFile(Integer page, Integer size, ApiCallback2<RecentFileListModel> callback);

    /** Clears the user's recently used files; answers with the (empty) list. */
    void deleteRecentFile(ApiCallback2<RecentFileListModel> callback);

    /** Whether an entry may be sent out of its space. */
    void checkDentryShareable(Long spaceId, String dentryId, ApiCallback2<Boolean> callback);

    /** Makes a folder in a folder (path) of a space. */
    void addFolder(Long spaceId, String parentPath, String name, ApiCallback2<SpaceDentry> callback);

    /** Makes a file of a template kind in a folder of a space. */
    void createDentryByTemplate(Long spaceId, String folderId, String fileName, String templateType, String templateId,
                                ApiCallback2<DentryQueryResult> callback);

    /** Renames an entry of a space. */
    void renameDentry(Long spaceId, String dentryId, String newName, ApiCallback2<BooleanResult> callback);

    /** Renames the co-folder of a conversation. */
    void modifyCoFolderName(Long spaceId, String conversationId, String name, ApiCallback2<BooleanResult> callback);

    void infoAclShare(InfoAclShareRequest request, ApiCallback2<DentryQueryResult> callback);
}
