package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
	public boolean loaded;
	public boolean value;
	public final boolean defaultValue;
	public final String key;
	public final PreferenceStore storage;

	public BooleanPreference(PreferenceStore storage, String key, boolean defaultValue) {
		this.storage = storage;
		JobFactory.validate(key);
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public final boolean get() {
		if (!this.loaded) {
			this.loaded = true;
			this.value = this.storage.getPreferences().getBoolean(this.key, this.defaultValue);
		}
		return this.value;
	}

	public final void set(boolean value) {
		SharedPreferences.Editor edit = this.storage.getPreferences().edit();
		edit.putBoolean(this.key, value);
		edit.apply();
		this.value = value;
	}
}
