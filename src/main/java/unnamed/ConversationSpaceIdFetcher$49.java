/*
 * Turns the reply of a link-share listing into a LinkShareList for the caller. A null reply
 * becomes error 2012 "data error". A reply whose success flag is not true has its error forwarded
 * and logged under loadLinkShares. A successful reply supplies the converted shares and the total.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$49 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$49(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        LinkShareResultModel result = (LinkShareResultModel) obj;
        if (result == null) {
            // Unlike the unsuccessful branch, a null reply is only reported to the caller and is
            // not logged.
            this.callback.onException("2012", "data error");
        } else if (NumberUtils.toBoolean(result.success, false)) {
            LinkShareList shareList = new LinkShareList();
            shareList.shares = LinkShare.fromModels(result.shares);
            // The total is converted to long with 0 as the default passed to NumberUtils.
            shareList.total = NumberUtils.toLong(result.total, 0L);
            this.callback.onDataReceived(shareList);
        } else {
            // errorCode is converted to int with a default of 0 before becoming the string code;
            // the caller and the log line get the same value.
            this.callback.onException(String.valueOf(NumberUtils.toInt(result.errorCode, 0)), result.errorMsg);
            Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("loadLinkShares", String.valueOf(NumberUtils.toInt(result.errorCode, 0)), result.errorMsg, null));
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.callback.onException(code, reason);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("loadLinkShares", code, reason, th));
    }
}
