/*
 * Binds a scanned QR code through QrcodeIService, which is located anew on each call, behind a
 * lazily created shared instance. Each method wraps the DataCallback in an empty subclass of
 * SimpleCallbackAdapter and passes it to the service. The V2 variant also sends the supplied
 * umidToken.
 */
package unnamed;

import com.alibaba.android.user.idl.services.QrcodeIService;
import com.pnf.dex2jar7;

/**
 * 绑定扫码实现类
 * 
 */
public final class QrcodeBindManagerImpl implements QrcodeBindManager {

    /**
     * Created on the first synchronized getInstance call and reused afterwards.
     */
    private static QrcodeBindManagerImpl instance;

    /**
     * 获取实例对象
     *
     * @return 返回实现类
     */
    public static synchronized QrcodeBindManager getInstance() {
        if (instance == null) {
            instance = new QrcodeBindManagerImpl();
        }
        return instance;
    }


    @Override
    public final void bindQrcode(String qrcode, DataCallback<Void> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        SimpleCallbackAdapter<Void> callbackWrapper = new SimpleCallbackAdapter<Void>(callback) {};
        ServiceLocator.getService(QrcodeIService.class).bind(qrcode, callbackWrapper);
    }

    @Override
    public final void bindQrcodeV2(String qrcode, String umidToken, DataCallback<Void> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        SimpleCallbackAdapter<Void> callbackWrapper = new SimpleCallbackAdapter<Void>(callback) {};
        ServiceLocator.getService(QrcodeIService.class).bindV2(qrcode, umidToken, callbackWrapper);
    }
}
