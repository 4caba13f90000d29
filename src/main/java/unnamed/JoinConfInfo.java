package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

/** What the join page of a conference shows: its id, title, password and host. */
public final class JoinConfInfo {
    public String conferenceId;
    public String title;
    public String password;
    public String hostName;

    public JoinConfInfo(MoziConfInfoModel confInfo) {
        if (confInfo != null) {
            conferenceId = confInfo.conferenceId;
            title = confInfo.title;
            password = confInfo.password;
            hostName = confInfo.hostName;
        }
    }
}
