/*
 * Turns a red-envelope model whose fields arrive as text into a serializable value object. Numeric
 * fields are parsed into longs and ints with 0 as the fallback, and the isLuck flag into a boolean
 * with false as the fallback. Text fields such as businessId, cid and statusMsg are assigned as
 * they are. RedPacketsReceivedListObject.fromIDL calls this once for each received entry.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.RedEnvelopModel;

public class RedPacketsObject implements Serializable{
    public long oid ;
    public long createTime;
    public long modifyTime ;
    public long receiver;
    public long sender ;
    public String businessId ;
    public String clusterId;
    public String amount ;
    public String cid;
    public int flowId ;
    public int type ;
    public int status;
    public boolean isLuck;
    public String statusMsg ;
    public int accountStatus;

    public static RedPacketsObject fromIDL(RedEnvelopModel model) {
        RedPacketsObject object = new RedPacketsObject();

        object.createTime = NumberUtils.parseLong(model.createTime,0L);
        object.modifyTime = NumberUtils.parseLong(model.modifyTime,0L);
        object.receiver = NumberUtils.parseLong(model.receiver,0L);
        object.sender = NumberUtils.parseLong(model.sender,0L);
        object.oid = NumberUtils.parseLong(model.oid,0L);
        object.businessId = model.businessId;
        object.clusterId = model.clusterId;
        // amount is not parsed, unlike the other numeric-looking fields; it keeps the model's text
        // form.
        object.amount = model.amount;
        object.cid = model.cid;
        object.flowId = NumberUtils.parseInt(model.flowId,0);
        object.type = NumberUtils.parseInt(model.type,0);
        object.status = NumberUtils.parseInt(model.status,0);
        object.isLuck = NumberUtils.parseBoolean(model.isLuck,false);
        object.statusMsg = model.statusMsg;
        object.accountStatus = NumberUtils.parseInt(model.accountStatus, 0);
        return object;
    }
}
