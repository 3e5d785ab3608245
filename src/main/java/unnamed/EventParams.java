/*
 * Immutable, parcelable record of a logged event: its name, origin, parameter bundle and
 * timestamp. Parceling in both directions goes through MeasurementParcelCreator: CREATOR builds
 * instances from a Parcel, and writeToParcel hands off to its static write.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventParams extends ParcelableBase {

    public final static Parcelable.Creator<EventParams> CREATOR = new MeasurementParcelCreator(4);

    public final String name;

    public final String origin;

    public final ParamBundle params;

    public final long timestamp;

    public EventParams(String name, ParamBundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /**
     * Copies name, params and origin from an existing event but replaces its timestamp; the source
     * must not be null.
     */
    public EventParams(EventParams event, long timestamp) {
        Checks.checkNotNull(event);
        EventParams event2 = event;
        this.name = event2.name;
        this.params = event2.params;
        this.origin = event2.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // String.valueOf turns null fields into "null", so neither the length estimate nor the
        // output fails on missing values.
        String toString = String.valueOf(this.params);
        String str = this.origin;
        int originLength = String.valueOf(str).length();
        String nameVar = this.name;
        int nameLength = String.valueOf(nameVar).length();
        // The capacity is only a sizing hint: "origin=" (7) plus ",name=" (6) gives 13, and
        // ",params=" adds 8, producing text such as origin=app,name=click,params=....
        return StringHelper.appendAndBuild(new StringBuilder(originLength + 13 + nameLength + 8 + toString.length())
                .append("origin=")
                .append(str)
                .append(",name=")
                .append(nameVar), ",params=", toString);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        MeasurementParcelCreator.write(this, parcel, i);
    }
}
