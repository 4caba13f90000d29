package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.TopicEmotionObject;

import unnamed.CallbackAdapter;
import unnamed.IdlService;
import unnamed.ReportEmotionModel;

/** The back end's sticker resources: a topic's sticker, a third party's sticker, and reports of stickers. */
public interface ImgResIService extends IdlService {
    void getTopicEmotionDetail(Long topicId, Long emotionId, CallbackAdapter<TopicEmotionObject, Object> callback);

    void getDynamicEmotion(String emotionId, CallbackAdapter<DynamicEmotionObject, Object> callback);

    void reportEmotion(ReportEmotionModel model, CallbackAdapter<Boolean, Object> callback);
}
