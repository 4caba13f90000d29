// Stand-in for the mail SDK's cloud-space data sources: entries and folder sync states kept in memory for this run.
package com.alibaba.alimei.cspace.db.datasource;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.cspace.model.DentrySyncModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both stores are static singletons that lock on themselves, so their data lasts only for the
 * process. An entry matches when its space id equals the one asked for and the account names
 * agree, a null account on either side matching any. Folders are compared with a trailing slash
 * added, so "/a" and "/a/" name the same folder. Sync states are keyed by spaceId + '_' + path, so
 * space "s" and path "/a" give the key "s_/a".
 */
public class DatasourceCenter {

    private static final DentryStore DENTRIES = new DentryStore();
    private static final SyncStore SYNCS = new SyncStore();

    public static IDentryDatasource getDentryDatasouce() {
        return DENTRIES;
    }

    public static IDentrySyncDatasource getDentrySyncDatasource() {
        return SYNCS;
    }

    private static final class DentryStore implements IDentryDatasource {
        private final List<DentryModel> rows = new ArrayList<>();
        private long nextId = 1;

        private static String folder(String path) {
            return path == null || path.endsWith("/") ? path : path + "/";
        }

        private boolean in(DentryModel m, String accountName, String spaceId) {
            return TextUtils.equals(m.getSpaceId(), spaceId)
                    && (accountName == null || m.getAccountName() == null || accountName.equals(m.getAccountName()));
        }

        private DentryModel find(String accountName, String spaceId, String path) {
            for (DentryModel m : rows) {
                if (in(m, accountName, spaceId) && TextUtils.equals(m.getPath(), path)) return m;
            }
            return null;
        }

        private DentryModel byId(long id) {
            for (DentryModel m : rows) {
                if (m.getId() == id) return m;
            }
            return null;
        }

        @Override
        public synchronized long saveOrUpdate(String accountName, DentryModel model) {
            if (model.getAccountName() == null) model.setAccountName(accountName);
            DentryModel old = find(accountName, model.getSpaceId(), model.getPath());
            if (old != null && old != model) {
                model.setId(old.getId());
                rows.set(rows.indexOf(old), model);
            } else if (old == null) {
                model.setId(nextId++);
                rows.add(model);
            }
            return model.getId();
        }

        @Override
        public synchronized List<DentryModel> insertDentrys(String accountName, List<DentryModel> models) {
            for (DentryModel m : models) saveOrUpdate(accountName, m);
            return models;
        }

        @Override
        public synchronized DentryModel getDentryModel(String accountName, String spaceId, String path) {
            return find(accountName, spaceId, path);
        }

        @Override
        public synchronized boolean dentryExist(String accountName, String spaceId, String path) {
            return find(accountName, spaceId, path) != null;
        }

        @Override
        public synchronized void deleteByPath(String accountName, String spaceId, String path, boolean recursive) {
            String dir = folder(path);
            for (int i = rows.size() - 1; i >= 0; i--) {
                DentryModel m = rows.get(i);
                if (!in(m, accountName, spaceId)) continue;
                boolean child = TextUtils.equals(folder(m.getParentPath()), dir);
                boolean below = recursive && m.getPath() != null && dir != null && m.getPath().startsWith(dir)
                        && !m.getPath().equals(dir);
                boolean self = recursive && dir != null && dir.equals(folder(m.getPath()));
                if (child || below || self) rows.remove(i);
            }
        }

        private List<DentryModel> children(String accountName, String spaceId, String path, boolean ascending) {
            String dir = folder(path);
            List<DentryModel> out = new ArrayList<>();
            for (DentryModel m : rows) {
                if (in(m, accountName, spaceId) && TextUtils.equals(folder(m.getParentPath()), dir)) out.add(m);
            }
            if (!ascending) java.util.Collections.reverse(out);
            return out;
        }

        @Override
        public synchronized List<DentryModel> queryByPath(String accountName, String spaceId, String path,
                boolean ascending, int orderType, int position) {
            List<DentryModel> all = children(accountName, spaceId, path, true);
            int from = Math.max(0, position - 1);
            return from >= all.size() ? new ArrayList<DentryModel>() : new ArrayList<>(all.subList(from, all.size()));
        }

        @Override
        public synchronized List<DentryModel> queryByPath(String accountName, String spaceId, String path,
                int orderType, boolean ascending, String type) {
            List<DentryModel> out = new ArrayList<>();
            for (DentryModel m : children(accountName, spaceId, path, true)) {
                if (type == null || type.equals(m.getType())) out.add(m);
            }
            return out;
        }

        @Override
        public synchronized void loopUpdateSubFolder(String oldPath, String newPath, String accountName, String spaceId) {
            String from = folder(oldPath);
            String to = folder(newPath);
            if (from == null || to == null) return;
            for (DentryModel m : rows) {
                if (in(m, accountName, spaceId) && m.getPath() != null && m.getPath().startsWith(from)) {
                    m.setPath(to + m.getPath().substring(from.length()));
                }
            }
        }

        @Override
        public void notifyDataChanged(List<DentryModel> models, int changeType) {
            // The rows are already saved; no observer of this store registers in this program.
        }

        @Override
        public synchronized List<DentryModel> searchDentry(String keyword, int offset, int pageSize,
                List<String> spaceIds) {
            List<DentryModel> hits = new ArrayList<>();
            if (TextUtils.isEmpty(keyword)) return hits;
            String k = keyword.toLowerCase();
            for (DentryModel m : rows) {
                if (spaceIds != null && !spaceIds.isEmpty() && !spaceIds.contains(m.getSpaceId())) continue;
                if (m.getName() != null && m.getName().toLowerCase().contains(k)) hits.add(m);
            }
            int from = Math.min(Math.max(0, offset), hits.size());
            int to = pageSize > 0 ? Math.min(hits.size(), from + pageSize) : hits.size();
            return new ArrayList<>(hits.subList(from, to));
        }

        @Override
        public synchronized void updateCryptLocalUrl(long id, String cryptLocalUrl) {
            DentryModel m = byId(id);
            if (m != null) m.setCryptLocalUrl(cryptLocalUrl);
        }

        @Override
        public synchronized void updateCryptStatus(long id, boolean crypt) {
            DentryModel m = byId(id);
            if (m != null) m.setCrypt(crypt);
        }

        @Override
        public synchronized void removeLocalUrl(long id) {
            DentryModel m = byId(id);
            if (m != null) m.setLocalUrl(null);
        }
    }

    private static final class SyncStore implements IDentrySyncDatasource {
        private final Map<String, DentrySyncModel> states = new HashMap<>();

        @Override
        public synchronized DentrySyncModel getDentrySyncModel(String spaceId, String path) {
            return states.get(spaceId + '_' + path);
        }

        @Override
        public synchronized void saveOrUpdate(DentrySyncModel model) {
            states.put(model.getSpaceId() + '_' + model.getPath(), model);
        }
    }
}
