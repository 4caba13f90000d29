/*
 * Forwards the result of the ApDeviceService fallback request to the business listener held by the
 * PskRequestCallback that created it, passing errors through unchanged and ignoring progress.
 */
package unnamed;

final class PskFallbackListener implements AsyncCallback {
    final PskRequestCallback outer;

    PskFallbackListener(PskRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDataReceived(Object data) {
        String pwd = (String) data;
        if (outer.listener != null) {
            outer.listener.onDataReceived(pwd);
        }
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        if (outer.listener != null) {
            outer.listener.onException(code, reason);
        }
    }
}
