/*
 * Holds the process-wide codec type for projection, which starts as indirect MediaCodec and can be
 * replaced by a server config value. fetchCodecConfig asks LocalShareApi.fetchConfig for the
 * single PROJECTION_ENCODE_MODE code. On a result code of 200 the string value is parsed as an
 * integer, mapped through codecTypeFromIndex, stored in the public codecType field, and its
 * ordinal is saved to preferences under "prj_codec_type". configLoaded is set as soon as a 200
 * result arrives, so later calls send nothing. A failure leaves it false, so a later call fetches
 * again.
 */
package unnamed;

import ali.mmpc.pwp.PwpClient;

import android.text.TextUtils;

import com.alibaba.android.projection.data.SvrConfigEnum;

import java.util.ArrayList;

/**
 * 编解码类型管理
 */
public class CodecTypeManager {
    private static final String logTag = CodecTypeManager.class.getSimpleName();

    /**
     * Created lazily in getInstance; volatile so the double-checked locking there hands other
     * threads a fully built object.
     */
    private static volatile CodecTypeManager instance = null;

    /**
     * 默认取非直接硬解码
     */
    public PwpClient.CODEC_TYPE codecType = PwpClient.CODEC_TYPE.INDIRECT_MEDIACODEC;

    private CodecTypeManager() {
    }

    /**
     * The check outside the lock skips locking once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static CodecTypeManager getInstance() {
        if (instance == null) {
            synchronized (CodecTypeManager.class) {
                if (instance == null) {
                    instance = new CodecTypeManager();

                }
            }
        }
        return instance;
    }

    /**
     * Set only after a response with result code 200; until then each fetchCodecConfig call sends
     * a new request.
     */
    private boolean configLoaded = false;

    public final void fetchCodecConfig() {
        if (!configLoaded) {
            ConfigRequestModel reqModel = new ConfigRequestModel();
            reqModel.codes = new ArrayList<>();
            // Only the encode-mode code is requested, and the same key reads the answer back from
            // result.configs.
            reqModel.codes.add(SvrConfigEnum.PROJECTION_ENCODE_MODE.value());
            LocalShareApi.fetchConfig(reqModel, new AsyncCallback<ConfigResultModel>() {

                @Override
                public final void onDataReceived(ConfigResultModel o) {
                    ConfigResultModel result = o;
                    // Goes on only for a non-null result whose resultCode is 200; any other code,
                    // and a null result, fall to the failure log and leave configLoaded false.
                    if (result != null
                            && (result == null || result.resultCode.intValue() == 200)
                            ) {
                        try {
                            configLoaded = true;
                            if (result.configs != null) {
                                String codecValue = result.configs.get(SvrConfigEnum
                                        .PROJECTION_ENCODE_MODE.value());
                                // An empty or missing value keeps the current codecType, which is
                                // still stored below. Example: "2" parses to 2 and maps to
                                // SOFTWARE_CODEC; "abc" throws NumberFormatException, which is
                                // caught below, so codecType is unchanged and nothing is stored.
                                if (!TextUtils.isEmpty(codecValue)) {
                                    int codeIndex = Integer.parseInt(codecValue);
                                    codecType = codecTypeFromIndex(codeIndex);
                                }
                                // codecTypeFromIndex never returns null, so this stores the
                                // ordinal of the current type whether or not the server sent a
                                // value; the ordinal follows the enum's declaration order, so
                                // reordering CODEC_TYPE changes what stored numbers mean.
                                if (codecType != null) {
                                    PreferenceStore.put(AppContextHolder.getInstance().getContext(), "prj_codec_type", codecType.ordinal());
                                }
                                Logger4.log("focus", logTag, AppStringUtils.join("Codec type ", codecValue));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger4.log("focus", logTag, "Pull config fail");
                    }
                }

                @Override
                public final void onProgress(ConfigResultModel o, int i) {

                }

                @Override
                public final void onException(String code, String reason) {
                    Logger4.log("focus", logTag, AppStringUtils.join("Pull config fail ", code, ",", reason));
                }
            });
        }
    }

    /**
     * Maps the server index to a codec type: 0 is indirect MediaCodec, 1 is direct MediaCodec and
     * 2 is the software codec. Any other value, negatives included, falls back to indirect
     * MediaCodec, the same as the field's default.
     */
    public static PwpClient.CODEC_TYPE codecTypeFromIndex(int codeIndex) {
        PwpClient.CODEC_TYPE codecType;
        switch (codeIndex) {
            case 0:
                codecType = PwpClient.CODEC_TYPE.INDIRECT_MEDIACODEC;
                break;
            case 1:
                codecType = PwpClient.CODEC_TYPE.DIRECT_MEDIACODEC;
                break;
            case 2:
                codecType = PwpClient.CODEC_TYPE.SOFTWARE_CODEC;
                break;
            default:
                codecType = PwpClient.CODEC_TYPE.INDIRECT_MEDIACODEC;
                break;
        }
        return codecType;
    }
}
