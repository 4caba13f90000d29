/*
 * Declares the service that looks up capturers by type, installs or removes them, and handles
 * capture requests. A CapturerRequest carries only the requested type string.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

/**
 * 采集相关接口
 */
public interface CapturerService extends BaseService {

    /**
     * 获取采集对象
     */
    MoziCapturer getCapturer(String type);

    /**
     * 设置采集对象
     */
    void setCapturer(MoziCapturer options);

    /**
     * 根据请求处理采集
     */
    void sendRequest(CapturerRequest request);

    /**
     * 移除采集
     */
    void removeCapturer(String id);


    final class CapturerRequest {
        public String type;

        public CapturerRequest(String type) {
            this.type = type;
        }
    }

}
