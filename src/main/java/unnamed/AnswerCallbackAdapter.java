/*
 * Supplies CallbackAdapter with the conversion from a raw SvcGroupAnswerResult to the AnswerObject
 * the wrapped AsyncCallback expects, leaving it wholly to AnswerObject.fromIdl.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.svcgrp.object.AnswerObject;

public final class AnswerCallbackAdapter extends CallbackAdapter<SvcGroupAnswerResult, AnswerObject> {
    public AnswerCallbackAdapter(final AsyncCallback<AnswerObject> dataCallback3) {
        super(dataCallback3);
    }
    
    @Override
    public final AnswerObject convert(final SvcGroupAnswerResult object) {
        return AnswerObject.fromIdl(object);
    }
}
