package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.UserAgent;

/** The host's command that puts a member in everyone's focus. */
public final class FocusCommandFactory {
    private FocusCommandFactory() {
    }

    public static ConfCommand create(UserAgent target) {
        ConfCommand command = new ConfCommand(ConfCommand.CommandType.Focus);
        command.target = target;
        return command.setTarget(target);
    }
}
