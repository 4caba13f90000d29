/*
 * Turns a JSON text into sixteen optional float thresholds and margins for face detection. Every
 * field stays null when the text is null, empty or parses to null, and a field also stays null
 * when its key is absent from the object.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public final class FaceDetectConfig {
    /**
     * Null means no value was supplied, so a missing limit can be told apart from 0; callers must
     * null-check before unboxing.
     */
    public Float maxFaceBrightness = null;
    public Float minFaceSize = null;
    public Float maxFaceSize = null;
    public Float minPitchAngle = null;
    public Float maxPitchAngle = null;
    public Float minYawAngle = null;
    public Float maxYawAngle = null;
    public Float eyeOcclusion = null;
    public Float mouthOcclusion = null;
    public Float blurnessMotion = null;
    public Float faceQuality = null;
    public Float faceIntegrity = null;
    public Float extendLeft = null;
    public Float extendTop = null;
    public Float extendRight = null;
    public Float extendBottom = null;

    public FaceDetectConfig(String configJson) {
        JSONObject parseObject;
        // The emptiness check runs first so the parser never sees null or ""; if parsing yields
        // null, the block is skipped and all sixteen fields keep their null defaults.
        if (!TextUtils.isEmpty(configJson) && (parseObject = JsonUtils.parseObject(configJson)) != null) {
            maxFaceBrightness = parseObject.getFloat("maxFaceBrightness");
            faceIntegrity = parseObject.getFloat("faceIntegrity");
            blurnessMotion = parseObject.getFloat("blurnessMotion");
            mouthOcclusion = parseObject.getFloat("mouthOcclusion");
            eyeOcclusion = parseObject.getFloat("eyeOcclusion");
            faceQuality = parseObject.getFloat("faceQuality");
            minYawAngle = parseObject.getFloat("minYawAngle");
            maxYawAngle = parseObject.getFloat("maxYawAngle");
            minPitchAngle = parseObject.getFloat("minPitchAngle");
            maxPitchAngle = parseObject.getFloat("maxPitchAngle");
            maxFaceSize = parseObject.getFloat("maxFaceSize");
            minFaceSize = parseObject.getFloat("minFaceSize");
            // The four extend values are only read here; nothing in this class applies them to a
            // rectangle.
            extendLeft = parseObject.getFloat("extendLeft");
            extendTop = parseObject.getFloat("extendTop");
            extendRight = parseObject.getFloat("extendRight");
            extendBottom = parseObject.getFloat("extendBottom");
        }
    }
}
