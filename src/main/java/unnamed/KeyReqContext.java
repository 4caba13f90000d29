/*
 * Carries one key request through the task queue and the handler chain. The fields that are set
 * decide the chain KeyReqTaskManager builds. With no resourceObject it starts from the resource
 * name; with no keyObjects it starts from the edk fetch; with both it goes straight to the dk
 * request. Handlers also write back into it, as EdkReqHandler stores the fetched edks in
 * keyObjects.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

import java.util.List;

public final class KeyReqContext {

    public boolean urgent; // 紧急请求， 优先级调整为最快执行

    public ResourceObject resourceObject;

    /**
     * A positive value asks for one specific edk version and becomes the deduplication version;
     * zero leaves the version to a single key object.
     */
    public int edkVersion;

    public KeyReqCallbackAdapter callback;

    public List<KeyObject> keyObjects;

    public String resource;

    public KeyReqContext(String resource, @Nullable KeyReqCallbackAdapter callback) {
        this.resource = resource;
        this.callback = callback;
    }

    public KeyReqContext(ResourceObject resourceObject, int edkVersion, @Nullable KeyReqCallbackAdapter callback) {
        this.resourceObject = resourceObject;
        this.edkVersion = edkVersion;
        this.callback = callback;
    }

    public KeyReqContext(ResourceObject resourceObject,
                         @Nullable KeyReqCallbackAdapter callback) {
        this.resourceObject = resourceObject;
        this.callback = callback;
    }

    // 请求 dk 的上下文
    public KeyReqContext(ResourceObject resourceObject, List<KeyObject> keyObjects,
                         @Nullable KeyReqCallbackAdapter callback) {
        this.resourceObject = resourceObject;
        this.keyObjects = keyObjects;
        this.callback = callback;
    }

    /**
     * Returns null for a null list, an empty list or more than one key.
     */
    public final KeyObject getSingleKeyObject() {
        if (keyObjects != null && keyObjects.size() == 1) {
            return keyObjects.get(0);
        } else {
            return null;
        }
    }
}
