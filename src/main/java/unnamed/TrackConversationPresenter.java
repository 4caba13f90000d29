/*
 * Loads the recent-conversation track list for a view. It takes a snapshot of models from the
 * conversation stack manager and fetches their IM conversations by id. Models whose conversation
 * is missing, hidden or itself a track conversation are dropped, and the rest go to the callback.
 * The inherited enabled flag is set when a load starts and cleared in onModelsLoaded, which every
 * path reaches, delivering null for each empty or failed case. Dropped models are deleted from the
 * stack manager only after the view has been given the result.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Track Conversation presenter
 */
public final class TrackConversationPresenter extends DefaultStateListener {

    private TrackCallbacks.ModelCallback view;

    public TrackConversationPresenter(TrackCallbacks.ModelCallback callback) {
        view = callback;
    }

    @Override
    public final void onStateChanged() {
        // Marks a load in progress; onModelsLoaded clears it on every path, including the
        // asynchronous callbacks.
        enabled = true;

        TrackLogger.logMessage("track", "TrackConversationPresenter.loadData:");
        TrackConversationStackManager RecentConversationStackManager
                = TrackManager.getInstance().getConversationModel();//get conversation model
        // With no manager or no stored models the view gets null rather than an empty list.
        if (RecentConversationStackManager == null) {
            onModelsLoaded(null);
        } else {
            // getModels returns a new ArrayList, so pruning below does not touch the manager's
            // cache; delete applies the removals afterwards.
            final List<ConversationTrackModel> models = RecentConversationStackManager.getModels();
            if (CollectionUtils.isEmpty(models)) {
                onModelsLoaded(null);
            } else {
                loadConversations(RecentConversationStackManager, new ArrayList<ConversationTrackModel>(), models);
            }
        }
    }

    /**
     * Prunes models in place and collects the pruned ones in realRemoved, so they can be deleted
     * from the manager in one call after the view is updated.
     */
    private void loadConversations(final TrackConversationStackManager RecentConversationStackManager, final List<ConversationTrackModel> realRemoved,
                                   final List<ConversationTrackModel> models) {
        if (CollectionUtils.isEmpty(models)) {
            onModelsLoaded(null);
        } else {
            // A set removes duplicate conversation ids; for example, three models sharing cid "a"
            // yield a single query id.
            final Set<String> cidSet = new HashSet<>();//get cidSet
            int count = models.size();
            for (int i = 0; i < count; i++) {
                if(models.get(i) == null){
                    continue;
                }
                cidSet.add(models.get(i).bizId);
            }
            final List<String> cidList = new ArrayList<>(cidSet);
            //get conversations
            IMEngine.getIMService(ConversationService.class)
                    .getConversations(new Callback<List<ConversationImpl>>() {

                        @Override
                        public void onSuccess(List<ConversationImpl> conversations) {
                            TrackLogger.logMessage("track", "TrackConversationPresenter.getConversations.onDataReceived:%s",
                                    conversations == null ? "null" : conversations.size());
                            // An empty result delivers null and deletes nothing, even though
                            // models exist.
                            if (CollectionUtils.isEmpty(conversations)) {
                                TrackLogger.logMessage("track", "TrackConversationPresenter.getConversations:empty");
                                onModelsLoaded(null);
                            } else {
                                // Indexes by conversation id so each model finds its conversation
                                // in constant time; a later entry with the same id replaces an
                                // earlier one.
                                final Map<String, ConversationImpl> map = new HashMap<>(conversations.size());
                                for (ConversationImpl conv : conversations) {
                                    if (conv == null) {
                                        continue;
                                    }
                                    map.put(conv.conversationId(), conv);
                                }
                                //iterator models
                                Iterator<ConversationTrackModel> iterator = models.iterator();
                                while (iterator.hasNext()) {
                                    ConversationTrackModel model = iterator.next();
                                    if (model == null) {
                                        continue;
                                    }
                                    // Models whose id was not returned get null here and are
                                    // removed with the hidden and track-tag ones.
                                    ConversationImpl conversation = map.get(model.bizId);
                                    if (conversation == null
                                            || ConversationImpl.isHide(conversation)
                                            || TrackConversationUtils.isTrackConversation(conversation)
                                            ) {
                                        // Removing through the iterator shrinks the list during
                                        // traversal without a ConcurrentModificationException.
                                        iterator.remove();
                                        realRemoved.add(model);
                                        continue;
                                    }
                                    // The display wrapper is stored on the model and the view
                                    // receives it.
                                    model.conversation = DingtalkConversation.castToDisplay(conversation);//cast to display conversation
                                    int convType = model.conversation.mConversation.type();//check conversation type
                                    // Only for conversation types 1 and 3, and only when no
                                    // profile is set yet, the peer uid is resolved and the cached
                                    // contact profile attached.
                                    if (model.userProfile == null
                                            && (convType == 1 || convType == 3)) {
                                        long uid = IMInterface.getInstance().getPeerUid(model.conversation.mConversation.conversationId());
                                        model.userProfile = ContactInterface.getInstance().getCachedUserProfile(uid);
                                    }
                                }
                                //loaded
                                TrackLogger.logMessage("track", "TrackConversationPresenter.loadData:%s", models.size());
                                // The view is updated first; delete then removes the pruned models
                                // from the cache at once and schedules the database delete on the
                                // db thread.
                                onModelsLoaded(models);
                                RecentConversationStackManager.delete(realRemoved);
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            TrackLogger.logMessage("track", "TrackConversationPresenter.getConversations.onException:%s,%s", code, reason);
                            // A failure delivers null, so neither the view nor the enabled flag is
                            // left waiting.
                            onModelsLoaded(null);
                        }

                        @Override
                        public void onProgress(List<ConversationImpl> data, int progress) {

                        }
                    }, cidList);
        }
    }

    /**
     * Single exit for every load path: it clears enabled, then passes the models, possibly null,
     * to the callback if one was given.
     */
    void onModelsLoaded(List<ConversationTrackModel> models) {
        enabled = false;
        if (view != null) {
            view.onModelsLoaded(models);
        }
    }

}
