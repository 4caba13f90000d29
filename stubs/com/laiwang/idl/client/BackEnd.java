// Stand-in for the app's back end behind its IDL services (the real one is a remote server):
// hands out proxies that record each call and answer it from the data that the run gives.
package com.laiwang.idl.client;

import android.os.Looper;
import android.view.Choreographer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.laiwang.idl.service.ResultError;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The answers are JSON values keyed "Service.method" (the interface's simple or full name). They
 * come from the JSON object in the file that the system property {@code start.data} names, or from
 * {@link #answer}. A call is answered through its callback argument (onSuccess with the value
 * converted to the type that the callback names, else to the method's); a call with no answer runs
 * the callback's failure path. The answer is posted to the main looper after the main thread's next
 * frame, so it comes after the call has returned and the screen has been laid out, from any thread.
 */
public final class BackEnd {

    /** The code that a call with no data fails with. */
    public static final String NO_DATA = "NO_DATA";

    /** One recorded call. */
    public static final class Call {
        public final String service;
        public final String method;
        public final Object[] args;

        Call(String service, String method, Object[] args) {
            this.service = service;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return service + "." + method;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, JsonElement> ANSWERS = new ConcurrentHashMap<>();
    private static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<Call>());
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();
    private static boolean loaded;

    private BackEnd() {
    }

    /** The service's proxy. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> service) {
        if (service == null || !service.isInterface()) {
            return null;
        }
        Object proxy = PROXIES.get(service);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new Handler(service));
            PROXIES.put(service, proxy);
        }
        return (T) proxy;
    }

    /** Gives the answer (a JSON text, or an object that is turned into JSON) for "Service.method". */
    public static void answer(String key, Object value) {
        load();
        JsonElement json = value instanceof String ? JsonParser.parseString((String) value) : GSON.toJsonTree(value);
        ANSWERS.put(key, json);
    }

    /** Drops the answers and the recorded calls. */
    public static void clear() {
        ANSWERS.clear();
        CALLS.clear();
        loaded = true;
    }

    /** The calls made so far, oldest first. */
    public static List<Call> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        String file = System.getProperty("start.data", "");
        if (file.isEmpty()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                ANSWERS.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException("start.data " + file + ": " + e, e);
        }
    }

    static JsonElement find(Class<?> service, String method) {
        load();
        JsonElement json = ANSWERS.get(service.getName() + "." + method);
        return json != null ? json : ANSWERS.get(service.getSimpleName() + "." + method);
    }

    /** Converts a JSON answer to the type. */
    public static Object convert(JsonElement json, Type type) {
        if (json == null || json.isJsonNull() || type == null || type == Void.class || type == void.class) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    private static final class Handler implements InvocationHandler {
        private final Class<?> service;

        Handler(Class<?> service) {
            this.service = service;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + "@BackEnd";
                }
            }
            Object[] a = args == null ? new Object[0] : args;
            CALLS.add(new Call(service.getSimpleName(), method.getName(), a));
            JsonElement json = find(service, method.getName());
            int cb = callbackIndex(a);
            if (cb >= 0) {
                final Object callback = a[cb];
                final Runnable answer;
                if (json == null) {
                    final String reason = "no back-end data for " + service.getSimpleName() + "." + method.getName();
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            fail(callback, reason);
                        }
                    };
                } else {
                    final Object value = convert(json, resultType(method.getGenericParameterTypes()[cb], callback));
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            succeed(callback, value);
                        }
                    };
                }
                // As a server's answer would, it comes on the main looper after the call has returned
                // and the screen's next frame has been laid out.
                final android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                            @Override
                            public void doFrame(long frameTimeNanos) {
                                main.post(answer);
                            }
                        });
                    }
                });
                return defaultValue(method.getReturnType());
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            if (json == null) {
                return defaultValue(method.getReturnType());
            }
            return convert(json, method.getGenericReturnType());
        }
    }

    private static int callbackIndex(Object[] args) {
        for (int i = args.length - 1; i >= 0; i--) {
            if (args[i] != null && (method(args[i], "caught", 2) != null || method(args[i], "onException", 2) != null)) {
                return i;
            }
        }
        return -1;
    }

    /** T of the callback: its own getType() or type argument, else (one that names none) the parameter's declared type. */
    private static Type resultType(Type declared, Object callback) {
        Type own = ownType(callback);
        if (own != Object.class) {
            return own;
        }
        if (declared instanceof ParameterizedType) {
            Type t = ((ParameterizedType) declared).getActualTypeArguments()[0];
            if (t instanceof Class || t instanceof ParameterizedType) {
                return t;
            }
        }
        return Object.class;
    }

    private static Type ownType(Object callback) {
        Method getType = method(callback, "getType", 0);
        if (getType != null && Type.class.isAssignableFrom(getType.getReturnType())) {
            try {
                Type t = (Type) getType.invoke(callback);
                if (t != Object.class && (t instanceof Class || t instanceof ParameterizedType)) {
                    return t;
                }
            } catch (Exception ignored) {
                // fall through to the generic interface
            }
        }
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            Collections.addAll(supers, c.getGenericInterfaces());
            supers.add(c.getGenericSuperclass());
            for (Type s : supers) {
                if (s instanceof ParameterizedType) {
                    Type t = ((ParameterizedType) s).getActualTypeArguments()[0];
                    if (t instanceof Class || t instanceof ParameterizedType) {
                        return t;
                    }
                }
            }
        }
        return Object.class;
    }

    private static void succeed(Object callback, Object value) {
        Method m = method(callback, "onSuccess", 1);
        if (m == null) {
            m = method(callback, "onDataReceived", 1);
        }
        invoke(m, callback, value);
    }

    private static void fail(Object callback, String reason) {
        Method caught = method(callback, "caught", 2);
        if (caught != null && caught.getParameterTypes()[0] == ResultError.class) {
            invoke(caught, callback, new ResultError(NO_DATA, reason), null);
        } else {
            invoke(method(callback, "onException", 2), callback, NO_DATA, reason);
        }
    }

    private static Method method(Object target, String name, int params) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == params) {
                return m;
            }
        }
        return null;
    }

    private static void invoke(Method m, Object target, Object... args) {
        if (m == null) {
            return;
        }
        try {
            m.setAccessible(true);
            m.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
