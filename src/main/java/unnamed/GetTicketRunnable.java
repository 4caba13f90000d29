/*
 * Fetches the current user's ticket when run. It builds a listener and passes it to the ticket
 * service obtained from ServiceLocator, which reports back through that listener. A ticket is
 * forwarded to the callback, and a failure is logged first and then forwarded. A null callback is
 * allowed and simply receives nothing.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.idl.service.AlimeiTicketService;
import com.pnf.dex2jar8;

public final class GetTicketRunnable implements Runnable {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public GetTicketRunnable(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        // The listener is anonymous so it can reach the enclosing runnable's callback, and the
        // request is issued only when run() is called, on whichever thread calls it.
        LoadListener<UserTicket> ticketListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(Object objSource) {
                UserTicket ticket = (UserTicket) objSource;
                if (GetTicketRunnable.this.callback != null) {
                    GetTicketRunnable.this.callback.onDataReceived(ticket);
                }
            }

            @Override
            public final void onException(String code, String reason, Throwable cause) {
                dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
                Logger4.logWithModule("CSpace", "SpaceRPC", ErrorFormatter.format("getTicket (alimeiTicketService.getUserTicket)", code, reason, cause));
                if (GetTicketRunnable.this.callback != null) {
                    GetTicketRunnable.this.callback.onException(code, reason);
                }
            }
        };
        AlimeiTicketService alimeiTicketService = ServiceLocator.get(AlimeiTicketService.class);
        alimeiTicketService.getUserTicket(ticketListener);
    }
}
