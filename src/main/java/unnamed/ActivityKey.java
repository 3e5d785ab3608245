/*
 * Identifies an activity instance by its hash code, canonical class name and launching intent, and
 * can be written into a parcel. of builds a key from a live activity. equals compares all three
 * fields while hashCode uses only the hash, so equal keys always share a hash code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ActivityKey extends ParcelableBase {
	public static final Parcelable.Creator<ActivityKey> CREATOR = new ParcelCreator(7);
	public final int activityHash;

	public final String className;

	public final Intent intent;

	public ActivityKey(int activityHash, String className, Intent intent) {
		this.activityHash = activityHash;
		this.className = className;
		this.intent = intent;
	}

	public static ActivityKey of(Activity activity) {
		// getCanonicalName returns null for anonymous and local classes, and equals accepts that
		// through Objects.equals.
		return new ActivityKey(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ActivityKey)) {
			return false;
		}
		ActivityKey activityKey = (ActivityKey) other;
		if (this.activityHash != activityKey.activityHash || !Objects.equals(this.className, activityKey.className) || !Objects.equals(this.intent, activityKey.intent)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return this.activityHash;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int header = ParcelWriter.beginObject(parcel, 20293);
		// Field 1 gets its header written directly, followed by the raw int; fields 2 and 3 go
		// through the typed writers with ids 2 and 3.
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.activityHash);
		ParcelWriter.writeString(parcel, 2, this.className);
		ParcelWriter.writeParcelable(parcel, 3, this.intent, i);
		ParcelWriter.finishObject(parcel, header);
	}
}
