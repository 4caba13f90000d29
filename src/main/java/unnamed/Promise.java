/*
 * Lazily run single results: every whenDone calls subscribeActual anew, which does the work and
 * reports to a callback, and whenDone lets only that callback's first report through. of, error
 * and fromCallable make sources. map, flatMap, zip, doOnSubscribe and the peek-based doOnNext and
 * doOnError each return a new promise whose subscribeActual waits on the upstream one and passes
 * its value or error down. cache turns this re-running into one shared run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A single result that is worked out when someone waits for it: each wait (whenDone, then) runs
 * the work again and ends with either a value or an error, once. Operators build new promises on
 * top of one; cache() runs the work once and hands its result to every waiter.
 */
public abstract class Promise<T> implements PromiseSource<T> {
    public interface Consumer<V> {
        void accept(V value) throws Exception;
    }

    public interface BiFunction<A, B, R> {
        R apply(A a, B b) throws Exception;
    }

    public interface DoneCallback<V> {
        void onDone(V value, Throwable error);
    }

    /**
     * Implementations do the work for one waiter and report to the callback; whenDone is its only
     * caller here and drops any report after the first.
     */
    protected abstract void subscribeActual(DoneCallback<? super T> callback);

    public static <T> Promise<T> of(final T value) {
        return new Promise<T>() {
            @Override
            protected void subscribeActual(DoneCallback<? super T> callback) {
                callback.onDone(value, null);
            }
        };
    }

    public static <T> Promise<T> just(T value) {
        return of(value);
    }

    public static <T> Promise<T> error(final Throwable error) {
        return new Promise<T>() {
            @Override
            protected void subscribeActual(DoneCallback<? super T> callback) {
                callback.onDone(null, error);
            }
        };
    }

    /**
     * The work runs on the waiter's thread once per wait, and any exception from call, checked or
     * runtime, becomes the error.
     */
    public static <T> Promise<T> fromCallable(final Callable<? extends T> work) {
        return new Promise<T>() {
            @Override
            protected void subscribeActual(DoneCallback<? super T> callback) {
                T value;
                try {
                    value = work.call();
                } catch (Exception e) {
                    callback.onDone(null, e);
                    return;
                }
                // This call sits outside the try, so an exception thrown by the callback itself
                // propagates instead of being reported as this promise's error.
                callback.onDone(value, null);
            }
        };
    }

    /** Waits for a, then b, and combines their values; the first error ends it. */
    public static <A, B, R> Promise<R> zip(final Promise<? extends A> a, final Promise<? extends B> b,
                                           final BiFunction<? super A, ? super B, ? extends R> combiner) {
        return new Promise<R>() {
            @Override
            protected void subscribeActual(final DoneCallback<? super R> callback) {
                // b is subscribed inside a's callback, so b's work starts only after a has
                // reported and runs on whichever thread a reported from.
                a.whenDone((va, ea) -> {
                    if (ea != null) {
                        callback.onDone(null, ea);
                        return;
                    }
                    b.whenDone((vb, eb) -> {
                        if (eb != null) {
                            callback.onDone(null, eb);
                            return;
                        }
                        R r;
                        try {
                            r = combiner.apply(va, vb);
                        } catch (Exception e) {
                            callback.onDone(null, e);
                            return;
                        }
                        callback.onDone(r, null);
                    });
                });
            }
        };
    }

    /** Runs the work; the callback hears its value or error, once. */
    @Override
    public final void whenDone(final DoneCallback<? super T> callback) {
        // The flag belongs to this one wait, so a second whenDone runs the work again with a fresh
        // flag. The lock makes the check-and-set atomic when the work reports from two threads.
        final boolean[] done = new boolean[1];
        subscribeActual((value, error) -> {
            synchronized (done) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
            }
            // The callback is called outside the lock, so a slow callback does not hold it.
            callback.onDone(value, error);
        });
    }

    public final void then(final Consumer<? super T> onValue, final Consumer<? super Throwable> onError) {
        whenDone((value, error) -> {
            try {
                if (error == null) {
                    onValue.accept(value);
                } else {
                    onError.accept(error);
                }
            } catch (Exception e) {
                // An exception from either consumer is rethrown wrapped on the thread that
                // delivered the result; it never becomes an error report.
                throw new RuntimeException(e);
            }
        });
    }

    public final <R> Promise<R> map(final ThrowingFunction<? super T, ? extends R> mapper) {
        return new Promise<R>() {
            @Override
            protected void subscribeActual(final DoneCallback<? super R> callback) {
                Promise.this.whenDone((value, error) -> {
                    if (error != null) {
                        callback.onDone(null, error);
                        return;
                    }
                    R r;
                    try {
                        r = mapper.apply(value);
                    } catch (Exception e) {
                        callback.onDone(null, e);
                        return;
                    }
                    callback.onDone(r, null);
                });
            }
        };
    }

    public final <R> Promise<R> flatMap(final ThrowingFunction<? super T, ? extends PromiseSource<? extends R>> mapper) {
        return new Promise<R>() {
            @Override
            protected void subscribeActual(final DoneCallback<? super R> callback) {
                Promise.this.whenDone((value, error) -> {
                    if (error != null) {
                        callback.onDone(null, error);
                        return;
                    }
                    PromiseSource<? extends R> next;
                    try {
                        next = mapper.apply(value);
                    } catch (Exception e) {
                        callback.onDone(null, e);
                        return;
                    }
                    // The inner source is subscribed only after this one succeeds, and its value
                    // or error is handed on unchanged.
                    next.whenDone(callback::onDone);
                });
            }
        };
    }

    /** The consumer is told (with this promise) when someone starts waiting, before the work runs. */
    public final Promise<T> doOnSubscribe(final Consumer<Object> onSubscribe) {
        return new Promise<T>() {
            @Override
            protected void subscribeActual(DoneCallback<? super T> callback) {
                try {
                    // onSubscribe receives the upstream promise, not the new one; if it throws,
                    // the upstream work never runs.
                    onSubscribe.accept(Promise.this);
                } catch (Exception e) {
                    callback.onDone(null, e);
                    return;
                }
                Promise.this.whenDone(callback);
            }
        };
    }

    public final Promise<T> doOnNext(final Consumer<? super T> onValue) {
        return peek(onValue, null);
    }

    public final Promise<T> doOnError(final Consumer<? super Throwable> onError) {
        return peek(null, onError);
    }

    private Promise<T> peek(final Consumer<? super T> onValue, final Consumer<? super Throwable> onError) {
        return new Promise<T>() {
            @Override
            protected void subscribeActual(final DoneCallback<? super T> callback) {
                Promise.this.whenDone((value, error) -> {
                    try {
                        if (error == null && onValue != null) {
                            onValue.accept(value);
                        } else if (error != null && onError != null) {
                            onError.accept(error);
                        }
                    } catch (Exception e) {
                        // When a consumer throws, an existing error wins: a failing onError still
                        // passes the original error down, while a failing onValue replaces the
                        // value with its exception.
                        callback.onDone(null, error != null ? error : e);
                        return;
                    }
                    callback.onDone(value, error);
                });
            }
        };
    }

    /** Runs the work once, on the first wait; every wait hears that one result. */
    public final Promise<T> cache() {
        final Promise<T> source = this;
        return new Promise<T>() {
            private final List<DoneCallback<? super T>> waiting = new ArrayList<>();
            private boolean started;
            private boolean settled;
            private T value;
            private Throwable error;

            @Override
            protected void subscribeActual(DoneCallback<? super T> callback) {
                boolean start;
                // While unsettled, the waiter joins the list and only the first marks the run
                // started. Clearing callback tells the code below that the waiter was queued
                // rather than answered.
                synchronized (this) {
                    if (settled) {
                        start = false;
                    } else {
                        waiting.add(callback);
                        start = !started;
                        started = true;
                        callback = null;
                    }
                }
                // Reached only once settled; value and error were written under the same lock
                // before settled became true, so a late waiter reads them directly.
                if (callback != null) {
                    callback.onDone(value, error);
                    return;
                }
                if (start) {
                    // Only the first waiter subscribes to the source, so the work runs once; until
                    // it reports, every waiter stays queued.
                    source.whenDone((v, e) -> {
                        List<DoneCallback<? super T>> all;
                        synchronized (this) {
                            settled = true;
                            value = v;
                            error = e;
                            // Waiters are copied and cleared under the lock and told outside it,
                            // so a callback that waits again finds settled true and is answered at
                            // once.
                            all = new ArrayList<>(waiting);
                            waiting.clear();
                        }
                        for (DoneCallback<? super T> c : all) {
                            c.onDone(v, e);
                        }
                    });
                }
            }
        };
    }
}
