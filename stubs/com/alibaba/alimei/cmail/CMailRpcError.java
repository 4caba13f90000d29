// Stand-in for the mail SDK's CMailRpcError.
package com.alibaba.alimei.cmail;

public class CMailRpcError {
}
