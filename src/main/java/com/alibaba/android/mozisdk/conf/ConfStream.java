/*
 * Describes one media stream in a conference (id, type, publisher, name) together with its
 * subscribe state and orientation. Changing either of these through its setter notifies each
 * listener with a StreamStateEvent naming what changed. Setting the same value fires nothing.
 * getDescription builds a readable label on first use and reuses it afterwards.
 */
package com.alibaba.android.mozisdk.conf;

import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfStringUtils;

public final class ConfStream {
   public String                               id;
   public String                               type;
   public String                               publisher;
   public String                               streamName;
   public ConfStream.SubscribeState            subscribeState = ConfStream.SubscribeState.NotSubscribed;
   /**
    * Starts as null, so the first setOrientation with any value fires an event.
    */
   public Orientation                          orientation;
   /**
    * Public copy-on-write list that callers fill directly. Listeners may be removed during a
    * notification without affecting the iteration already running.
    */
   public List<ConfStream.StreamStateListener> listeners      = new CopyOnWriteArrayList<ConfStream.StreamStateListener>();
   private String description;

   public ConfStream(String id, String type, String publisher) {
      this.id = id;
      this.type = type;
      this.publisher = publisher;
   }

   public final String getDescription() {
      dex2jar1.record(dex2jar1.check() ? 1 : 0);
      // The label is built once and cached, so later changes to id, type or publisher do not
      // appear in it. For example, id a, type video and publisher u1 give
      // (id=a,type=video,publisher=u1).
      if (this.description == null) {
         this.description = ConfStringUtils.concat("(id=", this.id, ",type=", this.type, ",publisher=", this.publisher, ")");
      }

      return this.description;
   }

   public final void setSubscribeState(ConfStream.SubscribeState subscribeState) {
      if (this.subscribeState != subscribeState) {
         this.subscribeState = subscribeState;
         this.notifyListeners(ConfStream.StateType.Subscribe);
      }

   }

   public final void setOrientation(Orientation orientation) {
      if (this.orientation != orientation) {
         this.orientation = orientation;
         this.notifyListeners(ConfStream.StateType.Orientation);
      }

   }

   private void notifyListeners(ConfStream.StateType type) {
      dex2jar1.record(dex2jar1.check() ? 1 : 0);
      ConfStream.StreamStateEvent streamStateEvent = new ConfStream.StreamStateEvent();
      streamStateEvent.type = type;
      streamStateEvent.stream = this;
      Iterator iterator = this.listeners.iterator();

      // Each listener is called in turn on the caller's thread with the same event object.
      while (iterator.hasNext()) {
         ConfStream.StreamStateListener stateListener = (ConfStream.StreamStateListener) iterator.next();
         stateListener.onStateChanged(streamStateEvent);
      }

   }

   public interface StreamStateListener {
      void onStateChanged(ConfStream.StreamStateEvent event);
   }

   public final class StreamStateEvent {
      public ConfStream stream;
      public ConfStream.StateType type;
   }

   public enum SubscribeState {
      NotSubscribed,
      Subscribing,
      Subscribed;

      SubscribeState() {
      }
   }

   public enum StateType {
      Subscribe,
      Orientation;

      StateType() {
      }
   }
}
