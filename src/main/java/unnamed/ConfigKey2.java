/*
 * Each instance carries an int id, and produce switches on it to read one configuration setting;
 * constants for ids 12 to 29 are ready-made. The class also supplies separate static helpers: a
 * binary search over a newline-separated sorted byte table, a mapping from TLS names to protocol
 * versions, a one-segment path builder and a main-thread check. Its other interface methods return
 * the wall-clock time, build default scheduler settings and reduce analytics events to a debug log
 * line.
 */
package unnamed;

import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConfigKey2 implements ValueSupplier, AnalyticsLogger, TimeSource, ObjectProvider {
	public static ConfigKey2 cachedInstance;
	public static final ConfigKey2 PRIORITY_12 = new ConfigKey2(12);
	public static final ConfigKey2 PRIORITY_13 = new ConfigKey2(13);
	public static final ConfigKey2 PRIORITY_14 = new ConfigKey2(14);
	public static final ConfigKey2 PRIORITY_15 = new ConfigKey2(15);
	public static final ConfigKey2 PRIORITY_16 = new ConfigKey2(16);
	public static final ConfigKey2 PRIORITY_17 = new ConfigKey2(17);
	public static final ConfigKey2 PRIORITY_18 = new ConfigKey2(18);
	public static final ConfigKey2 PRIORITY_19 = new ConfigKey2(19);
	public static final ConfigKey2 PRIORITY_20 = new ConfigKey2(20);
	public static final ConfigKey2 PRIORITY_21 = new ConfigKey2(21);
	public static final ConfigKey2 PRIORITY_22 = new ConfigKey2(22);
	public static final ConfigKey2 PRIORITY_23 = new ConfigKey2(23);
	public static final ConfigKey2 PRIORITY_24 = new ConfigKey2(24);
	public static final ConfigKey2 PRIORITY_25 = new ConfigKey2(25);
	public static final ConfigKey2 PRIORITY_26 = new ConfigKey2(26);
	public static final ConfigKey2 PRIORITY_27 = new ConfigKey2(27);
	public static final ConfigKey2 PRIORITY_28 = new ConfigKey2(28);
	public static final ConfigKey2 PRIORITY_29 = new ConfigKey2(29);
	public final int id;

	public ConfigKey2(int i) {
		this.id = i;
	}

	/**
	 * 在以换行符分隔的有序表中二分查找与 labels（从 labelIndex 起，以 '.' 连接）完全相同的行。
	 */
	public static final String findTableEntry(ByteSeq table, ByteSeq[] labels, int labelIndex) {
		ByteSeq separator = ByteConstants.SEPARATOR;

		// The search runs over byte offsets [low, high). Every line, the last included, must end
		// in a newline byte, because the forward scan stops only there. Returns null when the
		// range empties without a match.
		int high = table.size();
		int low = 0;
		while (low < high) {
			int mid;
			// 回退到当前行的起始处
			for (mid = (low + high) / 2; mid > -1 && table.byteAt(mid) != 10; mid--) {
			}
			// Stopping at -1 lets the first line, which has no newline before it, start at offset
			// 0.
			int lineStart = mid + 1;
			int lineOffset = 1;
			int lineEnd;
			while (true) {
				lineEnd = lineStart + lineOffset;
				if (table.byteAt(lineEnd) == 10) {
					break;
				}
				lineOffset++;
			}
			int lineLength = lineEnd - lineStart;
			int currentLabel = labelIndex;
			int expectDot = 0;
			int labelByteIndex = 0;
			int lineByteIndex = 0;
			// Bytes are compared as unsigned values, with a '.' inserted between labels.
			// Comparison stops when they differ, when the line ends or when the last label is used
			// up.
			int compareResult;
			while (true) {
				int labelByte;
				if (expectDot != 0) {
					// 标签之间的 '.'
					labelByte = 46;
					expectDot = 0;
				} else {
					byte labelValue = labels[currentLabel].byteAt(labelByteIndex);
					byte[] unusedBytes = ByteUtil.BYTE_TABLE;
					labelByte = labelValue & 0xff;
				}
				byte lineValue = table.byteAt(lineStart + lineByteIndex);
				byte[] unusedBytes = ByteUtil.BYTE_TABLE;
				compareResult = labelByte - (lineValue & 0xff);
				if (compareResult != 0) {
					break;
				}
				lineByteIndex++;
				labelByteIndex++;
				if (lineByteIndex == lineLength) {
					break;
				}
				if (labels[currentLabel].size() != labelByteIndex) {
					continue;
				}
				if (currentLabel == labels.length - 1) {
					break;
				}
				currentLabel++;
				// Set to -1 because the next pass emits the '.' without reading the label and then
				// increments, leaving the index at 0 for the new label's first byte.
				labelByteIndex = -1;
				expectDot = 1;
			}
			// A positive difference means the query sorts after this line, so the search moves
			// past its newline. A negative one keeps only the part before the line.
			if (compareResult >= 0) {
				if (compareResult > 0) {
					low = lineEnd + 1;
					continue;
				}
				// A zero difference means one side is a prefix of the other. Remaining label
				// bytes, dots not counted, are set against remaining line bytes: equal counts are
				// a full match, more label bytes sort the query after the line, and fewer sort it
				// before. Example: table "a\nb.c\nd\n" with labels "b","c" lands on line "b.c" at
				// offsets 2 to 5, both counts end at 0, and "b.c" is returned.
				int lineRemaining = lineLength - lineByteIndex;
				int labelsRemaining = labels[currentLabel].size() - labelByteIndex;
				currentLabel++;
				int length = labels.length;
				for (; currentLabel < length; currentLabel++) {
					labelsRemaining += labels[currentLabel].size();
				}
				if (labelsRemaining >= lineRemaining) {
					if (labelsRemaining <= lineRemaining) {
						return table.slice(lineStart, lineLength + lineStart).decode(TextCharsets.DEFAULT);
					}
					low = lineEnd + 1;
					continue;
				}
			}
			// mid is the newline before the current line, or -1, so this drops the current line.
			// At -1, high falls below low and the loop ends.
			high = mid;
		}
		return null;
	}

	/**
	 * Switches on the string hash to pick one candidate, then confirms it with equals. A name that
	 * hits no case, or fails the string check, throws IllegalArgumentException with the name
	 * appended.
	 */
	public static TlsProtocolVersion forJavaName(String javaName) {
		ParamChecks.requireParam(javaName, "javaName");
		int hashCode = javaName.hashCode();
		if (hashCode != 79201641) {
			if (hashCode != 79923350) {
				switch (hashCode) {
					case -503070503:
						if (javaName.equals("")) {
							return TlsProtocolVersion.TLS_1_1;
						}
						break;
					case -503070502:
						if (javaName.equals("")) {
							return TlsProtocolVersion.TLS_1_2;
						}
						break;
					case -503070501:
						if (javaName.equals("")) {
							return TlsProtocolVersion.TLS_1_3;
						}
						break;
				}
			} else if (javaName.equals("")) {
				return TlsProtocolVersion.TLS_1_0;
			}
		} else if (javaName.equals("")) {
			return TlsProtocolVersion.SSL_3_0;
		}
		throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
	}

	/**
	 * Builds a path holding one straight segment from the start point to the end point.
	 */
	public static Path createLine(float startX, float startY, float endX, float endY) {
		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		return path;
	}

	/**
	 * Compares the calling thread's looper to the main looper. A thread with no looper gets null
	 * from myLooper and so returns false.
	 */
	public static final boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Reads the setting chosen by id. Ids outside 12 to 28, including 5 and 10 set by the other
	 * constructor and by get, fall to the default branch and read setting 29.
	 */
	@Override
	public Object produce() {
		switch (this.id) {
			case 28: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_28.read();
				// getClass throws NullPointerException when the read value is null, so a missing
				// Long fails here rather than at the caller.
				value.getClass();
				return value;
			}
			case 27: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_27.read();
				value.getClass();
				return value;
			}
			case 26: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_26.read();
				value.getClass();
				return value;
			}
			case 25: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_25.read();
				value.getClass();
				return value;
			}
			case 24: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_24.read();
				value.getClass();
				return value;
			}
			case 23: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_23.read();
				value.getClass();
				return value;
			}
			case 22: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_22.read();
				value.getClass();
				return value;
			}
			case 21: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				// Narrowing the Long to int keeps only its low 32 bits, so values outside the int
				// range wrap; cases 17 and 16 do the same.
				return (int) ((Long) ConfigValues.SETTING_21.read()).longValue();
			}
			case 20: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_20.read();
				value.getClass();
				return value;
			}
			case 19: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_19.read();
				value.getClass();
				return value;
			}
			case 18: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				return (String) ConfigValues.SETTING_18.read();
			}
			case 17: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				return (int) ((Long) ConfigValues.SETTING_17.read()).longValue();
			}
			case 16: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				return (int) ((Long) ConfigValues.SETTING_16.read()).longValue();
			}
			case 15: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				return (String) ConfigValues.SETTING_15.read();
			}
			case 14: {
				List flagList = FlagRegistry.ALL_FLAGS;
				Feature14.INSTANCE.get();
				Boolean enabled = (Boolean) Feature14Values.ENABLED.read();
				enabled.getClass();
				return enabled;
			}
			case 13: {
				// Cases 13 and 12 take flags from the feature's supplier instead of the service
				// config. They unbox and rebox the boolean, and the unboxing throws if the read
				// value is null.
				Feature13Flags flags = (Feature13Flags) Feature13.INSTANCE.supplier.value;
				boolean booleanValue = (Boolean) Feature13Values.ENABLED.read();
				return new Boolean(booleanValue);
			}
			case 12: {
				Feature12Flags flags = (Feature12Flags) Feature12.INSTANCE.supplier.value;
				boolean booleanValue = (Boolean) Feature12Values.ENABLED.read();
				return new Boolean(booleanValue);
			}
			default: {
				List flagList = FlagRegistry.ALL_FLAGS;
				ServiceConfig.INSTANCE.get();
				Long value = (Long) ConfigValues.SETTING_29.read();
				value.getClass();
				return value;
			}
		}
	}

	@Override
	public long now() {
		return System.currentTimeMillis();
	}

	/**
	 * Builds scheduler settings around a new key with id 10, with one schedule entry each for the
	 * DEFAULT, HIGHEST and VERY_LOW priorities.
	 */
	@Override
	public Object get() {
		ConfigKey2 config = new ConfigKey2(10);
		HashMap hashMap = new HashMap();
		Set emptyFlags = Collections.EMPTY_SET;
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}
		ScheduleEntry defaultPolicy = new ScheduleEntry(30000L, 86400000L, emptyFlags);
		hashMap.put(SchedulePriority.DEFAULT, defaultPolicy);
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}
		ScheduleEntry highestPolicy = new ScheduleEntry(1000L, 86400000L, emptyFlags);
		hashMap.put(SchedulePriority.HIGHEST, highestPolicy);
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}
		ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
		// Only the VERY_LOW entry carries a flag, DEVICE_IDLE, held in an unmodifiable set; the
		// other two entries share the empty set.
		Set idleFlagSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(idleFlags)));
		if (idleFlagSet == null) {
			throw new NullPointerException("Null flags");
		}
		ScheduleEntry veryLowPolicy = new ScheduleEntry(86400000L, 86400000L, idleFlagSet);
		hashMap.put(SchedulePriority.VERY_LOW, veryLowPolicy);
		// The map holds exactly three distinct keys, so this throws whenever SchedulePriority
		// declares more than three constants.
		if (hashMap.keySet().size() < SchedulePriority.values().length) {
			throw new IllegalStateException("Not all priorities have been configured");
		}
		new HashMap();
		return new SchedulerSettings(config, hashMap);
	}

	/**
	 * Ignores params and only writes a debug line when the tag is loggable at level 3, which is
	 * Log.DEBUG.
	 */
	@Override
	public void logEvent(Bundle params) {
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
		}
	}

	/**
	 * Sets id 5 and creates ViewControllerApi30 from SDK 30 upward, or ViewControllerLegacy below
	 * that.
	 */
	public ConfigKey2(View view) {
		this.id = 5;
		if (Build.VERSION.SDK_INT >= 30) {
			new ViewControllerApi30(view);
		} else {
			new ViewControllerLegacy(view);
		}
	}
}
