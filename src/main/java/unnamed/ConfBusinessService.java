package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;

/**
 * 会议商业相关服务接口
 */
public interface ConfBusinessService extends BaseService {

    /**
     * 同步业务信息
     */
    void syncBusinessData(MoziConferenceCreateResultModel model);

    /**
     * 从服务端请求业务信息
     */
    void loadBusinessData(ConfResultCallback<AudioStatus> statusCallback);

    /**
     * 获得数量
     */
    int getAmount();

    /**
     * 数量提示
     */
    String getAmountTips();
}
