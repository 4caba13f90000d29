/*
 * Holds the SSID to connect to and the callback told of the result, created through
 * ConnectParamsBuilder's public params field.
 */
package unnamed;

/**
 * 连接指定wifi的请求参数实体
 */
public final class ConnectParams {

    public String ssid;

    public ConnectResultCallback callback;


    /**
     * 构造类
     */
    public static final class ConnectParamsBuilder {
        public ConnectParams params;

        public ConnectParamsBuilder() {
            this.params = new ConnectParams();
        }
    }
}
