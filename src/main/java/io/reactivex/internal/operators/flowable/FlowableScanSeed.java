/*
 * Implements a seeded scan. On each subscription a seed is taken from seedSupplier, then every
 * upstream item is combined with the running value through accumulator. Downstream receives the
 * seed first and then each running value. ScanSeedSubscriber emits the value it held before the
 * current item and keeps the new one, so N items give N+1 emissions, with the last one released by
 * complete when upstream completes. A throw from the supplier or the accumulator ends the stream
 * with onError.
 */
package io.reactivex.internal.operators.flowable;

import com.pnf.dex2jar7;

import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

import unnamed.pin;
import unnamed.pis;
import unnamed.pjh;
import unnamed.pjz;
import unnamed.rae;

/**
 * Emits the seed value and then each value accumulated from the previous value
 * and the next upstream item.
 *
 * @param <T> the source value type
 * @param <R> the aggregated result type
 */
public final class FlowableScanSeed<T, R> extends pjz<T, R> {

    pis<R, ? super T, R> accumulator;

    Callable<R> seedSupplier;

    protected FlowableScanSeed() {
        super(null);
    }

    @Override
    protected final void a(rae<? super R> s) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        R r;
        // A new seed is fetched for each subscriber, so subscribers never share accumulated state.
        // If fetching fails, the subscriber gets an empty subscription and the error, and upstream
        // is never subscribed.
        try {
            r = pjh.a(seedSupplier.call(), "The seed supplied is null");
        } catch (Throwable e) {
            pin.a(e);
            EmptySubscription.error(e, s);
            return;
        }

        // Upstream is subscribed only after the seed is ready, with the seed as the subscriber's
        // starting value.
        b.subscribe(new ScanSeedSubscriber<T, R>(s, accumulator, r));
    }

    static final class ScanSeedSubscriber<T, R> extends SinglePostCompleteSubscriber<T, R> {
        private static final long serialVersionUID = -1776795561228106469L;

        final pis<R, ? super T, R> accumulator;

        ScanSeedSubscriber(rae<? super R> actual, pis<R, ? super T, R> accumulator, R value) {
            super(actual);
            this.accumulator = accumulator;
            this.value = value;
        }

        @Override
        public final void onNext(T t) {
            dex2jar7.b(dex2jar7.a() ? 1 : 0);
            // Example: seed 0 with a summing accumulator and items 1 then 2. onNext(1) emits 0 and
            // stores 1, onNext(2) emits 1 and stores 3, and onComplete emits 3.
            R v = value;
            R u;

            try {
                u = pjh.a(accumulator.apply(v, t), "The accumulator returned a null value");
            } catch (Throwable e) {
                pin.a(e);
                // Upstream is cancelled before the error goes downstream, so no further items
                // arrive.
                s.cancel();
                onError(e);
                return;
            }

            value = u;
            // produced counts the items already emitted, so SinglePostCompleteSubscriber can
            // account for them against downstream requests before sending the final value.
            produced++;

            // emit the previous value; the last one is emitted on completion
            actual.onNext(v);
        }

        @Override
        public final void onError(Throwable t) {
            // Drops the reference to the running value before passing the error on.
            value = null;
            actual.onError(t);
        }

        @Override
        public final void onComplete() {
            // SinglePostCompleteSubscriber's complete sends the last running value once downstream
            // has requested it, then completes.
            complete(value);
        }
    }
}
