package unnamed;

import java.util.List;

/** A set of servers (IMAP and SMTP) that reach a mail domain. */
public class AgentSettingsModel {
    public List<AgentSettingModel> agentSettings;
}
