/*
 * Maps an RpcException's error code to a long toast shown through EnvChecker.showToast. Network,
 * SSL, slow-network and server errors use string resources, and some codes use the exception's own
 * message. On test, dev and rc release types the text gains a line with the operation type and
 * code. The context and exception are captured at construction, so the runnable can be posted and
 * run later.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.rpc.RpcException;
import com.pnf.dex2jar9;

/**
 * 根据错误码处理失败弹框,提示用户
 *
 */
public final class RpcErrorToast implements Runnable {

    final Context context;
    final RpcException exception;

    /**
     * 构造函数
     *
     * @param ctx
     * @param ex
     */
    public RpcErrorToast(Context ctx, RpcException ex) {
        // Both values must be non-null, because run calls getCode and getString on them without
        // checks.
        context = ctx;
        exception = ex;
    }

    @Override
    public final void run() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        final Context localContext = context;
        final RpcException e = this.exception;
        final int code = e.getCode();
        String extText = "";
        // Any other release type leaves extText empty. For operation type op and code 3, a test
        // build appends "\n [op] ErrorCode=3" to the SSL error text.
        if (AppInfo.getInstance().getReleaseType().equalsIgnoreCase("test")
                || AppInfo.getInstance().getReleaseType().equalsIgnoreCase("dev")
                || AppInfo.getInstance().getReleaseType().equalsIgnoreCase("rc")) {
            extText = "\n [" + e.getOperationType() + "] ErrorCode=" + code;// 只在非正式版型下出现
        }
        switch (code) {
            // Codes 0, 1, 6 to 10 and 13 share the generic retry message, and 2 and 15 share the
            // check-network text.
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                EnvChecker.showToast(localContext,
                        localContext.getString(R.string.network_error_retry)
                                + extText,
                        Toast.LENGTH_LONG);
                break;
            case 2:
            case 15:
                EnvChecker.showToast(localContext, localContext
                        .getString(R.string.network_error_check_network) + extText,
                        Toast.LENGTH_LONG);
                break;
            case 3:
                EnvChecker.showToast(localContext, localContext
                        .getString(R.string.network_error_ssl_error) + extText,
                        Toast.LENGTH_LONG);
                break;
            case 4:
            case 5:
                EnvChecker.showToast(localContext, localContext
                        .getString(R.string.network_slow) + extText,
                        Toast.LENGTH_LONG);
                break;
            // Code 11 shows no toast at all.
            case 11:
                break;
            case 12:
                // Code 12, like 3000, 6000, 6001 and 6666, shows the exception's getMessage text
                // instead of a resource string.
                EnvChecker.showToast(localContext, e.getMessage() + extText, Toast.LENGTH_LONG);
                break;
            case 16:
                EnvChecker.showToast(localContext,
                        localContext.getString(R.string.network_error_wait_retry)
                                + extText,
                        Toast.LENGTH_LONG);
                break;
            case 1002:
                EnvChecker.showToast(localContext, localContext.getString(
                        R.string.server_error_wait_retry) + extText, Toast.LENGTH_LONG);
                break;
            case 3000:
            case 6000:
            case 6001:
            case 6666:
                EnvChecker.showToast(localContext, e.getMessage() + extText, Toast.LENGTH_LONG);
                break;
            case 3001:
            case 4001:
            case 4002:
            case 4003:
                EnvChecker.showToast(localContext, localContext.getString(
                        R.string.server_error_wait_retry) + extText, Toast.LENGTH_LONG);
                break;
            default:
                // Unlisted codes are sorted by range. 400 to 499 shows the check-network text, and
                // any other code from 100 to 599 shows wait-and-retry. For example, 404 gives
                // check-network, 503 gives wait-and-retry, and 1001 reaches the last branch.
                if (code >= 400 && code < 500) {
                    EnvChecker.showToast(localContext, localContext.getString(
                            R.string.network_error_check_network) + extText, Toast.LENGTH_LONG);
                } else if (code >= 100 && code < 600) {
                    EnvChecker.showToast(localContext,
                            localContext.getString(R.string.network_error_wait_retry) + extText,
                            Toast.LENGTH_LONG);
                } else {
                    // getMsg is preferred, with getMessage as the fallback when it is null or
                    // empty. This branch alone omits extText, so test builds show no code here.
                    String msg = e.getMsg();
                    EnvChecker.showToast(localContext, !TextUtils.isEmpty(msg) ? msg : e.getMessage(),
                            Toast.LENGTH_LONG);
                }
                break;
        }
    }
}
