/*
 * Contract for emotion storage keyed by user number: list a user's emotions, insert one or many,
 * and update a user's stored emotion ID list, with a success flag for the batch calls.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

import java.util.List;

public interface EmotionDataSource {

    /**
     * @return emotion entry
     */
    List<EmotionDetailObject> getEmotions(long userNo);

    /**
     * 插入emotion
     *
     * @param emotion emotion
     */
    int insert(EmotionDetailObject emotion);

    /**
     * 更新指定字段的值
     */
    boolean updateEmotionIds(long userNo, List<Long> emotionIds);

    /**
     * 插入emotions
     */
    boolean insertAll(List<EmotionDetailObject> emotions);
}
