/*
 * Runs startup work in a fixed order. init registers three loaders as main tasks, hands every
 * queued async task to a three-thread pool, then runs the main tasks one by one on the calling
 * thread. Both task lists are static and never cleared, so a second init call adds the loaders
 * again and reruns every earlier task.
 */
package unnamed;

import android.content.Context;

import com.mybank.android.phone.common.initialize.LogLoader;
import com.mybank.android.phone.common.initialize.PreLoader;
import com.mybank.android.phone.common.service.impl.ServiceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用初始化实现,来管理所有的初始化类
 *
 */
public final class AppInitializer {
    /**
     * 在调用线程中依次执行的任务
     */
    private static List<Runnable> mainTasks  = new ArrayList<Runnable>();

    /**
     * 异步执行任务
     */
    private static List<Runnable> asyncTasks = new ArrayList<Runnable>();

    /**
     * 系统初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // 必须按顺序
        addTask(new PreLoader(context));
        addTask(new ServiceLoader(context));
        addTask(new LogLoader(context));

        // 执行异步任务
        final ExecutorService executorService = Executors.newFixedThreadPool(3);
        // Async tasks start before the main tasks and are not awaited, so they may still be
        // running when init returns.
        for (Runnable task : asyncTasks) {
            executorService.execute(task);
        }

        // 依次执行任务
        for (Runnable task : mainTasks) {
            // An exception in one task is swallowed so later tasks still run. Errors are not
            // caught.
            try {
                task.run();
            } catch (Exception e) {
            }
        }
    }

    /**
     * add task
     *
     * @param task
     */
    public static void addTask(Runnable task) {
        mainTasks.add(task);
    }
}
