package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;

/** One server of a mail domain's agent settings: its kind, host, port and SSL. */
public class AgentSettingModel {
    public AgentSettingTypeEnum type;
    public String host;
    public int port;
    public boolean ssl;
}
