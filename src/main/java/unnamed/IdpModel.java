package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;

import java.io.Serializable;

/**
 * A realm's identity-provider sign-in: its access tokens, and the realm id it stays valid for.
 */
public class IdpModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long expireTime;
    public EntAccessModel access;
}
