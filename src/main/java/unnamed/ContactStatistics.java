package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Measures the contact and login flows (a login, an import, a verification): an id names one run
 * of a flow; the run is started, its numbered steps begin, succeed or fail, and the run ends in
 * success or failure. Each ended run is reported to the app's statistics with its duration, its
 * steps and, on failure, the failing step and error code. Callers name each of these in several
 * ways; each name is kept.
 */
public final class ContactStatistics {
    private static final ContactStatistics INSTANCE = new ContactStatistics();
    private static final AtomicLong SEQ = new AtomicLong();
    private static final Map<String, Flow> FLOWS = new ConcurrentHashMap<String, Flow>();

    /** One run of a flow. */
    static final class Flow {
        final long startTime = SystemClock.elapsedRealtime();
        final Map<String, String> steps = new LinkedHashMap<String, String>();
        String role;
    }

    private ContactStatistics() {
    }

    public static ContactStatistics getInstance() {
        return INSTANCE;
    }

    // ---- ids ----

    /** The id of a new run of the flow {@code module/name}. */
    public static String createStatisticId(String module, String name) {
        return module + "/" + name + "#" + SEQ.incrementAndGet();
    }

    public static String createStatisticId(String name) {
        return name + "#" + SEQ.incrementAndGet();
    }

    public static String newStatisticId(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String buildMetricName(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String newTraceId(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String newTraceId(String name) {
        return createStatisticId(name);
    }

    public static String createTraceId(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String createKey(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String makeKey(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String getStatUrl(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String apiName(String module, String name) {
        return createStatisticId(module, name);
    }

    public static String createSessionId(String name) {
        return createStatisticId(name);
    }

    /** Starts a run of the named flow and returns its id. */
    public static String startSession(String name) {
        String id = createStatisticId(name);
        start(id);
        return id;
    }

    // ---- start ----

    /** Starts the run; starting it again starts it over. */
    public static void start(String id) {
        if (id != null) {
            FLOWS.put(id, new Flow());
        }
    }

    /** Starts the run, with the version of the component that it measures. */
    public static void start(String id, int component, String version) {
        start(id);
        Flow flow = id != null ? FLOWS.get(id) : null;
        if (flow != null) {
            flow.steps.put("component" + component, version);
        }
    }

    public static void begin(String id) {
        start(id);
    }

    public static void beginTrace(String id) {
        start(id);
    }

    public static void traceStart(String id) {
        start(id);
    }

    public static void reportStart(String id) {
        start(id);
    }

    public static void startLogin(String id) {
        start(id);
    }

    public static void onStart(String id) {
        start(id);
    }

    public static void startRequest(String id) {
        start(id);
    }

    public static void markRequest(String id) {
        start(id);
    }

    public static void apiBegin(String id) {
        start(id);
    }

    // ---- steps ----

    private static void step(String id, String step, String state) {
        Flow flow = id != null ? FLOWS.get(id) : null;
        if (flow != null && step != null) {
            flow.steps.put(step, state);
        }
    }

    /** A step of the run begins. */
    public static void stepBegin(String id, String step) {
        step(id, step, "begin");
    }

    public static void startStep(String id, String step) {
        stepBegin(id, step);
    }

    public static void recordStep(String id, String step) {
        stepBegin(id, step);
    }

    public static void onStep(String id, String step) {
        stepBegin(id, step);
    }

    public static void commitStart(String id, String step) {
        stepBegin(id, step);
    }

    /** A step of the run succeeded. */
    public static void stepSuccess(String id, String step) {
        step(id, step, "success");
    }

    public static void stepSucceeded(String id, String step) {
        stepSuccess(id, step);
    }

    public static void endStep(String id, String step) {
        stepSuccess(id, step);
    }

    public static void commitSuccess(String id, String step) {
        stepSuccess(id, step);
    }

    /** A step of the run failed with the error code. */
    public static void stepFail(String id, String step, String code) {
        step(id, step, "fail:" + code);
    }

    public static void stepFailed(String id, String step, String code) {
        stepFail(id, step, code);
    }

    public static void recordError(String id, String step, String code) {
        stepFail(id, step, code);
    }

    public static void commitFail(String id, String step, String code) {
        stepFail(id, step, code);
    }

    public static void record(String id, String step) {
        stepBegin(id, step);
    }

    public static void recordFailure(String id, String code) {
        fail(id, null, code);
    }

    /** The role of the user in the run (such as its creator). */
    public static void recordRole(String id, String role) {
        Flow flow = id != null ? FLOWS.get(id) : null;
        if (flow != null) {
            flow.role = role;
        }
    }

    // ---- end ----

    private static void end(String id, boolean success, String step, String code) {
        Flow flow = id != null ? FLOWS.remove(id) : null;
        if (flow == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - flow.startTime;
        CallbackProxyFactory.getStatistics().record("contact_flow", id, success ? "success" : "fail",
                duration, flow.steps, flow.role, step, code);
    }

    /** The run succeeded. */
    public static void success(String id) {
        end(id, true, null, null);
    }

    public static void succeed(String id) {
        success(id);
    }

    public static void traceSuccess(String id) {
        success(id);
    }

    public static void commitSuccess(String id) {
        success(id);
    }

    public static void loginSucceeded(String id) {
        success(id);
    }

    public static void onSuccess(String id) {
        success(id);
    }

    public static void finishRequest(String id) {
        success(id);
    }

    public static void end(String id) {
        success(id);
    }

    public static void endTrace(String id) {
        success(id);
    }

    public static void endSession(String id) {
        success(id);
    }

    public static void finishSession(String id) {
        success(id);
    }

    /** The run failed at the step (null: the run as a whole) with the error code. */
    public static void fail(String id, String step, String code) {
        end(id, false, step, code);
    }

    public static void traceFail(String id, String step, String code) {
        fail(id, step, code);
    }

    public static void commitFailure(String id, String step, String code) {
        fail(id, step, code);
    }

    public static void reportError(String id, String step, String code) {
        fail(id, step, code);
    }

    public static void onFail(String id, String step, String code) {
        fail(id, step, code);
    }

    public static void failRequest(String id, String step, String code) {
        fail(id, step, code);
    }

    public static void recordErrorCode(String id, String step, String code) {
        fail(id, step, code);
    }

    public static void recordErrorCode(String id) {
        fail(id, null, null);
    }

    /** The user refused (a permission or a confirmation): the run fails with the code. */
    public static void recordDenied(String id, String code) {
        fail(id, null, code);
    }

    /** The user refused at a step (a permission or a confirmation): the run fails there with the code. */
    public static void recordDenied(String id, String step, String code) {
        fail(id, step, code);
    }

    /** The user set off a step of the run (it begins). */
    public static void recordAction(String id, String step) {
        stepBegin(id, step);
    }

    /** A point of the run was passed (its step succeeded). */
    public static void track(String id, String point) {
        stepSuccess(id, point);
    }

    /** The user left the login before it ended. */
    public static void loginAborted(String id) {
        fail(id, null, "aborted");
    }


    /** The numbered point of a flow is reached (its step begins). */
    public static void commitPoint(String id, String point) {
        stepBegin(id, point);
    }

    /** The numbered point of a flow is passed (its step succeeded). */
    public static void endPoint(String id, String point) {
        stepSuccess(id, point);
    }

    /** The run ends with the client-side error code. */
    public static void commitError(String id, String code) {
        fail(id, null, code);
    }

    /** Tags the run, e.g. with the code path it took. */
    public static void addExtra(String id, String extra) {
        step(id, "extra", extra);
    }

    /** The run is dropped without a record (it did not end, e.g. nothing was shown). */
    public void cancel(String id) {
        if (id != null) {
            FLOWS.remove(id);
        }
    }
}
