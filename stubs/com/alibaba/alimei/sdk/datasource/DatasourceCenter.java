// Stand-in for the mail SDK's data sources: the folders and mails of this device's accounts, kept in memory for the run.
package com.alibaba.alimei.sdk.datasource;

import android.text.TextUtils;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MailCount;

public class DatasourceCenter {

    private static final Store STORE = new Store();

    public static MessageDatasource getMessageDatasource() {
        return STORE;
    }

    private static final class Store implements MessageDatasource {
        private static final int[] TYPES = {0, 3, 4, 5, 6, 7};
        private static final String[] NAMES = {"Inbox", "Drafts", "Outbox", "Sent", "Trash", "Junk"};

        private final Map<String, List<FolderModel>> folders = new HashMap<>();
        private final Map<String, Map<String, MailDetailModel>> mails = new LinkedHashMap<>();

        /**
         * Each account gets the same six folders on first use, with ids 1 to 6 and server ids that
         * are the upper-cased names, whatever the account holds on its mail server; the SDK lists
         * the folders that the server has.
         */
        private List<FolderModel> folders(String accountName) {
            List<FolderModel> list = folders.get(accountName);
            if (list == null) {
                list = new ArrayList<>();
                for (int i = 0; i < TYPES.length; i++) {
                    FolderModel f = new FolderModel();
                    f.id = i + 1;
                    f.type = TYPES[i];
                    f.name = NAMES[i];
                    f.serverId = NAMES[i].toUpperCase();
                    list.add(f);
                }
                folders.put(accountName, list);
            }
            return list;
        }

        private Map<String, MailDetailModel> mails(String accountName) {
            Map<String, MailDetailModel> m = mails.get(accountName);
            if (m == null) {
                m = new LinkedHashMap<>();
                mails.put(accountName, m);
            }
            return m;
        }

        @Override
        public synchronized Map<String, MailCount> queryNewMailCounts() {
            Map<String, MailCount> counts = new HashMap<>();
            for (Map.Entry<String, Map<String, MailDetailModel>> e : mails.entrySet()) {
                MailCount c = new MailCount();
                for (MailDetailModel m : e.getValue().values()) {
                    if (m.isRead) continue;
                    c.unreadCount++;
                    if (m.folderType == 0) c.newCount++;
                }
                counts.put(e.getKey(), c);
            }
            return counts;
        }

        @Override
        public synchronized List<FolderModel> queryFolders(String accountName) {
            return new ArrayList<>(folders(accountName));
        }

        @Override
        public synchronized void saveMail(String accountName, MailDetailModel mail) {
            for (FolderModel f : folders(accountName)) {
                if (f.id == mail.folderId || (mail.folderId == 0 && f.type == mail.folderType)) {
                    mail.folderId = f.id;
                    mail.folderType = f.type;
                }
            }
            if (mail.serverId == null) mail.serverId = accountName + ":" + System.nanoTime();
            mails(accountName).put(mail.serverId, mail);
        }

        @Override
        public synchronized MailDetailModel queryMail(String accountName, String serverId) {
            if (accountName != null) return mails(accountName).get(serverId);
            for (Map<String, MailDetailModel> m : mails.values()) {
                if (m.containsKey(serverId)) return m.get(serverId);
            }
            return null;
        }

        @Override
        public synchronized int changeReadStatus(String accountName, boolean read, List<String> serverIds) {
            int n = 0;
            for (String id : serverIds) {
                MailDetailModel m = queryMail(accountName, id);
                if (m != null) {
                    m.isRead = read;
                    n++;
                }
            }
            return n;
        }

        private static boolean has(String text, String k) {
            return text != null && text.toLowerCase().contains(k);
        }

        private static boolean has(AddressModel a, String k) {
            return a != null && (has(a.address, k) || has(a.alias, k));
        }

        private static boolean has(List<AddressModel> list, String k) {
            if (list != null) {
                for (AddressModel a : list) {
                    if (has(a, k)) return true;
                }
            }
            return false;
        }

        @Override
        public synchronized List<MailDetailModel> queryFolderMails(String accountName, String folderServerId, int offset, int limit) {
            long folderId = -1;
            for (FolderModel f : folders(accountName)) {
                if (f.serverId.equals(folderServerId)) folderId = f.id;
            }
            List<MailDetailModel> list = new ArrayList<>();
            for (MailDetailModel m : mails(accountName).values()) {
                if (m.folderId == folderId) list.add(m);
            }
            Collections.sort(list, new Comparator<MailDetailModel>() {
                @Override
                public int compare(MailDetailModel a, MailDetailModel b) {
                    return Long.compare(b.timeStamp, a.timeStamp);
                }
            });
            int from = Math.max(0, Math.min(offset, list.size()));
            return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(0, limit))));
        }

        @Override
        public synchronized List<MailDetailModel> searchMails(String accountName, String keyword, int searchType,
                int offset, int limit) {
            List<MailDetailModel> hits = new ArrayList<>();
            if (TextUtils.isEmpty(keyword)) return hits;
            String k = keyword.toLowerCase();
            for (MailDetailModel m : mails(accountName).values()) {
                boolean from = has(m.from, k);
                boolean to = has(m.to, k) || has(m.cc, k);
                boolean subject = has(m.subject, k);
                boolean body = has(m.textContent, k) || has(m.htmlContent, k);
                boolean attachment = false;
                if (m.attachmentNames != null) {
                    for (String name : m.attachmentNames) attachment |= has(name, k);
                }
                boolean hit;
                switch (searchType) {
                    case 1: hit = body; break;
                    case 2: hit = subject; break;
                    case 3: hit = from; break;
                    case 4: hit = to; break;
                    case 5: case 7: hit = from || to; break;
                    case 6: hit = attachment; break;
                    default: hit = from || to || subject || body || attachment; break;
                }
                if (hit) hits.add(m);
            }
            Collections.sort(hits, new Comparator<MailDetailModel>() {
                @Override
                public int compare(MailDetailModel a, MailDetailModel b) {
                    return Long.compare(b.timeStamp, a.timeStamp);
                }
            });
            int from = Math.min(Math.max(0, offset), hits.size());
            int to = limit > 0 ? Math.min(hits.size(), from + limit) : hits.size();
            return new ArrayList<>(hits.subList(from, to));
        }
    }
}
