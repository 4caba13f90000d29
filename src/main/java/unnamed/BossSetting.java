package unnamed;

import java.util.Map;

/**
 * An org's calendar settings for one employee, as the server answers them: whether the employee
 * is the org's boss, and the setting values by setting id (setting 1 above 0: the boss gets the
 * employees' message pushes).
 */
public class BossSetting {
    public Boolean boss;
    public Map<Integer, Integer> settings;

    public Boolean isBoss() {
        return boss == null ? Boolean.FALSE : boss;
    }
}
