/*
 * Holds the conference's business data in one AudioStatus object: enabled holds the business-org
 * membership flag, mode the amount, and name the amount tips. syncBusinessData fills the object
 * from a conference creation result, and loadBusinessData fills it by querying the app service.
 * getAmount and getAmountTips read it back. Load results and failures reach the caller through
 * MainThreadCallbacks.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * 会议商业相关服务接口的实现
 *
 */
public final class ConfBusinessServiceImpl extends ConfService implements ConfBusinessService {

    private MoziConfSession session;
    /**
     * The same instance is updated in place and handed to load callbacks, so a caller that keeps
     * it sees later syncs and loads.
     */
    private AudioStatus businessInfo;

    public ConfBusinessServiceImpl(MoziConfSession session) {
        this.session = session;
        businessInfo = new AudioStatus();
    }

    @Override
    public final int getAmount() {
        return businessInfo.mode;
    }

    @Override
    public final String getAmountTips() {
        return businessInfo.name;
    }

    /**
     * 同步数据
     */
    @Override
    public void syncBusinessData(MoziConferenceCreateResultModel model) {
        // A null model leaves the previous values in place.
        if (model == null) return;
        businessInfo.enabled = SafeParser.unboxBoolean(model.isBusinessOrgMember);
        businessInfo.mode = SafeParser.unboxInt(model.amount);
        businessInfo.name = model.amountTips;
        DDLog.d("ConfBusinessServiceImpl", ConfStringUtils.concat("syncConfBusinessData: ", String.valueOf(businessInfo.mode)));
    }

    /**
     * 加载数据
     */
    @Override
    public void loadBusinessData(ConfResultCallback<AudioStatus> callback) {

        DDLog.d("ConfBusinessServiceImpl", "rpcLoadConfBusinessData");

        // The app service is fetched from BeanRegistry on every call. If none is registered, the
        // failure is posted and no request is sent.
        MoziConfAppService appService = BeanRegistry.get(MoziConfAppService.class);

        if (appService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no app service"));
            return;
        }

        //请求参数
        MoziQueryAmountModel amountModel = new MoziQueryAmountModel();
        // Without a session or its conf info the request goes out with its conference id unset.
        if (session != null && session.confInfo != null) {
            amountModel.conferenceId = session.confInfo.url;
        }

        appService.queryAmount(amountModel, new PostLogCallback() {
            @Override
            public final void onSuccess(Object resultModelX) {
                //请求成功
                MoziQueryAmountResultModel resultModel = (MoziQueryAmountResultModel) resultModelX;
                // A null result is reported as a failure and leaves the stored values unchanged.
                if (resultModel == null) {
                    MainThreadCallbacks.postFailure(callback,
                            ErrorInfo.fromMessages("resultModel is null"));
                } else {
                    businessInfo.enabled = SafeParser.unboxBoolean(resultModel.isBusinessOrgMember);
                    businessInfo.mode = SafeParser.unboxInt(resultModel.amount);
                    businessInfo.name = resultModel.amountTips;
                    DDLog.d("ConfBusinessServiceImpl",
                            ConfStringUtils.concat("rpcLoadConfBusinessData success: ",
                                    String.valueOf(businessInfo.mode)));
                    MainThreadCallbacks.postResult(callback, businessInfo);
                }
            }

            @Override
            public final void onException(String code, String message, Throwable exception) {
                // The error passed back carries the server's code and message.
                ErrorInfo error = ErrorInfo.fromMessages(code, message);
                DDLog.info("ConfBusinessServiceImpl",
                        ConfStringUtils.concat("rpcLoadConfBusinessData failed: ", ErrorInfo.describe(error)));
                MainThreadCallbacks.postFailure(callback, error);
            }
        });
    }

}
