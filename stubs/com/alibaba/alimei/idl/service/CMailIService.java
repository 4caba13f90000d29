// Stand-in for the mail service of the app's back end (an IDL service; the back-end stand-in answers its calls).
package com.alibaba.alimei.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;

@AppName("DD")
public interface CMailIService extends IdlService {

    /** The address of the organisation's mail management page. */
    void queryOrgEmailManageUrl(String orgId, ApiCallback2<String> callback);

    /** The mail agent settings (servers, ports) of a mail domain in an organisation. */
    void listAgentConfigV2(String domain, Long orgId, Integer size, ApiCallback2<unnamed.AgentSettingsListModel> callback);

    /** The organisations' mail addresses of the signed-in user. */
    void getOrgMailsV2(ApiCallback2<java.util.List<unnamed.OrgMailInfo>> callback);

    /** Subscribes (type 1) or unsubscribes (type 3) the user's parcel-notice mails; null on success, else the failure text. */
    void setCainiaoSubscription(Integer type, ApiCallback2<String> callback);

    /** The mail service's content subscriptions, with whether the user subscribes to each. */
    void listContentSubscriptions(ApiCallback2<java.util.List<unnamed.SubscribeItem>> callback);

    /** Turns a content subscription on (status 0) or off (1); true when accepted. */
    void updateContentSubscription(Long id, Integer status, ApiCallback2<Boolean> callback);

    /** Whether the organisation has its org mail set up. */
    void queryOrgMailStatus(Long orgId, ApiCallback2<Boolean> callback);

    /** Deletes a staff member's org mail address of the organisation. */
    void deleteOrgMail(Long orgId, String staffId, String email, ApiCallback2<Object> callback);

    /** The sign-in data (address and ticket) of the user's own mail account. */
    void getLoginModel(ApiCallback2<unnamed.LoginModel> callback);
}
