/*
 * Backs the ClientNpc proxy. hashCode, toString and equals are answered locally. Any other call
 * shaped as (request, listener) starts an alpha client and, once it is up, sends the request under
 * the method's name. The reply type comes from the listener parameter's generic type and is
 * wrapped with the listener in a ResponseWrapper for AlphaManager.sendCall. Calls of any other
 * shape do nothing and return null.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public final class NpcInvocationHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        Object result = null;
        if ("hashCode".equals(method.getName())) {
            result = Integer.valueOf(hashCode());
        } else if ("toString".equals(method.getName())) {
            result = toString();
        } else if ("equals".equals(method.getName())) {
            // Two proxies are equal when their handlers are equal; anything that is not a proxy,
            // including null, is unequal.
            if (args[0] == null || !Proxy.isProxyClass(args[0].getClass())) {
                result = false;
            } else {
                result = Proxy.getInvocationHandler(proxy).equals(Proxy.getInvocationHandler(args[0]));
            }
        } else if (args != null && args.length == 2 && args[0] instanceof MsgPackDecodable && args[1] instanceof ResultListener) {
            final ResultListener resultListener = (ResultListener) args[1];
            boolean isAlphaRunning = AlphaManager.getInstance().isAlphaRunning();
            boolean isServer = AlphaManager.getInstance().isServer();
            // A running alpha, as client or server, blocks a new call; the listener gets
            // ERROR_CODE_ALPHA_IS_RUNNING with isServer in the reason.
            if (isAlphaRunning) {
                resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_ALPHA_IS_RUNNING.mCode, CommonUtils.getAppendString("alpha is running, isServer = ", Boolean.valueOf(isServer)));
            } else if (!AlphaManager.getInstance().startAlphaClient(new AlphaStartCallback() {

                @Override
                public final void onFailure(int code, String reason) {
                    AlphaLogger.logMessage("ClientNpcProxy", AppStringUtils.concat(method.getName(), " code = ", String.valueOf(code), ", reason = ", reason));
                    resultListener.onError(code, reason);
                }

                @Override
                public final void onSuccess() {
                    // The response type is the type argument of the listener parameter
                    ParameterizedType parameterizedType = (ParameterizedType) method.getGenericParameterTypes()[1];
                    // For a method such as getX(Req, ResultListener<Resp>), parameter 1 is the
                    // listener and its type argument 0 is Resp; a raw listener parameter would
                    // fail the ParameterizedType cast.
                    Type responseType = parameterizedType.getActualTypeArguments()[0];
                    ResponseWrapper responseWrapper = new ResponseWrapper(responseType, resultListener);
                    AlphaManager.getInstance().sendCall((MsgPackDecodable) args[0], method.getName(), responseWrapper);
                }
            })) {
                // Reached when startAlphaClient returns false.
                resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_START_ALPHA_FAILED.mCode, AlphaInterface.ErrorCode.ERROR_CODE_START_ALPHA_FAILED.mMsg);
            }
        }
        return result;
    }
}
