/*
 * Receives the stages of a key request: fetched edk lists, key objects with dk filled in, resource
 * lists, and errors with code and message.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

import java.util.List;

public interface KeyReqCallback {

    // rpc 返回 edk list 回调
    void onEdkReceived(List<KeyObject> keyObjects);

    void onKeysReceived(List<KeyObject> keyObjects);

    void onResourcesReceived(List<ResourceObject> resourceObjects);

    void onError(String errorCode, String errorMsg);

}
