/*
 * Runs the task on the track_db thread obtained from AppUtils.
 */
package unnamed;

/**
 * track线程管理服务
 *
 */
public final class TrackThreadUtil {
    public static void runInDbThread(Runnable task) {
        com.alibaba.doraemon.threadpool.Thread thread = AppUtils.getThread("track_db", 1);
        thread.start(task);
    }
}
