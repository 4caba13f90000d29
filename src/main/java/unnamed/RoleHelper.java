package unnamed;

/** What carries a sub-manager role to its edit page; the role's texts are ManagerRoleUtils'. */
public final class RoleHelper {

    /** The extra that carries a role to its edit page. */
    public static final String KEY_ROLE_OBJECT = "intent_key_sub_manager_role";

    private RoleHelper() {
    }
}
