/*
 * Runs one of two measurement requests for a dynamite service, chosen by action. Action 0 queues a
 * ServiceTask with code 10 on the remote service client, and any other value reports an enabled
 * flag to the callback.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteTask implements Runnable {
    public final int action;
    public final MeasurementCallback callback;
    public final AppMeasurementDynamiteService service;

    public DynamiteTask(AppMeasurementDynamiteService service, MeasurementCallback callback, int action) {
        this.action = action;
        this.callback = callback;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                RemoteServiceClient client = this.service.d.serviceClient();
                MeasurementCallback pendingCallback = this.callback;
                // The thread and initialization checks run before the request context is built and
                // the task is enqueued.
                client.checkThread();
                client.checkInitialized();
                RequestContext requestContext = client.buildRequestContext(false);
                client.enqueue(new ServiceTask(client, requestContext, pendingCallback, 10));
                return;
            default:
                AppMeasurementDynamiteService dynamiteService = this.service;
                MeasurementUtils utils = dynamiteService.d.utils;
                MeasurementRuntime.requireInitialized(utils);
                MeasurementRuntime runtime = dynamiteService.d;
                // A null enabled value is reported as false.
                boolean enabled = runtime.enabled != null && runtime.enabled;
                utils.deliverBoolean(this.callback, enabled);
                return;
        }
    }
}
