/*
 * Collects an event id, a category and a result Bundle through chained setters, then createEvent
 * passes the current values into a new TrackEvent. Builder fields persist between calls, so one
 * builder can produce several events, and the id is checked only when an event is created.
 */
package com.alipay.android.h5appmanager.tracker;

import android.os.Bundle;

import com.pnf.dex2jar1;

public class TrackEventBuilder {

    public static class TrackEvent {
        private String id; // id of the TrackEvent
        private String category = ""; // category of the TrackEvent
        private Bundle result;

        /**
         * A null category or result is accepted; a null category passed here overrides the ""
         * default.
         */
        protected TrackEvent(String id, String category, Bundle result) {
            if (id == null) {
                throw new IllegalArgumentException("id of a TrackEvent can't be null");
            }
            this.id = id;
            this.category = category;
            this.result = result;
        }

        public String id() {
            return id;
        }

        public String category() {
            return category;
        }

        public Bundle result() {
            return result;
        }

        @Override
        public String toString() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            return "TrackEvent{" +
                    "id='" + id + '\'' +
                    ", category='" + category + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

    private String id; // id of the TrackEvent
    /**
     * Defaults to "" so an event built without calling category() gets an empty category, not
     * null.
     */
    private String category = ""; // category of the TrackEvent
    private Bundle result;

    public TrackEventBuilder id(String id) {
        this.id = id;
        return this;
    }

    public TrackEventBuilder category(String category) {
        this.category = category;
        return this;
    }

    public TrackEventBuilder result(Bundle result) {
        this.result = result;
        return this;
    }

    /**
     * Throws IllegalArgumentException when id was never set or set to null; repeated calls reuse
     * the same values and Bundle reference.
     */
    public TrackEvent createEvent() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // create a TrackEvent
        return new TrackEvent(id, category, result);
    }
}
