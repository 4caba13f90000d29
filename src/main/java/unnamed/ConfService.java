/*
 * Base for per-conference services, with no-op init and release hooks to override.
 */
package unnamed;

/**
 * 会议服务基类
 * 视频会议相关功能按模块拆分
 */
public class ConfService {

    public void init() {
    }

    public void release() {
    }

}
