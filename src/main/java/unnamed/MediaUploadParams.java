package unnamed;

/**
 * The extra settings of a media upload, handed to {@link MediaUploader#upload(com.alibaba.wukong.upload.UploadParams, MediaCallback, Object)};
 * the screenshot upload keeps the defaults.
 */
public class MediaUploadParams {
}
