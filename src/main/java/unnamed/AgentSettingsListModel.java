package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.EmailAccessTypeEnum;

import java.util.List;

/** The back end's agent settings of a mail domain: how it is reached and its server sets. */
public class AgentSettingsListModel {
    public EmailAccessTypeEnum emailAccessType;
    public List<AgentSettingsModel> agentSettingsModels;
}
