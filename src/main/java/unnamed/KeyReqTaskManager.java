/*
 * Runs key requests one at a time in priority order, building a handler chain for each request and
 * starting the next one when the current one ends. addTask first drops requests already in flight
 * according to DuplicateReqCache. It then offers the context to a priority queue on the async
 * executor and starts polling only when nothing is running. pollTaskAndExec takes the head of the
 * queue, marks the manager busy and runs the chain. Its callback polls again, right away on
 * success or after a delay on error, then delivers the result to the request's own callback and to
 * every duplicate waiting on the same key. When the queue is empty, idle is set back to true.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;

import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * key 请求任务调度
 */
public class KeyReqTaskManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile KeyReqTaskManager instance;

    private PriorityQueue<KeyReqContext> taskQueue;

    /**
     * True while no request is running; only pollTaskAndExec changes it, to false when it takes a
     * task and to true when it finds the queue empty.
     */
    private boolean idle;

    private KeyReqTaskManager() {
        idle = true;
        this.taskQueue = new PriorityQueue<>(11, new TaskPriorityComparator());
    }

    public static KeyReqTaskManager getInstance() {
        if (instance == null) {
            synchronized (KeyReqTaskManager.class) {
                if (instance == null) {
                    instance = new KeyReqTaskManager();
                }
            }
        }
        return instance;
    }

    public final void addTask(final KeyReqContext context) {
        boolean reqCached = DuplicateReqCache.addReqContext(context);
        if (reqCached) {
            return;
        }
        AsyncExecutor.getExecutor().start(new Runnable() {
            @Override
            public void run() {
                boolean offerSuccess = taskQueue.offer(context);
                DebugLog.log("KeyReqTaskManager", "KeyReqTaskManager addTask ", " task size = " + taskQueue.size(), ", idle =", String.valueOf(idle), " offerSuccess ", String.valueOf(offerSuccess));

                // A size of 1 while idle means this task is alone and nothing is running, so
                // polling starts here; otherwise the running request's completion will reach it.
                if (idle && taskQueue.size() == 1) {
                    pollTaskAndExec();
                }
            }
        });
    }

    final void pollTaskAndExec() {
        AsyncExecutor.getExecutor().start(new Runnable() {
            @Override
            public void run() {
                final KeyReqContext next = taskQueue.poll();
                if (next != null) {
                    idle = false;
                    DebugLog.log("KeyReqTaskManager", "KeyReqTaskManager requestKeyAndPollNext ", ", task size = " + taskQueue.size());

                    KeyReqCallbackAdapter adapter = new KeyReqCallbackAdapter() {

                        @Override
                        public void onKeysReceived(List<KeyObject> keyObjects) {
                            // The next task is started before results are delivered, so slow
                            // callbacks do not hold up the queue.
                            pollTaskAndExec();

                            if (next.callback != null) {
                                next.callback.onKeysReceived(keyObjects);
                            }

                            // Duplicates skipped by addTask receive the same key objects; removing
                            // the entry lets later requests for this key run again.
                            List<KeyReqContext> keyReqContexts = DuplicateReqCache.removeDuplicateReqContexts(next);
                            if (keyReqContexts != null) {
                                for (KeyReqContext context : keyReqContexts) {
                                    if (context != null && context.callback != null) {
                                        context.callback.onKeysReceived(keyObjects);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            // After an error the next task waits 2000 ms, posted on the UI
                            // handler, before it starts.
                            int delay = 2000;

                            TraceLog.log("open_crypto", "KeyReqTaskManager", "KeyReqTaskManager pollTaskAndExecRequest delay =" + delay);

                            if (delay <= 0) {
                                pollTaskAndExec();
                            } else {
                                UiHandler.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pollTaskAndExec();
                                    }
                                }, delay);
                            }

                            if (next.callback != null) {
                                next.callback.onError(code, message);
                            }

                            List<KeyReqContext> keyReqContexts = DuplicateReqCache.removeDuplicateReqContexts(next);
                            if (keyReqContexts != null) {
                                for (KeyReqContext context : keyReqContexts) {
                                    if (context != null && context.callback != null) {
                                        context.callback.onError(code, message);
                                    }
                                }
                            }
                        }
                    };

                    if (next == null) {
                        adapter.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), "request context is null");
                    } else if (next.resourceObject == null && TextUtils.isEmpty(next.resource)) {
                        adapter.onError(KeyErrorEnum.REQ_INVALID_PARAMS.getCodeString(), "request dk resource is empty");
                    } else {
                        // 请求 dk key
                        KeyReqHandler handler = new DkReqHandler(null);

                        // The chain is built backwards with DkReqHandler always last. With no
                        // resourceObject, ResourceEdkRequestHandler goes in front; with a
                        // resourceObject but no keys, EdkReqHandler goes in front; with both, only
                        // the dk request runs. A context with a resourceObject and edkVersion 4
                        // but no keys runs EdkReqHandler and then DkReqHandler.
                        if (next.resourceObject == null) {
                            handler = new ResourceEdkRequestHandler(handler);
                        } else if (next.keyObjects == null) {
                            handler = new EdkReqHandler(handler);
                        }

                        handler.handle(next, new DkRequestCallback(adapter));
                    }
                } else {
                    idle = true;
                }

                DebugLog.log("KeyReqTaskManager", "KeyReqTaskManager pollTaskAndExecRequest next =", next == null ? null : next.toString());
            }
        });
    }

    final static class TaskPriorityComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            int result = -1;
            KeyReqContext context1 = (KeyReqContext) o1;
            KeyReqContext context2 = (KeyReqContext) o2;

            // Urgent requests come first; among equals, a single key whose shouldGetDk is true
            // comes before one whose is not.
            if (context1.urgent && !context2.urgent) {// 紧急请求 优先执行
                return -1;
            } else if (!context1.urgent && context2.urgent) {
                return 1;
            } else {
                KeyObject keyObject1 = context1.getSingleKeyObject();
                KeyObject keyObject2 = context2.getSingleKeyObject();

                if ((keyObject1 != null && keyObject1.shouldGetDk()) && (keyObject2 == null || !keyObject2.shouldGetDk())) {
                    return -1;
                } else if ((keyObject2 != null && keyObject2.shouldGetDk()) && (keyObject1 == null || !keyObject1.shouldGetDk())) {
                    return 1;
                }
                // version 高的优先
                result = context2.edkVersion - context1.edkVersion;
            }
            return result;
        }

    }
}
