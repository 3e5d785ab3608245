/*
 * Provides a set of typed configuration flags keyed by a small integer id, plus a rule for
 * choosing between a local and a remote version. Each of the 21 shared instances holds one id from
 * 0 to 20, and get() switches on it to read one backing flag and box it as a String, Integer, Long
 * or Boolean. Every case except the default first touches SettingsRegistry.entries and then
 * reaches a holder for the flag's group before reading that group's static flag field. compare()
 * asks the supplied VersionSource for both versions and records which side to use.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ConfigFlag implements FlagSupplier, VersionSelector {

    public static final ConfigFlag PREFIX_TEXT = new ConfigFlag(0);
    public static final ConfigFlag SERVICE_LIMIT = new ConfigFlag(1);
    public static final ConfigFlag COUNT_LIMIT = new ConfigFlag(2);
    public static final ConfigFlag INTERVAL_VALUE = new ConfigFlag(3);
    public static final ConfigFlag SIZE_LIMIT = new ConfigFlag(4);
    public static final ConfigFlag PATTERN_TEXT = new ConfigFlag(5);
    public static final ConfigFlag LABEL_TEXT = new ConfigFlag(6);
    public static final ConfigFlag TAG_TEXT = new ConfigFlag(7);
    public static final ConfigFlag BATCH_LIMIT = new ConfigFlag(8);
    public static final ConfigFlag DEPTH_LIMIT = new ConfigFlag(9);
    public static final ConfigFlag ENTRY_LIMIT = new ConfigFlag(10);
    public static final ConfigFlag ITEM_LIMIT = new ConfigFlag(11);
    public static final ConfigFlag ROLLOUT_ENABLED = new ConfigFlag(12);
    public static final ConfigFlag EXPERIMENT_ENABLED = new ConfigFlag(13);
    public static final ConfigFlag TRIAL_ENABLED = new ConfigFlag(14);
    public static final ConfigFlag RANGE_LIMIT = new ConfigFlag(15);
    public static final ConfigFlag FEATURE_ENABLED = new ConfigFlag(16);
    public static final ConfigFlag TOGGLE_ENABLED = new ConfigFlag(17);
    public static final ConfigFlag VARIANT_ENABLED = new ConfigFlag(18);
    public static final ConfigFlag THRESHOLD_VALUE = new ConfigFlag(19);
    public static final ConfigFlag SWITCH_ENABLED = new ConfigFlag(20);
    /**
     * Selects the branch in get(). Any id other than 0 to 19 reads the switch flag, just as
     * SWITCH_ENABLED with id 20 does.
     */
    public final int id;

    public ConfigFlag(int id) {
        this.id = id;
    }

    @Override // unnamed.FlagSupplier
    public final Object get() {
        int flagId = this.id;
        switch (flagId) {
            case 0: {
                // Reading this static field makes the JVM initialize SettingsRegistry before the
                // flag is read. The local itself is never used, and the same pattern repeats in
                // each case below.
                List entries = SettingsRegistry.entries;
                // The result of get() is discarded; the holder is reached before CoreFlags is
                // read.
                CoreFlagsHolder.INSTANCE.get();
                return (String) CoreFlags.prefixText.read();
            }
            case 1: {
                List entries = SettingsRegistry.entries;
                ServiceFlagsHolder.INSTANCE.get();
                // The flag is stored as a Long and narrowed to int, which keeps only the low 32
                // bits; a stored 5000000000 comes back as 705032704. The other Integer cases
                // narrow the same way.
                return Integer.valueOf((int) ((Long) ServiceFlags.serviceLimit.read()).longValue());
            }
            case 2: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.countLimit.read()).longValue());
            }
            case 3: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                Long value = (Long) CoreFlags.intervalValue.read();
                // getClass() throws NullPointerException when the read value is null, so this case
                // never returns null.
                value.getClass();
                return value;
            }
            case 4: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.sizeLimit.read()).longValue());
            }
            case 5: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return (String) CoreFlags.patternText.read();
            }
            case 6: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return (String) CoreFlags.labelText.read();
            }
            case 7: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return (String) CoreFlags.tagText.read();
            }
            case 8: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.batchLimit.read()).longValue());
            }
            case 9: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.depthLimit.read()).longValue());
            }
            case 10: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.entryLimit.read()).longValue());
            }
            case 11: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.itemLimit.read()).longValue());
            }
            case 12: {
                List entries = SettingsRegistry.entries;
                // Instead of calling get(), this case casts the holder's supplier value to
                // RolloutConfig, which throws ClassCastException for any other type. The config is
                // not used afterwards.
                RolloutConfig config = (RolloutConfig) RolloutHolder.INSTANCE.supplier.value;
                Boolean enabled = (Boolean) RolloutFlags.enabled.read();
                enabled.getClass();
                return enabled;
            }
            case 13: {
                List entries = SettingsRegistry.entries;
                ExperimentConfig config = (ExperimentConfig) ExperimentHolder.INSTANCE.supplier.value;
                Boolean enabled = (Boolean) ExperimentFlags.enabled.read();
                enabled.getClass();
                return enabled;
            }
            case 14: {
                List entries = SettingsRegistry.entries;
                TrialConfig config = (TrialConfig) TrialHolder.INSTANCE.supplier.value;
                Boolean enabled = (Boolean) TrialFlags.enabled.read();
                enabled.getClass();
                return enabled;
            }
            case 15: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                return Integer.valueOf((int) ((Long) CoreFlags.rangeLimit.read()).longValue());
            }
            case 16: {
                List entries = SettingsRegistry.entries;
                // Ids 16 and 18 share the FeatureFlags group but read different fields.
                FeatureFlagsHolder.INSTANCE.get();
                Boolean enabled = (Boolean) FeatureFlags.featureEnabled.read();
                enabled.getClass();
                return enabled;
            }
            case 17: {
                List entries = SettingsRegistry.entries;
                ToggleConfig config = (ToggleConfig) ToggleHolder.INSTANCE.supplier.value;
                Boolean enabled = (Boolean) ToggleFlags.enabled.read();
                enabled.getClass();
                return enabled;
            }
            case 18: {
                List entries = SettingsRegistry.entries;
                FeatureFlagsHolder.INSTANCE.get();
                Boolean enabled = (Boolean) FeatureFlags.variantEnabled.read();
                enabled.getClass();
                return enabled;
            }
            case 19: {
                List entries = SettingsRegistry.entries;
                CoreFlagsHolder.INSTANCE.get();
                Long value = (Long) CoreFlags.thresholdValue.read();
                value.getClass();
                return value;
            }
            // Reached by id 20 and by any id not listed above. Unboxing the read Boolean throws
            // NullPointerException when it is null, and the value is boxed again before it is
            // returned.
            default: {
                SwitchConfig config = (SwitchConfig) SwitchHolder.INSTANCE.supplier.value;
                boolean enabled = (Boolean) SwitchFlags.enabled.read();
                return new Boolean(enabled);
            }
        }
    }

    @Override // unnamed.VersionSelector
    public final VersionSelection compare(Context context, String flag, VersionSource provider) {
        VersionSelection result = new VersionSelection();
        result.localVersion = provider.getLocalVersion(context, flag);
        int remote = provider.getRemoteVersion(context, flag, true);
        result.remoteVersion = remote;
        int local = result.localVersion;
        // 0: neither version is available, -1: local version wins, 1: remote version wins
        if (local == 0 && remote == 0) {
            result.selection = 0;
        } else if (local >= remote) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
