/*
 * Keeps conference members whose role has bit value 1 set; null members and members with a null
 * role are rejected.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

/**
 * 过滤参会人中的管理员角色
 *
 */
public final class AdminRoleFilter implements Predicate {

    @Override
    public boolean test(Object member) {
        MoziConfUserModel user = (MoziConfUserModel) member;
        return user != null && user.role != null && (user.role & 1) != 0;
    }
}
