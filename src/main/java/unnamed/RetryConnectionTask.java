/*
 * Runs one attempt of a queued request. It first posts a NoOpTaskWrapper around the holder's task
 * handle to the serial executor, then checks the active network. When connected it performs the
 * request at the current retry count; otherwise it queues a RetryTask on the same executor. A
 * ConnectionException schedules a retry with the count raised by one, and onComplete runs on every
 * exit through finally.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class RetryConnectionTask implements Runnable {
   public final RequestHolder holder;
   public final JobHandle request;
   public final int retryCount;
   public final Runnable onComplete;

   @Override
   public final void run() {
      JobHandle request = this.request;
      int retryCount = this.retryCount;
      Runnable onComplete = this.onComplete;
      RequestHolder holder = this.holder;
      TaskExecutor taskExecutor = (TaskExecutor) holder.taskExecutor;

      try {
         TaskHandle taskHandle = (TaskHandle) holder.taskHandle;
         // A null task handle throws NullPointerException here before anything is queued. That
         // exception is not caught, but onComplete still runs.
         Objects.requireNonNull(taskHandle);
         NoOpTaskWrapper handleTask = new NoOpTaskWrapper(14, taskHandle);
         ((SerialExecutor) taskExecutor).execute(handleTask);
         // "connectivity" is the platform's connectivity service name. A null active network means
         // no connection.
         NetworkInfo activeNetwork = ((ConnectivityManager) ((Context) holder.context).getSystemService("connectivity"))
                 .getActiveNetworkInfo();
         if (activeNetwork != null && activeNetwork.isConnected()) {
            holder.performRequest(request, retryCount);
            return;
         }

         RetryTask retryTask = new RetryTask(holder, request, retryCount);
         ((SerialExecutor) taskExecutor).execute(retryTask);
      } catch (ConnectionException e) {
         RetryHandler retryHandler = (RetryHandler) holder.retryHandler;
         // A request at retry count 2 is rescheduled with count 3.
         retryCount++;
         retryHandler.scheduleRetry(request, retryCount, false);
      } finally {
         onComplete.run();
      }

   }

   public RetryConnectionTask(RequestHolder holder, JobHandle request, int retryCount, Runnable onComplete) {
      this.holder = holder;
      this.request = request;
      this.retryCount = retryCount;
      this.onComplete = onComplete;
   }
}
