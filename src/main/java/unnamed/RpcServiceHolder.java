package unnamed;

import com.mybank.android.phone.common.service.api.RpcService;
import com.mybank.android.phone.common.service.api.ServiceManager;

/**
 * 持有 RpcService
 *
 */
public class RpcServiceHolder {
    /**
     * rpc service
     */
    protected RpcService rpcService = (RpcService) ServiceManager.findServiceByInterface(
            RpcService.class.getName());
}
