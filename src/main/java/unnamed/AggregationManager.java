/*
 * Keeps one process-wide set of conversation aggregations in step with the IM conversation
 * service. The first getInstance call builds the manager. Its constructor fills the list from
 * AggregationFactory and then subscribes two listeners to ConversationService. Most callbacks copy
 * the incoming list with ListUtil.copy and pass it to every aggregation in list order through
 * update, add, remove or refresh. Group removal and tag changes instead edit each aggregation's
 * conversationMap directly, and call notifyDataChanged(true) only when something changed. The two
 * query methods return true as soon as any aggregation matches.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.aggregation.AggregationType;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar4;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *This is entrance class of aggregation, which wraps all the aggregation and serve as a wrapper/proxy.
 */
public class AggregationManager {

    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a reference to a
     * manager whose constructor has not finished.
     */
    private static volatile AggregationManager instance;

    /*
     *  a list of aggregation
     */
    public List<Aggregation> aggregations = new CopyOnWriteArrayList<>();

    /*
     * 会话更新监听器
     */
    private ConversationChangeListener conversationChangeListener = new ConversationChangeListener() {

        @Override
        public final void onLatestMessageChanged(List<Conversation> conversations) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                // Each callback works on one copy of the service's list, and that same copy is
                // shared by every aggregation in the loop.
                List<Conversation> items = ListUtil.copy(conversations);
                // The copy-on-write list is iterated over a snapshot, so aggregations added or
                // cleared while the loop runs do not affect it or throw
                // ConcurrentModificationException.
                for (final Aggregation aggregation : aggregations) {
                    aggregation.update(items);
                }
            }
        }

        // Unread-count changes, draft changes and notification changes are handled the same way as
        // latest-message changes: every aggregation's update gets the shared copy.
        @Override
        public final void onUnreadCountChanged(List<Conversation> conversations) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<Conversation> items = ListUtil.copy(conversations);
                for (final Aggregation aggregation : aggregations) {
                    aggregation.update(items);
                }
            }
        }

        @Override
        public final void onDraftChanged(List<Conversation> conversations) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<Conversation> items = ListUtil.copy(conversations);
                for (final Aggregation aggregation : aggregations) {
                    aggregation.update(items);
                }
            }
        }

        @Override
        public final void onGroupRemoved(List<String> conversationIds) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<String> items = ListUtil.copy(conversationIds);
                for (final Aggregation aggregation : aggregations) {
                    // Reset for each aggregation, so each one is notified only for ids it actually
                    // held.
                    boolean isChange = false;
                    // Guards against a null copy; an empty copy skips the aggregation without a
                    // notification.
                    if (items != null && !items.isEmpty()) {
                        for (Iterator<String> iterator = items.iterator(); iterator.hasNext(); ) {
                            String cid = iterator.next();
                            if (aggregation.conversationMap.containsKey(cid)) {
                                aggregation.conversationMap.remove(cid);
                                // Dropping the id from the shared copy means aggregations later in
                                // the list never check it. With ids [a, b], if the first
                                // aggregation holds a, the second one only looks at b.
                                iterator.remove();
                                isChange = true;
                            }
                        }
                        // One notification per aggregation after the whole batch, not one per
                        // removed id.
                        if (isChange) {
                            aggregation.notifyDataChanged(true);
                        }
                    }
                }
            }
        }

        @Override
        public final void onTagChanged(List<Conversation> conversations) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<Conversation> items = ListUtil.copy(conversations);
                for (final Aggregation aggregation : aggregations) {
                    boolean isChange = false;
                    if (items != null && !items.isEmpty()) {
                        for (Conversation change : items) {
                            //空指针过滤
                            if (change != null && !TextUtils.isEmpty(change.conversationId())) {
                                //是否为可聚合会话，如果为可聚合会话，则添加或更新；如果不为可聚合会话，移除该会话
                                if (aggregation.isAggregatable(change)) {
                                    // put both inserts and replaces, so a tag change can bring a
                                    // conversation into an aggregation or swap in its newer
                                    // object; either way it counts as a change.
                                    aggregation.conversationMap.put(change.conversationId(), change);
                                    isChange = true;
                                } else if (aggregation.conversationMap.containsKey(change.conversationId())) {
                                    // A conversation that is no longer aggregatable is dropped
                                    // only if this aggregation held it. One it never held changes
                                    // nothing and triggers no notification.
                                    aggregation.conversationMap.remove(change.conversationId());
                                    isChange = true;
                                }
                            }
                        }
                        if (isChange) {
                            aggregation.notifyDataChanged(true);
                        }
                    }
                }
            }
        }

        @Override
        public final void onNotificationChanged(List<Conversation> conversations) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<Conversation> items = ListUtil.copy(conversations);
                for (final Aggregation aggregation : aggregations) {
                    aggregation.update(items);
                }
            }
        }
    };


    /*
     * 会话移除或增加的监听器
     */
    private ConversationListener conversationListener = new ConversationListener() {
        @Override
        public final void onAdded(List<Conversation> list) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<Conversation> items = ListUtil.copy(list);
                for (final Aggregation aggregation : aggregations) {
                    aggregation.add(items);
                }
            }
        }

        @Override
        public final void onRemoved(List<Conversation> list) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {
                List<Conversation> items = ListUtil.copy(list);
                for (final Aggregation aggregation : aggregations) {
                    aggregation.remove(items);
                }
            }
        }

        @Override
        public final void onRefreshed(List<Conversation> list) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!aggregations.isEmpty()) {

                List<Conversation> items = ListUtil.copy(list);
                for (final Aggregation aggregation : aggregations) {
                    aggregation.refresh(items);
                }
            }
        }
    };


    /**
     * The aggregations are created before the listeners are registered, so the first callback
     * already finds a filled list.
     */
    private AggregationManager() {
        initAggregations();
        // receive added, removed and refreshed conversations
        IMEngine.getIMService(ConversationService.class).addConversationListener(conversationListener);
        // receive changes
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(conversationChangeListener);
    }

    /**
     * Appends one aggregation per type and skips any type for which the factory returns null. The
     * order Shopping, CampusHr, CampusStudent is the order in which callbacks reach the
     * aggregations and queries test them. Each call appends new instances without checking what
     * the list already holds.
     */
    public void initAggregations(){
        dex2jar4.b(dex2jar4.a() ? 1 : 0);

        //购物聚合类
        Aggregation shopping = AggregationFactory.createAggregation(AggregationType.Shopping);
        if (shopping != null) {
            this.aggregations.add(shopping);
        }

        //校园招聘聚合类
        Aggregation campusHr = AggregationFactory.createAggregation(AggregationType.CampusHr);
        if (campusHr != null) {
            this.aggregations.add(campusHr);
        }

        //校园招聘聚合类
        Aggregation campusStudent = AggregationFactory.createAggregation(AggregationType.CampusStudent);
        if (campusStudent != null) {
            this.aggregations.add(campusStudent);
        }
    }

    public static AggregationManager getInstance() {

        // The unsynchronized first check skips the lock once the manager exists. The second check
        // inside the lock stops two threads that both saw null from each building a manager and
        // registering the listeners twice.
        if(instance == null) {
            synchronized(AggregationManager.class){
                if(instance == null) {
                    instance = new AggregationManager();
                }
            }
        }

        return instance;
    }

    /*
     * 清除所有聚合
     */
    public void destroy() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Each aggregation is destroyed before the list is emptied. Afterwards every listener
        // callback finds an empty list and does nothing, and both queries return false.
        for (final Aggregation aggregation : aggregations) {
            aggregation.destroy();
        }
        aggregations.clear();
    }

    /**
     * Lets callers push a conversation list to every aggregation's refresh outside the service
     * callbacks, copying it the same way onRefreshed does.
     */
    public final void refreshAll(List<Conversation> list) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!aggregations.isEmpty()) {
            List<Conversation> items = ListUtil.copy(list);
            for (final Aggregation aggregation : aggregations) {
                aggregation.refresh(items);
            }
        }
    }

    /*
     * 判断一个会话是否属于某一个聚合类
     */
    public final boolean isInAggregation(Conversation conversation) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!aggregations.isEmpty()) {
            Iterator<Aggregation> iterator = aggregations.iterator();
            Aggregation aggregation;
            // Walks the list until some aggregation's contains returns true. It returns true at
            // the first match and false once the iterator runs out; an empty list returns false
            // before the loop.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                aggregation = iterator.next();
            } while (!aggregation.contains(conversation));
            return true;
        }
        return false;
    }

    /*
     * 判断一个会话是否能够属于某一个聚合类
     */
    public final boolean isAggregatable(Conversation conversation) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!aggregations.isEmpty()) {
            Iterator<Aggregation> iterator = aggregations.iterator();
            Aggregation aggregation;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                aggregation = iterator.next();
            } while (!aggregation.isAggregatable(conversation));
            return true;
        }
        return false;
    }

}
