package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.ConfEngineImpl;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

import java.util.List;

/**
 * 会议引擎，调用 init 方法来初始化
 * 引擎管理着会话 Session，以及当前处于活跃状态的会话
 * 通过 EngineHolder 以单例形式获取，不应该主动实例化该类型
 */
public abstract class ConfEngine {

    /**
     * Protected so only subclasses are built; the single shared instance is obtained through
     * EngineHolder.getInstance().
     */
    protected ConfEngine() {}

    /**
     * 重新获取初始化后的 EngineConfig
     * @return 返回初始化后的 EngineConfig
     */
    @NonNull
    public abstract EngineConfig getConfig();


    /**
     * 初始化会议引擎
     * @param context 上下文
     * @param config 引擎初始化配置
     */
    public abstract void init(Context context, EngineConfig config);

    /**
     * 申请指定类型的会话
     * @param type 申请会话的类型
     * @param callback 申请会话的回调
     */
    public abstract void requestSession(ConfType type, ConfResultCallback<IConfSession> callback);

    /**
     * 释放某个session
     *
     * @param session session
     * @param callback 回调结果
     */
    public abstract void leaveSession(IConfSession session, ConfResultCallback callback);

    /**
     * 根据请求创建会议
     * @param createConfRequest 创建会议请求
     * @param callback 创建会议回调
     */
    public abstract void createConference(CreateConfRequest createConfRequest, ConfResultCallback<IConfSession> callback);

    /**
     * 根据请求加入会议
     * @param joinConfRequest 加入会议请求
     * @param callback 加入会议回调
     */
    public abstract void joinConference(JoinConfRequest joinConfRequest, ConfResultCallback<IConfSession> callback);

    /**
     * 根据条件，查找管理中的 IConfSession
     * @param filter 过滤器
     */
    public abstract void findSession(SessionFilter filter);

    /**
     * 枚举当前所有管理的 IConfSession 实例
     * @param callback 枚举实例回调
     */
    public abstract void forEachSession(SessionCallback callback);

    /**
     * 验证某个会议 Id 是否是合法的
     * @param confId 给定的会议 Id
     * @param callback 验证会议 Id 是否合法的结果
     */
    public abstract void validateConfId(String confId, ConfResultCallback<Boolean> callback);

    /**
     * 查询用户信息
     * @param ids 查询用户列表
     * @param callback 查询用户信息结果
     */
    public abstract void fetchMembers(List<String> ids, ConfResultCallback<ApiResponse> callback);

    /**
     * 获取当前引擎上下文
     * @return 返回引擎上下文
     */
    public abstract Context getContext();

    /**
     * 根据请求重新创建会议
     * @param createConfRequest 创建会议请求
     * @param callback 创建会议回调
     */
    public abstract void recreateConference(CreateConfRequest createConfRequest, ConfResultCallback<IConfSession> callback);

    /**
     * 获取当前引擎实例内部的 ServiceLocator
     * @return 返回 ServiceLocator 实例
     */
    public abstract BeanRegistry getServiceLocator();

    /**
     * 获取当前管理的到的 IConfSession
     * @return 返回当前管理到的 IConfSession
     */
    public abstract IConfSession getCurrentSession();

    /**
     * 给定一个 IConfSession 来查询是否满足过滤条件
     */
    public interface SessionFilter {
        boolean accept(IConfSession session);
    }

    /**
     * 枚举 IConfSession 的回调接口
     */
    public interface SessionCallback {
        void onSession(IConfSession session);
    }

    /**
     * 引擎实例持有者，用以保证全局唯一的引擎实例
     */
    public static final class EngineHolder {

        /**
         * Created once in the static initializer when EngineHolder is first loaded, so every
         * caller gets the same ConfEngineImpl.
         */
        private static final ConfEngine instance;

        static {
            instance = new ConfEngineImpl();
        }

        private EngineHolder() {
        }

        /**
         * Never returns null, because the instance exists as soon as the holder class is loaded.
         */
        public static ConfEngine getInstance() {
            return instance;
        }

    }

}
