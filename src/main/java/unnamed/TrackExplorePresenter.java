/*
 * Loads the explore track list for one model type. It takes a snapshot from the matching explore
 * stack manager, fetches IM conversations for the models' ids, and prunes models whose
 * conversation is missing, hidden or a track conversation. On the db thread it then reads each
 * remaining model's local message by conversation id and track id. Models whose message is
 * missing, recalled, shielded or deleted are dropped; the rest get the message attached. The list
 * goes to the callback and the dropped models are deleted from the manager. The inherited enabled
 * flag is set at the start of a load and cleared in onModelsLoaded.
 */
package unnamed;

import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Track Explore presenter
 */
public class TrackExplorePresenter extends DefaultStateListener {

    /**
     * Selects which stack manager TrackManager returns; the three shown subclasses fix it to 3, 4
     * or 5.
     */
    private int modelType;
    private TrackCallbacks.ModelCallback view;

    TrackExplorePresenter(TrackCallbacks.ModelCallback callback, int TrackModelType) {
        modelType = TrackModelType;
        view = callback;
    }

    @Override
    public final void onStateChanged() {
        enabled = true;

        TrackLogger.logMessage("track", "TrackExplorePresenter.loadData:%s", modelType);
        TrackStackManager manager = TrackManager.getInstance().getModelByType(modelType);
        // The instanceof test also fails on null, so an unknown type, or a manager of another
        // kind, delivers null.
        if (!(manager instanceof TrackExploreStackManager)) {
            onModelsLoaded(null);
        } else {
            final TrackExploreStackManager recentExploreStackManager = (TrackExploreStackManager) manager;
            // getModels returns a copy, so the in-place pruning below leaves the manager's cache
            // alone until delete is called.
            List<MessageTrackModel> models = recentExploreStackManager.getModels();
            if (CollectionUtils.isEmpty(models)) {
                onModelsLoaded(null);
            } else {
                loadConversations(recentExploreStackManager, new ArrayList<MessageTrackModel>(), models);
            }
        }
    }

    private void loadConversations(final TrackExploreStackManager recentExploreStackManager, final List<MessageTrackModel> realRemoved,
                                   final List<MessageTrackModel> models) {
        if (CollectionUtils.isEmpty(models)) {
            onModelsLoaded(null);
        } else {
            // A set removes duplicate conversation ids, since several message models can belong to
            // one conversation.
            final Set<String> cidSet = new HashSet<>(); //get CID
            int count = models.size();
            for (int i = 0; i < count; i++) {
                if(models.get(i) == null){
                    continue;
                }
                cidSet.add(models.get(i).bizId);
            }
            final List<String> cidList = new ArrayList<>(cidSet);
            //get conversations
            IMEngine.getIMService(ConversationService.class).getConversations(new NoOpCallback<List<ConversationImpl>>() {

                @Override
                public void onProgress(List<ConversationImpl> data, int progress) {

                }

                @Override
                public void onSuccess(List<ConversationImpl> conversations) {
                    TrackLogger.logMessage("track", "TrackExplorePresenter.getConversations.onDataReceived:%s",
                            conversations == null ? "null" : conversations.size());
                    // An empty conversation result delivers null and deletes nothing.
                    if (CollectionUtils.isEmpty(conversations)) {
                        TrackLogger.logMessage("track", "TrackExplorePresenter.getConversations:empty");
                        onModelsLoaded(null);
                    } else if(!enabled){
                        enabled = true;
                        // Indexes conversations by id; a later entry with the same id replaces an
                        // earlier one.
                        final Map<String, ConversationImpl> map = new HashMap<>(conversations.size());
                        for (ConversationImpl conv : conversations) {
                            if (conv == null) {
                                continue;
                            }
                            map.put(conv.conversationId(), conv);
                        }
                        Iterator<MessageTrackModel> iterator = models.iterator();
                        while (iterator.hasNext()) {
                            MessageTrackModel model = iterator.next();
                            if (model == null) {
                                continue;
                            }
                            ConversationImpl conversation = map.get(model.bizId);
                            // Models whose conversation was not returned, is hidden or carries the
                            // track tag are removed through the iterator and kept in realRemoved.
                            if (conversation == null
                                    || ConversationImpl.isHide(conversation) //隐藏会话
                                    || TrackConversationUtils.isTrackConversation(conversation)) {
                                iterator.remove();
                                realRemoved.add(model);
                                continue;
                            }
                        }
                        /*
                        Get mids and find the corresponding local messages.
                         */
                        TrackThreadUtil.runInDbThread(new Runnable() {
                            @Override
                            public void run() {
                                // Message reads, delivery to the callback and deletion all happen
                                // on the db thread, so the view is called from that thread.
                                Map<Long, Message> messages = new HashMap<>();
                                // Groups track ids by conversation so each conversation needs one
                                // query; for example, models (a,10), (a,11), (b,7) become
                                // a→[10,11] and b→[7].
                                Map<String, List<Long>> map = new HashMap<>();  //cid and mid map
                                for (MessageTrackModel model : models) {
                                    // Models with no conversation id or a negative track id add no
                                    // lookup; the loop below removes any model for which no
                                    // message was found.
                                    if (model == null || TextUtils.isEmpty(model.bizId) || model.computeTrackId() < 0) {
                                        continue;
                                    }
                                    List<Long> mids = map.get(model.bizId);
                                    if (mids == null) {
                                        mids = new ArrayList<>();
                                        map.put(model.bizId, mids);
                                    }
                                    mids.add(model.computeTrackId());
                                }
                                Iterator<Map.Entry<String, List<Long>>> iterator = map.entrySet().iterator(); //get messages and store to map
                                while (iterator.hasNext()) {
                                    Map.Entry<String, List<Long>> entry = iterator.next();
                                    String cid = entry.getKey();
                                    List<Long> mids = entry.getValue();
                                    if (TextUtils.isEmpty(cid) || CollectionUtils.isEmpty(mids)) {
                                        continue;
                                    }
                                    // One local query per conversation, covering all of its
                                    // message ids at once.
                                    List<Message> msgList = IMEngine.getIMService(MessageService.class).getLocalMessages(cid, mids);
                                    if (CollectionUtils.isEmpty(msgList)) {
                                        // A conversation with no local messages is only logged;
                                        // its models then find nothing below and are removed.
                                        TrackLogger.logMessage("track", "IMModule.getInstance().getMessageCache().getMessages return empty");
                                        continue;
                                    }
                                    for (Message msg : msgList) {
                                        // Keyed by message id alone, so the lookup below does not
                                        // check which conversation a message came from.
                                        messages.put(msg.messageId(), msg);
                                    }
                                }
                                Iterator<MessageTrackModel> modelIterator = models.iterator(); //iterator models
                                while (modelIterator.hasNext()) {
                                    MessageTrackModel model = modelIterator.next();
                                    if (model == null) {
                                        continue;
                                    }
                                    // The track id serves as the message id for the lookup.
                                    Message message = messages.get(model.computeTrackId()); //get message
                                    // A model is dropped when its message is missing, recalled,
                                    // shielded or in DELETED status; otherwise the message is
                                    // attached to it.
                                    boolean remove = (null == message //Missing message
                                            || (message != null && (message != null && (message.recallStatus() != 0 || message.shieldStatus() != 0)))
                                            || message.status() == Message.MessageStatus.DELETED) ? true : false;
                                    if (remove) { // Remove message
                                        modelIterator.remove();
                                        realRemoved.add(model);
                                    } else {  //Save message
                                        model.message = message;
                                    }
                                }
                                // Delivery comes before deletion; delete removes the models from
                                // the cache at once and schedules the database delete.
                                onModelsLoaded(models);
                                recentExploreStackManager.delete(realRemoved);
                            }
                        });
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    TrackLogger.logMessage("track", "TrackExplorePresenter.getConversations.onException:%s,%s", code, reason);
                    // Only a load still marked in progress delivers null on failure.
                    if (enabled) {
                        onModelsLoaded(null);
                    }
                }
            }, cidList);
        }
    }

    /**
     * Logs the size, clears enabled and forwards the list, possibly null, to the callback if one
     * exists.
     */
    void onModelsLoaded(List<MessageTrackModel> models) {
        TrackLogger.logMessage("track", "TrackExplorePresenter.mView.update:%s", models == null ? "null" : models.size());
        enabled = false;
        if (view != null) {
            view.onModelsLoaded(models);
        }
    }

}
