/*
 * Screens camera preview frames for a usable face and reports a result code to the listener on the
 * main thread, plus a copied frame when the face passes. processFrame records the frame's size,
 * angle, format and mirror flag and hands the bytes to the APFDService set up by init. The service
 * answers through the delegate, which checks timing, position, size, brightness, motion,
 * integrity, occlusion and quality in that order and stops at the first failure. The detecting
 * flag lets only one frame through at a time, so the shared fields the delegate reads still
 * describe that frame. loadConfig, the setters and reset tune the checks between frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alipay.mobile.security.bio.exception.BioIllegalArgumentException;
import com.alipay.mobile.security.bio.face.api.APFDFrameFaceDetail;
import com.alipay.mobile.security.bio.face.api.APFDService;
import com.alipay.mobile.security.bio.face.api.APFDServiceDelegate;
import com.alipay.mobile.security.bio.face.api.APFDServiceImpl;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.pnf.dex2jar8;

import java.util.Arrays;

public final class AlipayFaceDetector extends BaseFaceDetector {
    private final String tag;
    private APFDService detectService;
    private APFDServiceDelegate delegate;
    /**
     * Allowed face area, in the same fractional units as the service's faceRect since the two are
     * compared directly; null accepts any position.
     */
    RectF faceRegion;
    /**
     * Minimum and maximum face width as a fraction of the upright frame width; null or 0 turns
     * that bound off.
     */
    Float minFaceSize;
    Float maxFaceSize;
    /**
     * Geometry of the frame in flight, written by processFrame and read by the delegate; -1 until
     * the first frame.
     */
    int imageAngle = -1;
    int imageWidth = -1;
    int imageHeight = -1;
    int imageFormat = -1;
    boolean mirror = false;
    /**
     * An answer arriving within this many milliseconds of the first frame is reported as 5 without
     * any checks; 0 or null removes the wait.
     */
    Integer recordIntervalMs = 1500;
    /**
     * Quality thresholds; a null value skips its check. loadConfig(1) nulls most of them, and
     * brightnessThreshold is changed by neither config level.
     */
    Float integrityThreshold = 0.8F;
    Float eyeLeftOcclusionThreshold = 0.02F;
    Float eyeRightOcclusionThreshold = 0.02F;
    Float mouthOcclusionThreshold = 0.00022F;
    Float motionThreshold = 0.16F;
    Float brightnessThreshold = 80.0F;
    /**
     * Primitive, so it cannot be switched off by null; a face passes when faceQuality is at least
     * this value.
     */
    float qualityThreshold = 10.0F;
    /**
     * True from processFrame until the delegate finishes that frame; frames arriving meanwhile are
     * dropped.
     */
    boolean detecting = false;
    /**
     * Time of the first frame since the last reset; 0 means none yet.
     */
    long firstFrameTime = 0L;
    /**
     * Result code of the previous frame, used only to log the no-face message once per run of
     * faceless frames.
     */
    int lastState = -1;

    public AlipayFaceDetector(BaseFaceDetector.FaceDetectListener faceDetectListener) {
        super(faceDetectListener);
        this.tag = "AlipayFaceDetector";
        // Built once here; init later registers it with the service.
        this.delegate = new APFDServiceDelegate() {
            @Override
            public final void onFrameDetected(APFDFrameFaceDetail apfdFrameFaceDetail) {
                // 5 is the code left for frames that stop without a code of their own: the wait
                // period, a reset before the answer, low quality, high motion, low integrity,
                // occlusion, or a failed image copy.
                int detectorResult = 5;
                FaceDetecteFrame frameData = null;

                // Each break leaves detectorResult as the outcome for this frame
                do {
                    // reset() clears firstFrameTime, so an answer that arrives after a reset ends
                    // as 5.
                    if (AlipayFaceDetector.this.firstFrameTime == 0L) {
                        break;
                    }

                    // Example: with the default 1500 ms, a frame answered 900 ms after the first
                    // one stops here as 5.
                    if (AlipayFaceDetector.this.recordIntervalMs != null && System.currentTimeMillis() - AlipayFaceDetector.this.firstFrameTime < (long) AlipayFaceDetector.this.recordIntervalMs.intValue()) {
                        Logger2.log("facebox", AlipayFaceDetector.this.tag, "[FaceDetect] incorrect record time");
                        break;
                    }
                    // A null detail or one without a face skips to the no-face code 6 at the end
                    // of the loop.
                    if (apfdFrameFaceDetail != null && apfdFrameFaceDetail.hasFace) {
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i(CommonUtils.getAppendString("apfdFrameFaceDetail:faceIntegrity,", new Object[]{apfdFrameFaceDetail}));
                        }
                        int faceAreaSize = 0;
                        // contains requires the whole face rectangle to lie inside the region; a
                        // face that only overlaps it gets code 9.
                        if (AlipayFaceDetector.this.faceRegion == null || AlipayFaceDetector.this.faceRegion.contains(apfdFrameFaceDetail.faceRect)) {
                            faceAreaSize = 1;
                        } else if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("------> 脸部位置不在圆上");
                        }

                        if (faceAreaSize == 0) {
                            Logger2.log("facebox", AlipayFaceDetector.this.tag, "[FaceDetect] face position incorrect");
                            detectorResult = 9;
                            break;
                        }
                        // At 90 or 270 degrees the frame is rotated, so its height becomes the
                        // upright width. Example: a 640x480 frame at angle 90 gives iw 480, and a
                        // faceRect width of 0.5 gives curFaceWidth 240.
                        int iw = AlipayFaceDetector.this.imageAngle % 180 == 0 ? apfdFrameFaceDetail.width : apfdFrameFaceDetail.height;
                        int curFaceWidth = (int) ((float) iw * apfdFrameFaceDetail.faceRect.width());
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i(CommonUtils.getAppendString("face width=", new Object[]{curFaceWidth, "; scale=", 1.0F * (float) curFaceWidth / (float) iw}));
                        }

                        // 0 means within bounds, 1 wider than maxFaceSize, 2 narrower than
                        // minFaceSize; the minimum is tested first. Example: with minFaceSize 0.6
                        // and iw 480, a 240-pixel face is below 288, so it is 2 and the frame
                        // reports 1.
                        int isFaceSizeValid;
                        if (AlipayFaceDetector.this.minFaceSize != null && AlipayFaceDetector.this.minFaceSize.floatValue() != 0.0F && (float) curFaceWidth < (float) iw * AlipayFaceDetector.this.minFaceSize.floatValue()) {
                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                BioLog.i(CommonUtils.getAppendString("脸部太小->", new Object[]{curFaceWidth}));
                            }

                            isFaceSizeValid = 2;
                        } else if (AlipayFaceDetector.this.maxFaceSize != null && AlipayFaceDetector.this.maxFaceSize.floatValue() != 0.0F && (float) curFaceWidth > (float) iw * AlipayFaceDetector.this.maxFaceSize.floatValue()) {
                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                BioLog.i(CommonUtils.getAppendString("脸部太大->", new Object[]{curFaceWidth}));
                            }

                            isFaceSizeValid = 1;
                        } else {
                            isFaceSizeValid = 0;
                        }

                        if (isFaceSizeValid == 1) {
                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                BioLog.i("太近");
                            }

                            Logger2.log("facebox", AlipayFaceDetector.this.tag, "[FaceDetect] too close");
                            detectorResult = 3;
                            break;
                        }

                        if (isFaceSizeValid == 2) {
                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                BioLog.i("太远");
                            }

                            Logger2.log("facebox", AlipayFaceDetector.this.tag, "[FaceDetect] too far");
                            detectorResult = 1;
                            break;
                        }
                        // Each nested test passes when its threshold is null or the value is on
                        // the good side. Brightness fails below its threshold, motion above it,
                        // integrity at or below it, and mouth and eye occlusion at or above
                        // theirs. Only low brightness sets its own code, 2; the others, like low
                        // quality, leave 5.
                        if (AlipayFaceDetector.this.brightnessThreshold == null || !(apfdFrameFaceDetail.faceBrightness < (float) AlipayFaceDetector.this.brightnessThreshold)) {
                            if (AlipayFaceDetector.this.motionThreshold == null || !(apfdFrameFaceDetail.blurnessMotion > (float) AlipayFaceDetector.this.motionThreshold)) {
                                if (AlipayFaceDetector.this.integrityThreshold == null || !(apfdFrameFaceDetail.faceIntegrity <= (float) AlipayFaceDetector.this.integrityThreshold)) {
                                    if (AlipayFaceDetector.this.mouthOcclusionThreshold == null || !(apfdFrameFaceDetail.mouthOcclusion >= (float) AlipayFaceDetector.this.mouthOcclusionThreshold)) {
                                        if (AlipayFaceDetector.this.eyeLeftOcclusionThreshold == null || !(apfdFrameFaceDetail.eyeLeftOcclusion >= (float) AlipayFaceDetector.this.eyeLeftOcclusionThreshold)) {
                                            if (AlipayFaceDetector.this.eyeRightOcclusionThreshold == null || !(apfdFrameFaceDetail.eyeRightOcclusion >= (float) AlipayFaceDetector.this.eyeRightOcclusionThreshold)) {
                                                if (apfdFrameFaceDetail.faceQuality < AlipayFaceDetector.this.qualityThreshold) {
                                                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                                        BioLog.i("人脸质量分不够");
                                                    }

                                                    Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] Quality low, value=", new Object[]{Float.valueOf(apfdFrameFaceDetail.faceQuality)}));
                                                    break;
                                                }

                                                // The frame is built only when a listener exists;
                                                // with none the result stays 5 and nothing is
                                                // posted.
                                                FaceDetectListener result = AlipayFaceDetector.this.listener;
                                                if (result != null) {
                                                    frameData = new FaceDetecteFrame();

                                                    try {
                                                        // Arrays.copyOf makes a new array for the frame
                                                        // handed to the listener, and that allocation can
                                                        // run out of memory on large frames.
                                                        frameData.imageData = Arrays.copyOf(apfdFrameFaceDetail.getYUVData(), apfdFrameFaceDetail.getYUVData().length);
                                                    } catch (OutOfMemoryError e) {
                                                        frameData = null;
                                                        // Logs and sets the shared low-memory flag only when
                                                        // it is still clear; the frame then ends as 5 with
                                                        // no image.
                                                        if (!CameraController.isLowMemory()) {
                                                            Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] out of memory, length=", new Object[]{apfdFrameFaceDetail.getYUVData().length}));
                                                            CameraController.setLowMemory(true);
                                                        }
                                                        break;
                                                    }

                                                    frameData.imageAngle = AlipayFaceDetector.this.imageAngle;
                                                    frameData.imageWidth = AlipayFaceDetector.this.imageWidth;
                                                    frameData.imageHeight = AlipayFaceDetector.this.imageHeight;
                                                    Rect faceSize = new Rect();
                                                    // Swaps width and height for rotated frames, as iw
                                                    // does above, then maps the fractional faceRect to
                                                    // pixels with left and right mirrored. Example: at
                                                    // angle 0 on 640x480, faceRect left 0.2, right 0.6,
                                                    // top 0.1, bottom 0.5 gives left 256, right 512, top
                                                    // 48, bottom 240.
                                                    int imageWidth = AlipayFaceDetector.this.imageAngle % 180 == 0 ?
                                                            AlipayFaceDetector.this.imageWidth :
                                                            AlipayFaceDetector.this.imageHeight;
                                                    int imageHeight = AlipayFaceDetector.this.imageAngle % 180 == 0 ?
                                                            AlipayFaceDetector.this.imageHeight :
                                                            AlipayFaceDetector.this.imageWidth;
                                                    faceSize.left = (int) ((float) imageWidth * (1.0F - apfdFrameFaceDetail.faceRect.right));
                                                    faceSize.top = (int) ((float) imageHeight * apfdFrameFaceDetail.faceRect.top);
                                                    faceSize.right = (int) ((float) imageWidth * (1.0F - apfdFrameFaceDetail.faceRect.left));
                                                    faceSize.bottom = (int) ((float) imageHeight * apfdFrameFaceDetail.faceRect.bottom);
                                                    frameData.faceSize = faceSize;
                                                    frameData.faceQuality = apfdFrameFaceDetail.faceQuality;
                                                    frameData.landmarkScore = 0.0F;
                                                    frameData.imaegFormat = AlipayFaceDetector.this.imageFormat;
                                                    frameData.isMirror = AlipayFaceDetector.this.mirror;
                                                    detectorResult = 0;
                                                }
                                                break;
                                            }

                                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                                BioLog.i("人脸抖动状态 eyeRightOcclusion");
                                            }

                                            Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] eyeRightOcclusion high, vlaue=", new Object[]{Float.valueOf(apfdFrameFaceDetail.eyeRightOcclusion)}));
                                            break;
                                        }

                                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                            BioLog.i("人脸抖动状态 eyeLeftOcclusion");
                                        }

                                        Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] eyeLeftOcclusion high, value=", new Object[]{Float.valueOf(apfdFrameFaceDetail.eyeLeftOcclusion)}));
                                        break;
                                    }

                                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                        BioLog.i("人脸抖动状态 mouthOcclusion");
                                    }

                                    Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] mouthOcclusion high, value=", new Object[]{Float.valueOf(apfdFrameFaceDetail.mouthOcclusion)}));
                                    break;
                                }

                                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                    BioLog.i("人脸抖动状态 Integrity");
                                }

                                Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] Integrity low, value=", new Object[]{Float.valueOf(apfdFrameFaceDetail.faceIntegrity)}));
                                break;
                            }

                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                BioLog.i("人脸抖动状态 Motion");
                            }

                            Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] Motion high, value=", new Object[]{Float.valueOf(apfdFrameFaceDetail.blurnessMotion)}));
                            break;
                        }

                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            BioLog.i("背光了");
                        }

                        Logger2.log("facebox", AlipayFaceDetector.this.tag, CommonUtils.getAppendString("[FaceDetect] light low, value=", new Object[]{Float.valueOf(apfdFrameFaceDetail.faceBrightness)}));
                        detectorResult = 2;
                        break;
                    }

                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                        BioLog.i("没检测到人脸");
                    }
                    if (AlipayFaceDetector.this.lastState != 6) {
                        Logger2.log("facebox", AlipayFaceDetector.this.tag, "[FaceDetect] no face");
                    }

                    detectorResult = 6;
                } while (false);

                // Stored before posting so the next frame's no-face logging sees this result.
                AlipayFaceDetector.this.lastState = detectorResult;
                if (AlipayFaceDetector.this.listener != null) {
                    final int resultCode = detectorResult;
                    final FaceDetecteFrame detectedFrame = frameData;
                    // The result is delivered on the main thread, where the listener is read again
                    // when the runnable runs; detectedFrame is non-null only with code 0.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            dex2jar8.b(dex2jar8.a() ? 1 : 0);
                            if (AlipayFaceDetector.this.listener != null) {
                                AlipayFaceDetector.this.listener.onResult(resultCode, detectedFrame, null);
                            }

                        }
                    });
                }

                // Cleared last, so processFrame accepts the next frame only after this one has
                // been fully handled.
                AlipayFaceDetector.this.detecting = false;
            }
        };
    }

    @Override
    public final void processFrame(byte[] imageData, int imageWidth, int imageHeight, int angle, int imageFormat, boolean mirror) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Drops the frame if one is still in flight or init has not run. Saves the geometry the
        // delegate will use, starts the wait period on the first frame after a reset, then passes
        // the raw bytes to the service.
        if (!this.detecting && this.detectService != null) {
            this.detecting = true;
            this.imageAngle = angle;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.imageFormat = imageFormat;
            this.mirror = mirror;
            if (this.firstFrameTime == 0L) {
                this.firstFrameTime = System.currentTimeMillis();
            }

            this.detectService.detectFace(imageData, imageWidth, imageHeight, angle);
        }

    }

    @Override
    public final void init(Context context) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Must run before processFrame, which drops frames while detectService is null; a null
        // context throws before any service is created.
        if (context == null) {
            throw new BioIllegalArgumentException("context can't be null");
        } else {
            this.detectService = new APFDServiceImpl();
            this.detectService.initService(context);
            this.detectService.setDelegate(this.delegate);
        }
    }

    @Override
    public final void reset() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Clearing firstFrameTime restarts the wait period at the next frame; clearing detecting
        // lets a new frame in even if an answer is still pending.
        this.detecting = false;
        this.firstFrameTime = 0L;
    }

    @Override
    public final void release() {
        // Closes the service only if init created one.
        if (this.detectService != null) {
            this.detectService.closeService();
        }
    }

    @Override
    public final void loadConfig(int configLevel) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Level 0 restores the field defaults. Level 1 removes the wait and every optional check
        // except brightness, and a quality threshold of 0 passes any non-negative score. Other
        // levels change nothing, and neither level touches the size bounds or the face area.
        if(configLevel == 0) {
            this.recordIntervalMs = 1500;
            this.integrityThreshold = 0.8F;
            this.eyeLeftOcclusionThreshold = 0.02F;
            this.eyeRightOcclusionThreshold = 0.02F;
            this.mouthOcclusionThreshold = 0.00022F;
            this.motionThreshold = 0.16F;
            this.qualityThreshold = 10.0F;
        } else if(configLevel == 1) {
            this.recordIntervalMs = 0;
            this.qualityThreshold = 0.0F;
            this.integrityThreshold = null;
            this.eyeLeftOcclusionThreshold = null;
            this.eyeRightOcclusionThreshold = null;
            this.mouthOcclusionThreshold = null;
            this.motionThreshold = null;
        }

    }

    @Override
    public final void setFaceArea(RectF regionRect) {
        this.faceRegion = regionRect;
    }

    @Override
    public final void setMinFaceSize(Float minSize) {
        this.minFaceSize = minSize;
    }

    @Override
    public final void setMaxFaceSize(Float maxSize) {
        this.maxFaceSize = maxSize;
    }
}
