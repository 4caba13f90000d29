/*
 * Converts a media id first argument to a URL with MediaUrlUtil.toUrl; without a String first
 * argument it returns an empty string.
 */
package unnamed;

public final class MediaUrlFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] params, RuntimeContext runtimeContext) {
        String url = "";
        if (params.length > 0 && (params[0] instanceof String)) {
            String mediaId = (String) params[0];
            url = MediaUrlUtil.toUrl(mediaId);
        }
        return url;
    }
}
