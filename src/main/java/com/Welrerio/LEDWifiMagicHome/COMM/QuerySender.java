/*
 * Periodic query sender. startQuery creates a queue and a Timer that runs DiscoveryTimerTask at
 * the given period, and enqueue pushes queries under the shared lock. sendNextQuery hands the
 * oldest query to the subclass's sendQuery, and stopQuery cancels the timer and drops the queue.
 * After stopQuery the queue is null, so enqueue and sendNextQuery do nothing until startQuery runs
 * again.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;

public abstract class QuerySender {
   public static int defaultInterval = 60;
   int maxQueueSize = 4;
   public ArrayList<byte[]> queue;
   Object lock;
   Timer timer;


   public QuerySender() {
      this.lock = new Object();
   }

   // Sends the oldest queued query, then removes it from the queue
   static void sendNextQuery(QuerySender sender) {
      synchronized(sender.lock) {
         if(sender.queue != null) {
            int last = sender.queue.size() - 1;
            if(last >= 0) {
               // New queries are inserted at index 0, so the last index holds the oldest.
               byte[] query = sender.queue.get(last);
               try {
                  sender.sendQuery(query);
               } catch (Exception e) {
               }
               // The query is removed even if sendQuery throws, so a failing query is not retried.
               sender.queue.remove(last);
            }
         }
      }
   }

   public final void stopQuery() {
      Log.d("LedCtrl", "warit in stopSendQuery");
      synchronized(this.lock) {
         Log.d("LedCtrl", "in stopSendQuery");
         if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
         }

         if(this.queue != null) {
            this.queue.clear();
            this.queue = null;
         }

         Log.d("LedCtrl", "out stopSendQuery");
      }

      Log.d("LedCtrl", "stopSendQuery");
   }

   public abstract void sendQuery(byte[] query);


   public final void startQuery(int interval, int maxQueueSize) {
      this.maxQueueSize = maxQueueSize;
      this.timer = new Timer();
      this.queue = new ArrayList<>();
      // The interval is the Timer period in milliseconds, and the first run starts at once.
      this.timer.schedule(new DiscoveryTimerTask(this), 0L, (long)interval);
   }

   public final void enqueue(byte[] query) {
      synchronized(this.lock) {
         if(this.queue != null) {
            // A full queue is emptied, not trimmed. With maxQueueSize 4 and four queries pending,
            // a fifth query leaves only itself queued.
            if(this.queue.size() >= this.maxQueueSize) {
               this.queue.clear();
            }

            this.queue.add(0, query);
         }
      }
   }
}
