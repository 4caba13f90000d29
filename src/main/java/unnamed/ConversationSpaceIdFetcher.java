/*
 * Sends cloud-space requests to back-end services and hands each answer or failure to an
 * AsyncCallback. Ids mostly arrive as text and are parsed with NumberUtils.parseLong, which gives
 * 0 for unreadable text. Most methods pass their callback through forward. forward builds a
 * LoadListener that runs a Converter on the answer, then calls the callback if there is one, and
 * logs failures under an action text. Converters either pass the answer through, build a
 * DentryModel with toModel, or also write this device's store. setSafeMode and fetchSpaceId use
 * their own listeners, which also commit success or failure to CSpaceRPCUnifyStatistics.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceAclService;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceDentryFacade;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceLikeService;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceOnlineDocService;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.model.CsSpace;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cloud-space requests to the app's back end (its IDL services): each answer or failure goes
 * to the caller's callback, and each call is counted in the RPC statistics.
 */
public final class ConversationSpaceIdFetcher {
    /**
     * The single instance, built when the class loads; getInstance returns it, so every caller
     * shares the service fields below.
     */
    private static final ConversationSpaceIdFetcher INSTANCE = new ConversationSpaceIdFetcher();

    /**
     * Each service is fetched from ServiceLocator once, when the instance is built, and every
     * request through these fields reuses it.
     */
    public final CSpaceService spaceService = ServiceLocator.getService(CSpaceService.class);
    public final CSpaceLikeService likeService = ServiceLocator.getService(CSpaceLikeService.class);
    public final CSpaceDentryFacade dentryFacade = ServiceLocator.getService(CSpaceDentryFacade.class);
    public final CSpaceOnlineDocService onlineDocService = ServiceLocator.getService(CSpaceOnlineDocService.class);
    public final CSpaceAclService aclService = ServiceLocator.getService(CSpaceAclService.class);

    private ConversationSpaceIdFetcher() {
    }

    /** A listener that hands the answer, turned by the converter, or the failure to the callback and logs failures. */
    private static <S, T> LoadListener<S> forward(final String action, final AsyncCallback<T> callback, final Converter<S, T> converter) {
        // The action text is only used in the log line. With a null callback this listener still
        // runs the converter and logs failures, which is how removeDentries handles entries of
        // other spaces.
        return new LoadListener<S>() {
            @Override
            public void onLoadSuccess(S result) {
                // The converter runs without a callback too: some keep the answer on this device.
                T value = converter.convert(result);
                if (callback != null) {
                    callback.onDataReceived(value);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(action, code, reason, cause));
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        };
    }

    /**
     * Turns an answer of type S into the value the callback takes; identity converters let a plain
     * answer still get forward's logging and null-callback handling.
     */
    private interface Converter<S, T> {
        T convert(S source);
    }

    /**
     * Shared by fetchDentry and fetchDentryByPath; it holds no state, so one instance serves every
     * call.
     */
    private static final Converter<SpaceDentry, DentryModel> TO_MODEL = new Converter<SpaceDentry, DentryModel>() {
        @Override
        public DentryModel convert(SpaceDentry source) {
            return toModel(source);
        }
    };

    /** The space SDK's entry for a back-end entry. */
    public static DentryModel toModel(SpaceDentry dentry) {
        // Null gives null, so every caller of toModel checks the model before using it.
        if (dentry == null) {
            return null;
        }
        DentryModel model = new DentryModel();
        // The back end's space id becomes its text form; a missing id stays null rather than
        // becoming "null".
        model.setSpaceId(dentry.spaceId == null ? null : String.valueOf(dentry.spaceId));
        // dentryId is used when it has text; serverId is the fallback only when dentryId is null
        // or empty.
        model.setServerId(!TextUtils.isEmpty(dentry.dentryId) ? dentry.dentryId : dentry.serverId);
        model.setName(dentry.name);
        model.setPath(dentry.path);
        model.setExtension(dentry.extension);
        model.setContentType(dentry.contentType);
        // A missing size or organisation becomes 0 instead of null.
        model.setSize(dentry.size == null ? 0L : dentry.size);
        model.setOrgId(dentry.orgId == null ? 0L : dentry.orgId);
        // Only type 1 marks a folder; null or any other value gives "file".
        model.setType(dentry.type != null && dentry.type == 1 ? "folder" : "file");
        return model;
    }

    /** One entry of a space, from the back end. */
    public void fetchDentry(String spaceId, String dentryId, AsyncCallback<DentryModel> callback) {
        // Checked before any request: a space id that is not a number above 0 (unreadable text
        // parses to 0), or an empty entry id, fails at once with the invalid-parameter text and
        // sends nothing.
        if (NumberUtils.parseLong(spaceId, 0L) <= 0L || TextUtils.isEmpty(dentryId)) {
            if (callback != null) {
                callback.onException("20170720", getString(R.string.dt_cspace_invalid_param_tip));
            }
            return;
        }
        // The space id is parsed again here; the check above guarantees it is above 0.
        spaceService.getDentry(NumberUtils.parseLong(spaceId, 0L), dentryId,
                forward(AppStringUtils.join("getDentry: spaceId: ", spaceId, ", dentryId: ", dentryId), callback, TO_MODEL));
    }

    /** The entry at a path of a space. */
    public void fetchDentryByPath(String spaceId, String path, AsyncCallback<DentryModel> callback, String authFlag, int conflictType) {
        // No check here, so an unreadable space id reaches the back end as 0.
        spaceService.getDentryByPath(NumberUtils.parseLong(spaceId, 0L), path, conflictType,
                forward(AppStringUtils.join("getDentryByPath: spaceId: ", spaceId, ", path: ", path), callback, TO_MODEL));
    }

    /** A page of the entries whose names hold the keyword. */
    public void searchDentries(String keyword, String spaceId, int scope, long orgId, String type, String order,
                               String cursor, int limit, AsyncCallback<SpaceSearchResult> callback) {
        // Only keyword, scope, cursor and limit are sent; the answer reaches the callback
        // unchanged.
        spaceService.searchDentry(keyword, scope, cursor, limit, forward("searchDentry", callback,
                new Converter<SpaceSearchResult, SpaceSearchResult>() {
                    @Override
                    public SpaceSearchResult convert(SpaceSearchResult source) {
                        return source;
                    }
                }));
    }

    /** Deletes the entries, each space's at once, and drops them from this device's store. */
    public void removeDentries(final List<DentryModel> models, final AsyncCallback<Boolean> callback) {
        // A null or empty list succeeds at once; this is also what ends the recursion below.
        if (models == null || models.isEmpty()) {
            if (callback != null) {
                callback.onDataReceived(Boolean.TRUE);
            }
            return;
        }
        // The first entry's space decides which batch this call sends; entries of any other space
        // are set aside.
        final String spaceId = models.get(0).getSpaceId();
        final List<String> ids = new ArrayList<String>();
        final List<DentryModel> others = new ArrayList<DentryModel>();
        for (DentryModel model : models) {
            if (TextUtils.equals(spaceId, model.getSpaceId())) {
                ids.add(model.getServerId());
            } else {
                others.add(model);
            }
        }
        // Entries of other spaces go through this method again with no callback, so each space
        // gets its own request but only the first space's result reaches the caller. For example,
        // entries in spaces A, B, A, C give one request for A's two entries; the recursive call
        // sends B's and recurses once more for C.
        if (!others.isEmpty()) {
            removeDentries(others, null);
        }
        spaceService.removeDentries(NumberUtils.parseLong(spaceId, 0L), ids, forward("removeDentries", callback,
                new Converter<Boolean, Boolean>() {
                    @Override
                    public Boolean convert(Boolean source) {
                        // Runs only on success. It deletes from this device's store each entry of
                        // this batch's space that has a path. Entries of other spaces are left to
                        // their own call's converter.
                        for (DentryModel model : models) {
                            if (TextUtils.equals(spaceId, model.getSpaceId()) && model.getPath() != null) {
                                DatasourceCenter.getDentryDatasouce().deleteByPath(AccountUtils.getAccountName(),
                                        model.getSpaceId(), model.getPath(), true);
                            }
                        }
                        // Published after the local deletes, so anything reacting to "delete"
                        // already sees the store without those entries.
                        ConversationResultDispatcher.publish("delete");
                        return source;
                    }
                }));
    }

    public void getMediaInfo(long spaceId, long fileId, AsyncCallback<MediaInfo> callback) {
        // The media info of the file in that space is passed through unchanged; failures are
        // logged as getMediaInfo.
        spaceService.getMediaInfo(spaceId, fileId, forward("getMediaInfo", callback, new Converter<MediaInfo, MediaInfo>() {
            @Override
            public MediaInfo convert(MediaInfo source) {
                return source;
            }
        }));
    }

    public void fetchMediaInfo(long spaceId, long fileId, AsyncCallback<MediaInfo> callback) {
        // The same request as getMediaInfo, under another name.
        getMediaInfo(spaceId, fileId, callback);
    }

    public void postComment(String objectId, int domain, String domainParentId, int appId, Map<Long, String> atUsers,
                            String content, String atNames, String dataPack, AsyncCallback<CommentModel> callback) {
        // All the comment's fields go to the back end as given; the CommentModel answer reaches
        // the callback unchanged.
        likeService.addComment(objectId, domain, domainParentId, appId, atUsers, content, atNames, dataPack,
                forward("addComment", callback, new Converter<CommentModel, CommentModel>() {
                    @Override
                    public CommentModel convert(CommentModel source) {
                        return source;
                    }
                }));
    }

    /** The likes of an object; ListLikeCallback hands them on. */
    public void fetchLikeList(String objectId, int page, AsyncCallback<CommentListModel> callback) {
        likeService.listLike(objectId, page, new ListLikeCallback(this, callback));
    }

    /**
     * Every caller gets the same instance, created when the class loads.
     */
    public static ConversationSpaceIdFetcher getInstance() {
        return INSTANCE;
    }

    /** What the list shows beside the space's entries (edit locks), by entry server id; entries without one are left out. */
    public void listDentryExtMap(String spaceId, List<DentryModel> dentries,
                                 AsyncCallback<java.util.Map<String, com.alibaba.dingtalk.cspace.model.DentryExtModel>> callback) {
        List<String> ids = new java.util.ArrayList<String>();
        for (DentryModel dentry : dentries) {
            if (dentry != null && !TextUtils.isEmpty(dentry.getServerId())) {
                ids.add(dentry.getServerId());
            }
        }
        // With no usable id, an empty map is answered at once and no request is sent.
        if (ids.isEmpty()) {
            if (callback != null) {
                callback.onDataReceived(new java.util.HashMap<String, com.alibaba.dingtalk.cspace.model.DentryExtModel>());
            }
            return;
        }
        // The back end's answer goes to ListDentryExtCallback, which is handed a
        // DentryExtMapCallback holding the caller's callback and the full entry list.
        spaceService.listDentryExt(NumberUtils.parseLong(spaceId, 0L), ids,
                new ListDentryExtCallback(this, new DentryExtMapCallback(this, callback, dentries)));
    }

    /** The app's string of that resource id. */
    public static String getString(int resId) {
        // Reads through the context held by AppContextHolder, so static code such as fetchDentry's
        // check can get text without a context of its own.
        return AppContextHolder.getInstance().getContext().getString(resId);
    }

    /** Turns the folder's confidential mode on or off; the callback hears the folder's access group id. */
    public void setSafeMode(final String spaceId, final String folderId, long aclGroupId, boolean enabled,
                            final AsyncCallback<Long> callback) {
        // Both ids are parsed from text, with unreadable ones sent as 0; aclGroupId and enabled go
        // as given.
        ServiceLocator.getService(CSpaceAclService.class).setSafeMode(NumberUtils.parseLong(spaceId, 0L),
                NumberUtils.parseLong(folderId, 0L), aclGroupId, enabled, new LoadListener<Long>() {
                    @Override
                    public void onLoadSuccess(Long result) {
                        if (callback != null) {
                            callback.onDataReceived(result);
                        }
                        // Success is counted after the callback runs, under the key
                        // CSpaceAclService_setSafeMode.
                        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceAclService_setSafeMode");
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("SpaceRPC.setSafeMode",
                                ", spaceId: ", spaceId, ", folderId: ", folderId), code, reason, cause));
                        // The failure is counted under the same key, with the back end's code
                        // attached.
                        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceAclService_setSafeMode", "7001", code);
                    }
                });
    }

    /**
     * A space with its organisation, for naming it, from the back end; the callers keep what it answers
     * (SpaceOrgCache) and ask only for spaces they don't know yet, so every call asks the back end.
     */
    public void fetchSpace(final String spaceId, boolean cached, final AsyncCallback<SpaceOrgRecord> callback) {
        // The answer is a CsSpace, which onLoadSuccess copies into a SpaceOrgRecord.
        spaceService.getSpace(NumberUtils.parseLong(spaceId, 0L), new LoadListener<CsSpace>() {
            @Override
            public void onLoadSuccess(CsSpace result) {
                // A null answer is turned into a failure with the general failure text, so the
                // callback hears either a record or an exception.
                if (result == null) {
                    callback.onException("RESULT_NULL", getString(R.string.dt_cspace_fail_tip));
                    return;
                }
                SpaceOrgRecord record = new SpaceOrgRecord();
                // The requested id stands in when the answer carries no space id of its own.
                record.spaceId = TextUtils.isEmpty(result.spaceId) ? spaceId : result.spaceId;
                record.orgId = result.orgId;
                record.spaceType = result.spaceType;
                record.name = result.name;
                callback.onDataReceived(record);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // The caller hears of the failure before it is logged.
                callback.onException(code, reason);
                Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("SpaceRPC.getSpace",
                        ", spaceId: ", spaceId), code, reason, cause));
            }
        });
    }

    /** The id of the conversation's file space (made on first use); the callback hears it. */
    public void fetchSpaceId(final String conversationId, final int conversationType, final AsyncCallback<Long> callback) {
        // The back end gets the conversation id and type and answers the space id, which is passed
        // on unchanged before success is counted.
        ServiceLocator.getService(CSpaceService.class).generateConversationSpaceId(conversationId, conversationType,
                new LoadListener<Long>() {
                    @Override
                    public void onLoadSuccess(Long result) {
                        if (callback != null) {
                            callback.onDataReceived(result);
                        }
                        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_generateConversationSpaceId");
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                        // The log line names the conversation id and type so the failed
                        // conversation can be traced.
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("SpaceRPC.generateConversationSpaceId",
                                ", cid: ", conversationId, ", type: ", String.valueOf(conversationType)), code, reason, cause));
                        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_generateConversationSpaceId", "7001", code);
                    }
                });
    }

    /** A page of the user's recently used files. */
    public void listRecentFiles(int page, int size, AsyncCallback<RecentFileListModel> callback) {
        // Page and size go to the back end as given; the answer reaches the caller through
        // ListRecentFilesCallback.
        spaceService.listRecentFile(page, size, new ListRecentFilesCallback(this, callback));
    }

    /** Clears the user's recently used files. */
    public void deleteRecentFiles(AsyncCallback callback) {
        spaceService.deleteRecentFile(new DeleteRecentFileCallback(this, callback));
    }

    /** Whether a file may be sent out of its space (false for read-only group files). */
    public void checkShareable(String spaceId, String dentryId, AsyncCallback<Boolean> callback) {
        // An unreadable space id is sent as 0; the Boolean answer passes through unchanged, and
        // the log line names both ids.
        spaceService.checkDentryShareable(NumberUtils.parseLong(spaceId, 0L), dentryId,
                forward(AppStringUtils.join("checkDentryShareable: spaceId: ", spaceId, ", dentryId: ", dentryId), callback,
                        new Converter<Boolean, Boolean>() {
                            @Override
                            public Boolean convert(Boolean source) {
                                return source;
                            }
                        }));
    }

    /** The members of one kind (1003 members) of a folder's or file's access entries. */
    public void listAclMembers(String spaceId, String dentryId, long type, AsyncCallback<AclMembersModel> callback) {
        // The request carries only the space and entry ids; the member type travels with the ids
        // to ListAclCallback, which receives the answer.
        ServiceLocator.getService(CSpaceAclService.class).listAcl(NumberUtils.parseLong(spaceId, 0L), dentryId,
                new ListAclCallback(this, callback, type, spaceId, dentryId));
    }

    /** Makes a folder in a folder (path) of a space and keeps it on this device. */
    public void addFolder(final String spaceId, String parentPath, String name, AsyncCallback<DentryModel> callback) {
        spaceService.addFolder(NumberUtils.parseLong(spaceId, 0L), parentPath, name, forward("addFolder", callback,
                new Converter<SpaceDentry, DentryModel>() {
                    @Override
                    public DentryModel convert(SpaceDentry source) {
                        // toModel gives null for a null answer, and then nothing is set or saved
                        // and the callback gets null.
                        DentryModel model = toModel(source);
                        if (model != null) {
                            // Marked as a folder whatever type the answer carries.
                            model.setType("folder");
                            if (TextUtils.isEmpty(model.getSpaceId())) {
                                // The requested space id fills in when the answer has none, so the
                                // saved record belongs to a space.
                                model.setSpaceId(spaceId);
                            }
                            model.setAccountName(AccountUtils.getAccountName());
                            // Saved under the signed-in account before the callback hears of it,
                            // so the folder is already in the local store when the caller reacts.
                            DatasourceCenter.getDentryDatasouce().saveOrUpdate(model.getAccountName(), model);
                        }
                        return model;
                    }
                }));
    }
}
