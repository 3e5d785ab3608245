/*
 * Client-side Binder proxy that packs event callbacks and version queries into Parcels and sends
 * them to the remote side under numbered transaction codes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandler {

    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 1);
    }

    @Override
    public final void logEvent(long timestamp, Bundle extras, String event, String origin) {
        Parcel parcel = obtainData();
        // The write order of event, origin, extras and timestamp must match the order the
        // receiving side reads them in; reordering breaks decoding.
        parcel.writeString(event);
        parcel.writeString(origin);
        ParcelHelper.writeParcelable(parcel, extras);
        parcel.writeLong(timestamp);
        sendTransaction(parcel, 1);
    }

    @Override
    public final int getVersion() {
        Parcel parcel = obtainData();
        // Code 2 expects a reply whose first int is the version; the reply parcel is recycled once
        // that int is read.
        parcel = transactWithReply(parcel, 2);
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }
}
