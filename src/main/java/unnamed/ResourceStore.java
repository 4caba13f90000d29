package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

/**
 * 资源存储接口定义
 */
public interface ResourceStore {


    /**
     * 根据resource查询目标资源
     */
    ResourceObject getResource(final String resource);

    /**
     * 根据appid,resource查询目标资源
     */
    ResourceObject getResourceByAppId(final String resource, final long appId);


}
