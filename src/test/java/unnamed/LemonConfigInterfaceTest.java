/*
 * Checks that the task interface's new task module flag follows a cloud setting in the general
 * group: off when unset, on once the value is "true".
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.wukong.settings.CloudSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LemonConfigInterfaceTest {

    @After
    public void clearTheSetting() {
        // Resetting the value to null after each test keeps the shared setting from leaking into
        // other tests.
        CloudSettingManager.getInstance().setSetting("general", "new_task_module", null, CloudSetting.EffectScopeType.ALL);
    }

    @Test
    public void aCloudSettingTurnsOnTheNewTaskModuleThatIsOffByDefault() {
        assertFalse(TaskInterface.getInstance().isNewTaskModuleEnabled());
        CloudSettingManager.getInstance().setSetting("general", "new_task_module", "true", CloudSetting.EffectScopeType.ALL);
        assertTrue(TaskInterface.getInstance().isNewTaskModuleEnabled());
        // Also called mid-test to show that clearing the setting turns the flag back off.
        clearTheSetting();
        assertFalse(TaskInterface.getInstance().isNewTaskModuleEnabled());
    }
}
