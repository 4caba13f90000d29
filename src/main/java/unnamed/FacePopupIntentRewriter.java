/*
 * Gives the navigator a rewriter that carries one face check's model and its sticker watermark.
 * Both values are fixed when the rewriter is made and are copied onto each intent it rewrites.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;

/**
 * Hands the face check's model and watermark to the face recognition screen that the navigator
 * opens.
 */
public final class FacePopupIntentRewriter implements IntentRewriter {
    private final BleCheckFaceModel faceModel;
    private final DetectObject.Stickers stickers;

    public FacePopupIntentRewriter(BleCheckFaceModel faceModel, DetectObject.Stickers stickers) {
        this.faceModel = faceModel;
        this.stickers = stickers;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        // The intent passed in is changed in place and returned, not copied, so the screen that
        // opens finds these two extras under exactly these keys.
        intent.putExtra("intent_key_check_in_face_recognition", faceModel);
        intent.putExtra("intent_key_check_in_face_watermark", stickers);
        return intent;
    }
}
