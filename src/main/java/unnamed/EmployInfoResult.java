package unnamed;

import java.io.Serializable;

/**
 * One user in an organisation as the back end answers it: the employee's record and the user's
 * profile model. The employee record is read under the names its callers use: key, employee,
 * orgEmployee and employInfo.
 */
public class EmployInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public Employee key;
    public Employee employee;
    public Employee orgEmployee;
    public Employee employInfo;
    /** The user's profile, as UserProfileObject.toIDLModel gives it. */
    public Object profile;
    public Object userProfile;

    /** An employee of an organisation. */
    public static class Employee implements Serializable {
        private static final long serialVersionUID = 1L;

        public Long uid;
        public Long orgId;
        public String name;
        public String orgUserName;
    }
}
