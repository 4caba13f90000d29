package unnamed;

import com.alibaba.android.mozisdk.conf.ConfInfo;

/**
 * 会议上锁和解锁服务接口
 */
public interface ConfLockService extends BaseService {

    /**
     * Reads the lock state held locally; updateLockStatus asks the server to change it.
     */
    ConfInfo.LockStatus getLockStatus();

    /**
     * 改变上下锁信息
     *
     * @param newLockStatus 新的状态
     * @param callback      上锁之后的回调
     */
    void updateLockStatus(ConfInfo.LockStatus newLockStatus, ConfResultCallback callback);

    /**
     * 锁状态改变
     *
     * @param newStatus 新的状态
     */
    void onLockStatusChange(ConfInfo.LockStatus newStatus);

}
