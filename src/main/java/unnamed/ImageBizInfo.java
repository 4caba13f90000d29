package unnamed;

import java.util.Map;

/** Who a picture is fetched for (business type, entity, auth code, extension), as request parameters. */
public final class ImageBizInfo {
    private ImageBizInfo() {
    }

    public static Map<String, String> create(String bizType, String bizEntity, String authCode, Map<String, String> extension) {
        return RequestParamsBuilder.build(bizType, bizEntity, authCode, extension);
    }
}
