package unnamed;

/**
 * CoAP发送事件监听器
 */
public interface CoapSendListener {
    /**
     * CoAP发送成功
     */
    void onCoapSendSuccess(String uri, String payload);

    /**
     * CoAP发送失败
     */
    void onCoapSendFailed(String uri, String payload, int errCode);
}
