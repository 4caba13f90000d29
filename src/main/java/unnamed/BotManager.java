package unnamed;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;

import java.util.List;

/**
 * The robots of groups: each call asks the back end's robot service and hands the answer, as the
 * app's bot objects, to the callback.
 */
public final class BotManager {
    private static final BotManager INSTANCE = new BotManager();

    /** The back end's bot service. */
    public interface BotIService extends IdlService {
        void getBotById(Long botId, CallbackAdapter<BotModel, BotModelObject> callback);

        void getBotByUid(Long botUid, CallbackAdapter<BotModel, BotModelObject> callback);

        void listGroupBots(String cid, CallbackAdapter<List<BotModel>, List<BotModelObject>> callback);

        void getBotLimit(String cid, CallbackAdapter<Integer, Integer> callback);
    }

    private BotManager() {
    }

    public static BotManager getInstance() {
        return INSTANCE;
    }

    public void getBotById(long botId, AsyncCallback<BotModelObject> callback) {
        ServiceLocator.get(BotIService.class).getBotById(botId, new BotAdapter(callback));
    }

    /** The robot whose user id this is (a robot speaks in chats as a user). */
    public void fetchBotModel(long botUid, AsyncCallback<BotModelObject> callback) {
        ServiceLocator.get(BotIService.class).getBotByUid(botUid, new BotAdapter(callback));
    }

    public void listGroupBots(String cid, AsyncCallback<List<BotModelObject>> callback) {
        ServiceLocator.get(BotIService.class).listGroupBots(cid,
                new CallbackAdapter<List<BotModel>, List<BotModelObject>>(callback) {
                    @Override
                    public List<BotModelObject> convert(List<BotModel> models) {
                        return BotModelObject.fromListIdl(models);
                    }
                });
    }

    /** The most robots the group may hold. */
    public void getBotLimit(String cid, AsyncCallback<Integer> callback) {
        ServiceLocator.get(BotIService.class).getBotLimit(cid, new CallbackAdapter<Integer, Integer>(callback));
    }

    private static final class BotAdapter extends CallbackAdapter<BotModel, BotModelObject> {
        BotAdapter(AsyncCallback<BotModelObject> callback) {
            super(callback);
        }

        @Override
        public BotModelObject convert(BotModel model) {
            return BotModelObject.fromIdl(model);
        }
    }
}
