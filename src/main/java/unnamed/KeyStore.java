package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptlib.Callback;

import java.util.List;

/**
 * Key 存储接口定义
 */
public interface KeyStore {

    /**
     * 获取sync的key
     */
    KeyObject getKey(String resource, long appId);

    /**
     * 根据type获取sync的key
     */
    KeyObject getKeyByType(String resource, long appId, int type);

    /**
     * 存储key
     */
    void saveKey(KeyObject key, Callback<Void> callback);

    /**
     * 获取key
     */
    void fetchKey(String resource, long appId, int type, Callback<KeyObject> callback);

    /**
     * 保存keys
     */
    void saveKeys(List<KeyObject> keys, Callback<Void> callback);

    /**
     * 获取keys
     */
    void fetchKeys(String resource, long appId, int type, Callback<List<KeyObject>> callback);

}
