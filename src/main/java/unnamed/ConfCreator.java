package unnamed;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

/**
 * 会议创建接口
 */
public interface ConfCreator {

    /**
     * 根据请求参数创建会议
     */
    void createConf(CreateConfRequest request, ConfResultCallback<IConfSession> callback);

    /**
     * 根据会议类型创建会议
     */
    void createConfByType(ConfType confType, ConfResultCallback<IConfSession> callback);

    /**
     * join a conference by a join request
     * @param joinConfRequest
     * @param callback callback to get the IConfSession
     */
    void joinConf(JoinConfRequest joinConfRequest, ConfResultCallback<IConfSession> callback);

    /**
     * join a conference by conf info
     * @param confInfo conf info to join
     * @param callback callback to get the IConfSession
     */
    void joinConfByLink(ConfInfoWrapper confInfo, ConfResultCallback<IConfSession> callback);

}
