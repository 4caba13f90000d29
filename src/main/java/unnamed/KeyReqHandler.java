/*
 * Base link of the request chain; each subclass either finishes the request or passes the same
 * context and callback to nextHandler.
 */
package unnamed;

/**
 * key 请求， 多后端服务镜像组织成链的方式
 */
public abstract class KeyReqHandler {

    protected KeyReqHandler nextHandler;

    public KeyReqHandler(KeyReqHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    /**
     * 处理 请求 dk
     */
    public abstract void handle(KeyReqContext context, KeyReqCallback callback);


}
