/*
 * Keeps one in-memory history list, newest first, shared by all callers through a single instance,
 * and mirrors it as JSON in private preferences under a key of the current user. load replaces the
 * list from storage and announces it with a local broadcast. addHistory updates the list and saves
 * it. getHistories copies out the items whose model type falls in a bit mask. Each compound step
 * on the list in this class holds its lock.
 */
package com.alibaba.android.search.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.search.model.BaseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The signed-in user's search history, newest first, kept in preferences under a key of the user.
 * Each history tab reads the items of its kinds (a bit mask: 1 contacts, 2 groups, 4 keywords,
 * 8 functions, 16 suggestions).
 */
public class SearchHistoryManager {
    /**
     * addHistory trims the list back to this many items, dropping the oldest.
     */
    static final int MAX_ITEMS = 30;
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    /** One search of the history: what was found or searched, and when. */
    public static class HistoryItem {
        public BaseModel model;
        public long timestamp;

        public HistoryItem(BaseModel model, long timestamp) {
            this.model = model;
            this.timestamp = timestamp;
        }
    }

    /**
     * Written after the list is filled. As a volatile write, it makes the filled list visible to
     * any thread that then reads true.
     */
    public volatile boolean loaded;
    public final List<HistoryItem> histories = Collections.synchronizedList(new ArrayList<HistoryItem>());
    /**
     * Compares b to a, so larger timestamps sort first: 9 comes before 5.
     */
    public final Comparator<HistoryItem> timestampComparator = new Comparator<HistoryItem>() {
        @Override
        public int compare(HistoryItem a, HistoryItem b) {
            return Long.compare(b.timestamp, a.timestamp);
        }
    };

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public static String getStorageKey() {
        // Depends on the current uid, so another signed-in user reads and writes a separate
        // history.
        return "search_history_" + UserAccountManager.getInstance().getCurrentUid();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("pref_search_history", Context.MODE_PRIVATE);
    }

    /** Reads the stored history, then tells the search pages (ACTION_SEARCH_HISTORY_LOADED). */
    public void load() {
        // A missing entry leaves items null, which clears the list rather than failing.
        String json = prefs().getString(getStorageKey(), null);
        List<HistoryItem> items = json == null ? null
                : new Gson().<List<HistoryItem>>fromJson(json, new TypeToken<List<HistoryItem>>() { }.getType());
        synchronized (histories) {
            histories.clear();
            if (items != null) {
                histories.addAll(items);
            }
            // Sorting here restores newest-first order whatever order the stored JSON had.
            Collections.sort(histories, timestampComparator);
        }
        loaded = true;
        Context context = AppContextHolder.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_SEARCH_HISTORY_LOADED"));
    }

    public void saveHistories(String key, List<HistoryItem> items) {
        String json;
        synchronized (histories) {
            // The copy is taken under the lock because addHistory passes the live list, which
            // another thread could change while Gson walks it.
            json = new Gson().toJson(new ArrayList<HistoryItem>(items));
        }
        // apply writes the preference in the background and does not report failure.
        prefs().edit().putString(key, json).apply();
    }

    /** Puts a search at the front of the history, replacing an older one of the same name and kind. */
    public void addHistory(BaseModel model) {
        if (model == null || model.getModelType() == null) {
            return;
        }
        synchronized (histories) {
            // Walks backwards so removing index i does not shift the items still to be checked. A
            // model matches only on equal type, name and keyword.
            for (int i = histories.size() - 1; i >= 0; i--) {
                BaseModel old = histories.get(i).model;
                if (old != null && old.getModelType() == model.getModelType()
                        && android.text.TextUtils.equals(old.getName(), model.getName())
                        && android.text.TextUtils.equals(old.getKeyword(), model.getKeyword())) {
                    histories.remove(i);
                }
            }
            histories.add(0, new HistoryItem(model, AppUtils.currentTime()));
            // With 31 items after the insert, one removal from the end drops the oldest.
            while (histories.size() > MAX_ITEMS) {
                histories.remove(histories.size() - 1);
            }
        }
        saveHistories(getStorageKey(), histories);
    }

    public List<BaseModel.ModelType> getModelTypes(int historyKey) {
        List<BaseModel.ModelType> types = new ArrayList<BaseModel.ModelType>();
        // Each set bit adds its kinds, so key 5 (1 | 4) yields the six contact types plus Msg, and
        // key 0 yields none.
        if ((historyKey & 1) != 0) {
            types.addAll(Arrays.asList(BaseModel.ModelType.Friend, BaseModel.ModelType.OrgContact, BaseModel.ModelType.LocalContact,
                    BaseModel.ModelType.RecommendContact, BaseModel.ModelType.LocalEmployee, BaseModel.ModelType.NewRetailMember));
        }
        if ((historyKey & 2) != 0) {
            types.add(BaseModel.ModelType.Group);
        }
        if ((historyKey & 4) != 0) {
            types.add(BaseModel.ModelType.Msg);
        }
        if ((historyKey & 8) != 0) {
            types.add(BaseModel.ModelType.Function);
        }
        if ((historyKey & 16) != 0) {
            types.add(BaseModel.ModelType.SuggestionGuide);
        }
        return types;
    }

    /** A new list (the caller may take items out of it) of the history items of the key's kinds, newest first. */
    public List<HistoryItem> getHistories(int historyKey) {
        List<BaseModel.ModelType> types = getModelTypes(historyKey);
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        synchronized (histories) {
            // Iterating a synchronized list needs the lock held by hand. The copy keeps the list's
            // newest-first order.
            for (HistoryItem item : histories) {
                if (item != null && item.model != null && types.contains(item.model.getModelType())) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
