/*
 * Runs queued beacon broadcast tasks one at a time, with all task steps driven through a handler
 * on the main looper. Callers put a BroadcastTask in taskQueue and call scheduleNext, which posts
 * message 0 so that processNextTask takes the head task when nothing is running. processNextTask
 * checks the task, starts the transmitter on a worker thread and arms a 5-second start timeout. A
 * reported success schedules message 1 after advertiseDuration, and finishTask then stops and
 * moves on. Failure, timeout or a rejected task reports an error code to the task's listener and
 * also moves on. running keeps tasks from overlapping, and currentTask lets a stale success be
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.android.dingtalk.guard.ble.BeaconTransmitter;
import com.alibaba.android.dingtalk.guard.ble.BeaconTransmitter$3;
import com.alibaba.android.dingtalk.guard.ble.BeaconTransmitter$4;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class BeaconBroadcaster {
	/**
	 * Pending tasks in FIFO order; each run of processNextTask polls at most one task from the
	 * head.
	 */
	public final Queue<BroadcastTask> taskQueue = new LinkedList<BroadcastTask>();
	public final AtomicInteger idSequence = new AtomicInteger(1);
	/**
	 * Set when a task starts and cleared only by stopTransmitting; while it is true,
	 * processNextTask returns at once and queued tasks wait.
	 */
	public boolean running;
	private static volatile BeaconBroadcaster instance;
	private BeaconTransmitter transmitter;
	/**
	 * The task that was started most recently, compared by identity in the success path.
	 */
	private BroadcastTask currentTask;
	// what 0: process the next queued task, what 1: the current task's advertising time is over
	final Handler handler = new Handler(Looper.getMainLooper()) {
	    @Override
	    public final void handleMessage(Message message) {
	        super.handleMessage(message);
	        switch (message.what) {
	            case 0:
	                BeaconBroadcaster.this.processNextTask();
	                return;
	            case 1:
	                BeaconBroadcaster.this.finishTask();
	                return;
	            default:
	                return;
	        }
	    }
	};

	/**
	 * expireTime is compared with SystemClock.elapsedRealtime, so it is an elapsed-realtime
	 * deadline, and 0 or less means it never expires; advertiseDuration is the delay in
	 * milliseconds before message 1 ends advertising.
	 */
	public static final class BroadcastTask {
		public long advertiseDuration;
		public BleService service;
		public int id;
		public ConnectStateListener listener;
		public long startTime;
		public long expireTime;
		/**
		 * Does nothing when no listener is set, so a task without a listener fails silently.
		 */
		final void notifyError(int errCode, String errMsg) {
		    if (this.listener != null) {
		        this.listener.onError(errCode, errMsg);
		    }
		}
	}

	/**
	 * Double-checked locking on the volatile field, so the first caller creates the single
	 * instance.
	 */
	public static BeaconBroadcaster getInstance() {
		if (instance == null) {
			synchronized (BeaconBroadcaster.class) {
				if (instance == null) {
					instance = new BeaconBroadcaster();
				}
			}
		}
		return instance;
	}

	/**
	 * Posts instead of calling processNextTask directly, so worker-thread callbacks can use it and
	 * processing always happens later on the main looper.
	 */
	public void scheduleNext() {
		dex2jar1.mark(dex2jar1.check() ? 1 : 0);
		this.handler.sendEmptyMessage(0);
	}

	/**
	 * Codes 1 to 5 and -1 to -7 map to fixed texts, and any other code maps to "unknown"; for
	 * example, onFailure(2) reports "too advertisers".
	 */
	static String getErrorMessage(BeaconBroadcaster broadcaster, int i) {
	    switch (i) {
	        case 1:
	            return "data too large";
	        case 2:
	            return "too advertisers";
	        case 3:
	            return "already start";
	        case 4:
	            return "internal error";
	        case 5:
	            return "unsupported";
	        case -7:
	            return "advertiser error";
	        case -6:
	            return "blue disable";
	        case -5:
	            return "get advertiser multiple fail";
	        case -4:
	            return "get advertiser fail";
	        case -3:
	            return "not support blue";
	        case -2:
	            return "not support ble";
	        case -1:
	            return "not support min sdk";
	        default:
	            return "unknown";
	    }
	}

	private void processNextTask() {
	    if (!this.running) {
	        BroadcastTask task = this.taskQueue.poll();
	        if (task == null) {
	            log("no task");
	        } else if (task != null) {
	            // A task without a service fails with 1003 and running stays false, so the next
	            // task is tried at once.
	            if (task.service == null) {
	                log(CommonUtils.getAppendString("process task fail, task beacon, id=", Integer.valueOf(task.id)));
	                task.notifyError(1003, "beacon null");
	                scheduleNext();
	            } else if (task.expireTime <= 0 || SystemClock.elapsedRealtime() <= task.expireTime) {
	                // Created lazily and then reused for every later task.
	                if (this.transmitter == null) {
	                    this.transmitter = new BeaconTransmitter(Doraemon.getContext());
	                }
	                log(CommonUtils.getAppendString("start send task, id=", Integer.valueOf(task.id)));
	                // Drops a pending finish message from an earlier task so that it cannot end
	                // this new task early.
	                this.handler.removeMessages(1);
	                this.running = true;
	                this.currentTask = task;
	                // Gives up on the task if advertising has not started within 5 seconds
	                Runnable runnable = new Runnable() {
	                    @Override
	                    public final void run() {
	                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
	                        log(CommonUtils.getAppendString("task timeout, id=", task.id));
	                        BeaconBroadcaster.this.stopTransmitting();
	                        task.notifyError(1002, "advertising timeout");
	                        BeaconBroadcaster.this.scheduleNext();
	                    }
	                };
	                // Only the posted success step and onFailure remove this timeout, so a start
	                // that never reports fails with 1002 after 5000 ms.
	                this.handler.postDelayed(runnable, 5000L);
	                BeaconTransmitter beaconTransmitter = this.transmitter;
	                BleService bleService = task.service;
	                // These callbacks may arrive on the worker thread; onSuccess hops back to the
	                // handler before it touches currentTask or schedules the finish.
	                BeaconTransmitCallback callback = new BeaconTransmitCallback() {
	                    @Override
	                    public final void onSuccess() {
	                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
	                        log(CommonUtils.getAppendString("start task succ, id=", task.id));
	                        handler.post(new Runnable() {
	                            @Override
	                            public final void run() {
	                                // A success that arrives after a newer task has become current
	                                // is ignored, so it cannot arm a finish for the wrong task.
	                                if (BeaconBroadcaster.this.currentTask != task) {
	                                    return;
	                                }
	                                handler.removeCallbacks(runnable);
	                                // Example: if advertiseDuration is 10000, finishTask runs
	                                // about 10 seconds after the success is handled.
	                                handler.sendEmptyMessageDelayed(1, task.advertiseDuration);
	                                if (task.listener != null) {
	                                    task.listener.onConnected();
	                                }
	                            }
	                        });
	                    }

	                    @Override
	                    public final void onFailure(int i) {
	                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
	                        log(CommonUtils.getAppendString("start fail, errorCode=", i));
	                        BeaconBroadcaster.this.stopTransmitting();
	                        handler.removeCallbacks(runnable);
	                        task.notifyError(i, BeaconBroadcaster.getErrorMessage(BeaconBroadcaster.this, i));
	                        BeaconBroadcaster.this.scheduleNext();
	                    }
	                };
	                // BeaconTransmitter$3 gets the transmitter, the service and the callback, and
	                // it runs on a new thread named BeaconTransmitter.
	                AppUtils.newThread("BeaconTransmitter").start(new BeaconTransmitter$3(beaconTransmitter, bleService, callback));
	            } else {
	                log(CommonUtils.getAppendString("process task fail, task expired, id=", Integer.valueOf(task.id)));
	                task.notifyError(1001, "task expired");
	                scheduleNext();
	            }
	        }
	    }
	}

	/**
	 * Ends a task whose advertising time is over and moves on to the next task in the queue.
	 */
	private void finishTask() {
		log(CommonUtils.getAppendString("finish task"));
		stopTransmitting();
		scheduleNext();
	}

	/**
	 * The stop runs on its own thread while running is cleared at once, so the next task can start
	 * before the stop has finished.
	 */
	final void stopTransmitting() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        log("stopAdvertising");
        if (this.transmitter != null) {
            BeaconTransmitter currentTransmitter = this.transmitter;
            AppUtils.newThread("BeaconTransmitter").start(new BeaconTransmitter$4(currentTransmitter));
        }
        this.running = false;
    }

	public static void log(String message) {
		Logger4.log("Beacon", "BleAdvertise", CommonUtils.getAppendString("[Device Ble] ", message));
	}
}
