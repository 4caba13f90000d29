package unnamed;

import com.alibaba.android.dingtalkim.models.ChatRecommendObject;
import com.alibaba.wukong.Callback;

import java.util.Collection;

/** The chat recommendations in the user's database, through the registered recommend table source. */
public final class DbRecommendDataSource implements TypedDataSource<ChatRecommendObject> {

    private static ChatRecommendDataSource table() {
        return (ChatRecommendDataSource) ChatRecommendSourceRegistry.SingletonHolder.INSTANCE.getDataSource("ChatRecommendSourceImpl");
    }

    /** All rows in list order, on the calling thread; null when they can't be read. */
    @Override
    public void load(Callback<Collection<ChatRecommendObject>> callback) {
        Collection<ChatRecommendObject> all = table().getAllRecommends();
        if (callback != null) {
            callback.onSuccess(all);
        }
    }

    @Override
    public int insert(Collection<ChatRecommendObject> data) {
        return table().insert3(data);
    }

    @Override
    public int remove(Collection<ChatRecommendObject> data) {
        return table().delete(data);
    }

    @Override
    public int clear() {
        return table().deleteAll();
    }
}
