/*
 * Client-side entry point for red-packet calls: creating, picking, querying and messaging on
 * clusters, plus payment-account binding, acquire-result and balance-payment calls. Each public
 * method wraps the caller's AsyncCallback in an RpcCallbackWrapper whose convert maps the RPC
 * model to the app model, often through fromIDL. It then looks the matching IService up through
 * ServiceLocator and calls it only when the lookup is non-null; otherwise nothing is sent and the
 * callback is not handed to any service. Only sendRedEnvelopCluster signs its request, joining its
 * parameters with buildSignContent and signing them through RsaSignatureUtil.signRequest.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.redpackets.idl.service.BalanceIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.DingPayIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopPickIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterSentListObject;
import com.pnf.dex2jar3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RedEnvelopService {

    /**
     * Created lazily by getInstance; the class holds no other state, so the shared instance only
     * groups the calls.
     */
    private static RedEnvelopService instance;

    private RedEnvelopService() {
    }

    /**
     * Singleton method.
     *
     * @return a instance
     */
    public synchronized static RedEnvelopService getInstance() {
        // Because the method is synchronized on the class, concurrent first calls still create a
        // single instance.
        if (null == instance) {
            instance = new RedEnvelopService();
        }
        return instance;
    }

    /**
     * Creates a cluster. The signature covers sender, clusterId, amount, size, type, receivers
     * (when non-null), cid (when non-empty), pickPlanTime, oid and senderPayType; wishing, the
     * lifecycle model and ext are sent but not signed.
     */
    public void sendRedEnvelopCluster(Long senderId, String clusterId, String amount, Integer size, List<Long> receiverIds, Integer type, String cid, String wishing, final long oid, RedEnvelopeSubscribeLifecycleModel redEnvelopeSubscribeLifecycleModel, final long pickPlanTime, String ext, final int payType, AsyncCallback<RedPacketsClusterObject> callback) {
        RpcCallbackWrapper<RedPacketsClusterModel, RedPacketsClusterObject> rpcCallbackWrapper = new RpcCallbackWrapper<RedPacketsClusterModel, RedPacketsClusterObject>(callback) {
            @Override
            public Object convert(RedPacketsClusterModel t) {
                return RedPacketsClusterObject.fromIDL(t);
            }
        };
        // Values go through String.valueOf, so a null Long, Integer or String is signed as the
        // text "null".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sender", String.valueOf(senderId));
        param.put("clusterId", String.valueOf(clusterId));
        param.put("amount", String.valueOf(amount));
        param.put("size", String.valueOf(size));
        param.put("type", String.valueOf(type));
        if (null != receiverIds) {
            // Uses List.toString format: receivers 1 and 2 are signed as "[1, 2]".
            param.put("receivers", receiverIds.toString());
        }
        if (!TextUtils.isEmpty(cid)) {
            param.put("cid", String.valueOf(cid));
        }
        param.put("pickPlanTime", String.valueOf(pickPlanTime));
        param.put("oid", String.valueOf(oid));
        param.put("senderPayType", String.valueOf(payType));

        // Keys are sorted, so the put order above does not matter: amount, cid, clusterId, oid,
        // pickPlanTime, receivers, sender, senderPayType, size, type.
        String content = buildSignContent(param);
        // If signing throws, signRequest returns content unchanged, and that plain string is
        // passed on as the signature.
        String s = RsaSignatureUtil.signRequest(content);
        RedEnvelopSendIService redEnvelopSendIService = ServiceLocator.get(RedEnvelopSendIService.class);
        if (redEnvelopSendIService != null) {
            // A pickPlanTime of zero or less is passed to the service as 0.
            redEnvelopSendIService.generateRedEnvelopClusterV4(senderId, clusterId, amount, size, receiverIds, type, cid, wishing, oid, s, null, redEnvelopeSubscribeLifecycleModel, pickPlanTime > 0 ? pickPlanTime : 0L, ext, payType, rpcCallbackWrapper);
        }
    }

    /**
     * Queries the picking status of cluster cid for pickerId; the response is converted with
     * RedPacketsClusterPickingStatus.fromIDL.
     */
    public void checkRedEnvelopPickingStatus(Long pickerId, String cid, AsyncCallback<RedPacketsClusterPickingStatus> callback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<ClusterPickingStatusModel, RedPacketsClusterPickingStatus> rpcCallbackWrapper = new RpcCallbackWrapper<ClusterPickingStatusModel, RedPacketsClusterPickingStatus>(callback) {
            @Override
            public Object convert(ClusterPickingStatusModel t) {
                return RedPacketsClusterPickingStatus.fromIDL(t);
            }
        };
        RedEnvelopPickIService pickService = ServiceLocator.get(RedEnvelopPickIService.class);
        if (null != pickService) {
            pickService.checkRedEnvelopClusterPickingStatus(pickerId, cid, rpcCallbackWrapper);
        }
    }

    /**
     * isCheckRisk selects the V2 pick call, which also carries the JSON from
     * RedEnvelopUtils.getWua ("" if unavailable) and the device security token; both are read on
     * the calling thread before the call.
     */
    public void pickRedEnvelope(Long pickerId, String cid, boolean isCheckRisk, AsyncCallback<RedPacketsClusterPickingStatus> callback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<ClusterPickingStatusModel, RedPacketsClusterPickingStatus> rpcCallbackWrapper = new RpcCallbackWrapper<ClusterPickingStatusModel, RedPacketsClusterPickingStatus>(callback) {
            @Override
            public Object convert(ClusterPickingStatusModel t) {
                return RedPacketsClusterPickingStatus.fromIDL(t);
            }
        };
        RedEnvelopPickIService pickService = ServiceLocator.get(RedEnvelopPickIService.class);
        if (null != pickService) {
            if (isCheckRisk) {
                pickService.pickRedEnvelopClusterV2(pickerId, cid, RedEnvelopUtils.getWua(), RedEnvelopUtils.getDeviceSecurityToken(), rpcCallbackWrapper);
            } else {
                pickService.pickRedEnvelopCluster(pickerId, cid, rpcCallbackWrapper);
            }

        }
    }

    /**
     * Pages through sent clusters of the given year by cursor and size; the response is converted
     * with RedPacketsClusterSentListObject.fromIDL.
     */
    public void querySentRedEnvelopClusters(Integer year, Integer cursor, Integer size, AsyncCallback<RedPacketsClusterSentListObject> callback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<ClusterSentListModel, RedPacketsClusterSentListObject> rpcCallbackWrapper = new RpcCallbackWrapper<ClusterSentListModel, RedPacketsClusterSentListObject>(callback) {
            @Override
            public Object convert(ClusterSentListModel t) {
                return RedPacketsClusterSentListObject.fromIDL(t);
            }
        };
        RedEnvelopQueryIService querys = ServiceLocator.get(RedEnvelopQueryIService.class);
        if (null != querys) {
            querys.querySentRedEnvelopClusters(year, cursor, size, rpcCallbackWrapper);
        }
    }

    /**
     * The user's sent red packets by status, paged by cursor and size. Nothing is sent if the
     * query service is unavailable.
     */
    public void queryRedEnvelopList(Integer status, Integer cursor, Integer size, AsyncCallback<RedPacketsClusterSentListObject> callback) {
        RpcCallbackWrapper<ClusterSentListModel, RedPacketsClusterSentListObject> rpcCallbackWrapper = new RpcCallbackWrapper<ClusterSentListModel, RedPacketsClusterSentListObject>(callback) {
            @Override
            public Object convert(ClusterSentListModel t) {
                return RedPacketsClusterSentListObject.fromIDL(t);
            }
        };
        RedEnvelopQueryIService querys = ServiceLocator.get(RedEnvelopQueryIService.class);
        if (null != querys) {
            querys.queryRedEnvelopList(status, cursor, size, rpcCallbackWrapper);
        }
    }

    /**
     * Sends leavingMsg for flow flowId of cluster cid; the Void response passes through unchanged.
     */
    public void leaveMessageToRedEnvelopFlow(Long leavingMsgUserId, String cid, Integer flowId, String leavingMsg, AsyncCallback<Void> callback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<Void, Void> rpcCallbackWrapper = new RpcCallbackWrapper<Void, Void>(callback) {
            @Override
            public Object convert(Void t) {
                return t;
            }
        };
        RedEnvelopPickIService pickService = ServiceLocator.get(RedEnvelopPickIService.class);
        if (null != pickService) {
            pickService.leaveMessageToRedEnvelopFlow(leavingMsgUserId, cid, flowId, leavingMsg, rpcCallbackWrapper);
        }
    }

    /**
     * Calls DingPayIService.unbindAlipay; the Void response passes through unchanged.
     */
    public void unbindAlipay(AsyncCallback<Void> dataCallback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<Void, Void> rc = new RpcCallbackWrapper<Void, Void>(dataCallback) {

            @Override
            public Object convert(Void aVoid) {
                return aVoid;
            }

        };
        DingPayIService dingPayIService = ServiceLocator.get(DingPayIService.class);

        if (dingPayIService != null) {
            dingPayIService.unbindAlipay(rc);
        }
    }

    /**
     * Calls DingPayIService.getBindAlipay; its String response passes through unchanged.
     */
    public void getBindAlipay(AsyncCallback<String> dataCallback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<String, String> rc = new RpcCallbackWrapper<String, String>(dataCallback) {

            @Override
            public Object convert(String message) {
                return message;
            }

        };

        DingPayIService dingPayIService = ServiceLocator.get(DingPayIService.class);

        if (dingPayIService != null) {
            dingPayIService.getBindAlipay(rc);
        }
    }

    /**
     * Queries the acquire result.
     *
     * @param paymentCode generated code.
     * @param dataCallback callback of query.
     */
    public void queryAcquireResult(String paymentCode, AsyncCallback<AcquireResultObject> dataCallback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        // The three-string response becomes an AcquireResultObject through fromIDL.
        RpcCallbackWrapper<ThreeStringMessage, AcquireResultObject> rc = new RpcCallbackWrapper<ThreeStringMessage, AcquireResultObject>(dataCallback) {

            @Override
            public Object convert(ThreeStringMessage t) {
                return AcquireResultObject.fromIDL(t);
            }
        };
        DingPayIService dingPayIService = ServiceLocator.get(DingPayIService.class);

        if (dingPayIService != null) {
            dingPayIService.queryAcquireResult(paymentCode, rc);
        }
    }

    /**
     * Takes a raw AsyncCallback; the Void wrapper passes the result of BalanceIService.pay through
     * as is.
     */
    public void payBalanceOrder(String orderString, AsyncCallback callback) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        RpcCallbackWrapper<Void, Void> rpcCallback = new RpcCallbackWrapper<Void, Void>(callback) {
            @Override
            public Object convert(Void result) {
                return result;
            }
        };
        BalanceIService service = ServiceLocator.get(BalanceIService.class);

        if (service != null) {
            service.pay(orderString, rpcCallback);
        }
    }

    /**
     * Joins the entries sorted by key as "key=value" pairs separated by "&".
     */
    public static String buildSignContent(Map<String, String> param) {
        // Sorts a copy of the keys, leaving the map untouched; String order is case-sensitive, so
        // uppercase keys come before lowercase ones.
        List<String> keys = new ArrayList<String>(param.keySet());
        Collections.sort(keys);

        String content = "";
        // Example: {b=2, a=1} yields "a=1&b=2"; an empty map yields ""; a null value prints as
        // "null"; values are not escaped, so an "&" or "=" inside one is copied as is.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = param.get(key);

            if (i == keys.size() - 1) {
                content += (key + "=" + value);
            } else {
                content += (key + "=" + value + "&");
            }
        }
        return content;
    }

}
