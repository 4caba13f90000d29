package unnamed;

import android.support.annotation.MainThread;

import com.alibaba.android.dingtalkim.models.ChatRecommendObject;

import java.util.Collection;

/**
 * 定义数据改变监听接口
 */
public interface RecommendChangeListener {

    /**
     * recommend data changed : Insert to recommend data collection
     *
     * @param data new Chat Recommend object
     */
    @MainThread
    void onInserted(Collection<ChatRecommendObject> data);

    /**
     * recommend data changed : remove from recommend data collection
     *
     * @param data need remove
     */
    @MainThread
    void onRemoved(Collection<ChatRecommendObject> data);

    /**
     * recommend data changed : clear recommend data collection
     */
    @MainThread
    void onCleared();
}
