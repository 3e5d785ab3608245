/*
 * Static helpers called one at a time by the rest of the app: socket stream wrapping, hex and
 * SHA-1 text, duration formatting, SharedPreferences-driven script, config and coordinate lookups,
 * device checks, process-name lookup and fragment animation loading. The only mutable shared state
 * is pid and processName, which getProcessName fills on first use and then reuses. The preference
 * readers share keys: getConfigKey and getScriptFileName both branch on SCRIPT_TYPE, and
 * isBuiltInLocation reads the config that getConfigKey selects. loadCoordinates writes
 * homeCoordinates back and resets CURRENT_COORDINATE_INDEX whenever the chosen list changes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;
import java.util.logging.Logger;

import net.brirenex.auto.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProcessUtils {
    /**
     * Cached process id; 0 means not yet read, and getProcessName fills it before API 28.
     */
    public static int pid;
    /**
     * Cached result of getProcessName; while it stays null every call repeats the lookup.
     */
    public static String processName;

    /**
     * Lookup table for toHex, indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final NamedSymbol CLOSED_EMPTY = new NamedSymbol("CLOSED_EMPTY");
    public static final NamedSymbol NO_OWNER = new NamedSymbol("NO_OWNER");
    public static final StateToken STATE_TOKEN = new StateToken(1);

    /**
     * The inner BufferedSocketInput reads the raw socket stream and the outer one wraps it; both
     * layers hold the same SocketHolder.
     */
    public static final BufferedSocketInput newSocketInput(Socket socket) throws IOException {
        Logger logger = AppLogging.logger;
        SocketHolder socketHolder = new SocketHolder(socket);
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
        return new BufferedSocketInput(socketHolder, new BufferedSocketInput(inputStream, socketHolder));
    }

    public static String readStream(FileInputStream fileInputStream) {
        // The \A pattern matches only at the start of input, so the whole stream comes back as a
        // single token; an empty stream has no token and yields "". The stream is not closed here.
        Scanner scanner = new Scanner(fileInputStream).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /**
     * Converts one hex digit to 0..15; each upper bound is the character just after '9', 'f' or
     * 'F'.
     */
    public static final int hexValue(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            // 'a' is 97, so subtracting 87 maps 'a'..'f' to 10..15.
            return c - 87;
        }
        if ('A' <= c && c < 'G') {
            // '7' is 55, so subtracting it maps 'A'..'F' to 10..15.
            return c - '7';
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Adds "rate", which is total per minute over i seconds, and always adds "seconds". Example:
     * total "30" with i = 120 gives 30 / 120 * 60 = "15.000". The parsed total is cut to an int
     * first. When i <= 0 the rate is 0.000, and when total is missing or unparseable no rate is
     * written. The decimal separator follows the default locale.
     */
    public static final void putSecondsAndRate(int i, JSONObject jSONObject) throws JSONException {
        if (jSONObject.has("total")) {
            String s = jSONObject.getString("total");
            Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
            Number nullIfWhitespace = NumberUtils.toNumberOrNull(s);
            if (nullIfWhitespace != null) {
                int intValue = nullIfWhitespace.intValue();
                jSONObject.put("rate", String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf((i > 0 ? ((float) intValue) / i : 0.0f) * 60.0d)}, 1)));
            }
        }
        jSONObject.put("seconds", i);
    }

    public static final void logSample(LogRecord logRecord, LogSource logSource, String str) {
        // The label is left-aligned and padded to 22 characters so the names line up; the message
        // is logged at FINE level.
        PerfLogs.logger.fine(logSource.name + " " + String.format("%-22s", Arrays.copyOf(new Object[]{str}, 1)) + ": " + logRecord.name);
    }

    /**
     * Returns the device's total RAM in bytes from ActivityManager.MemoryInfo.totalMem; "activity"
     * is the activity service name.
     */
    public static synchronized long totalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * A null closeable is ignored, and an IOException from close is logged with str as the message
     * rather than rethrown.
     */
    public static void closeQuietly(Closeable closeable, String str) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", str, e);
            }
        }
    }

    /**
     * Formats nanoseconds as µs, ms or s, rounding half away from zero. The unit switches at
     * 999,500 and 999,500,000, so a rounded value never reaches 1000 in the smaller unit. Example:
     * 1,234,567 becomes (1,234,567 + 500,000) / 1,000,000 = "1 ms", and 999,499 becomes (999,499 +
     * 500) / 1000 = "999 µs".
     */
    public static final String formatDuration(long j) {
        String format;
        if (j > -999500000) {
            if (j > -999500) {
                if (j <= 0) {
                    // For negative values the 500 is subtracted because integer division truncates
                    // toward zero: -1,500 gives -2,000 / 1000 = -2 µs. Zero gives "0 µs".
                    format = (j - 500) / 1000 + " µs";
                } else if (j >= 999500) {
                    if (j < 999500000) {
                        format = (j + 500000) / 1000000 + " ms";
                    } else {
                        // "s " carries a trailing space so that it is as wide as "ms" and "µs".
                        format = (j + 500000000) / 1000000000 + " s ";
                    }
                } else {
                    format = (j + 500) / 1000 + " µs";
                }
            } else {
                format = (j - 500000) / 1000000 + " ms";
            }
        } else {
            format = (j - 500000000) / 1000000000 + " s ";
        }
        // Right-aligns the result in at least 6 characters.
        return String.format("%6s", Arrays.copyOf(new Object[]{format}, 1));
    }

    /**
     * Maps SCRIPT_TYPE to the preference key holding that type's JSON config; an absent or unknown
     * type falls back to APP_CONFIG_PAC.
     */
    public static final String getConfigKey(SharedPreferences sharedPreferences) {
        ScriptTypeCompanion companion = ScriptType.companion;
        String string = sharedPreferences.getString("SCRIPT_TYPE", "PAC");
        return Intrinsics.areEqual(string, "AUTO_GRUNT") ? "APP_CONFIG_AUTO_GRUNT" : Intrinsics.areEqual(string, "PAK") ? "APP_CONFIG_PAK" : Intrinsics.areEqual(string, "PAH") ? "APP_CONFIG_PAH" : Intrinsics.areEqual(string, "PAS") ? "APP_CONFIG_PAS" : "APP_CONFIG_PAC";
    }

    /**
     * Bit mask: 1 means emulator, 2 means rooted, 4 means a debugger is attached or awaited. A
     * rooted physical device under a debugger gives 2 | 4 = 6.
     */
    public static int debugFlags() {
        int i = isEmulator() ? 1 : 0;
        if (isRooted()) {
            i |= 2;
        }
        return (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) ? i | 4 : i;
    }

    /**
     * Picks the coordinate list for the current time of day from baseCoordinates and stores it as
     * homeCoordinates.
     */
    public static final JSONArray loadCoordinates(SharedPreferences sharedPreferences) {
        try {
            String string = sharedPreferences.getString("baseCoordinates", "[]");
            Intrinsics.checkNotNull(string);
            JSONArray jSONArray = new JSONArray(string);
            Date date = new Date();
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so i2 counts minutes since
            // midnight; 14:30 gives 870.
            int i = instance.get(11);
            int i2 = (i * 60) + instance.get(12);
            JSONObject jSONObject = null;
            JSONObject jSONObject2 = null;
            for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                JSONObject jSONObject3 = jSONArray.getJSONObject(i3);
                // Default entries are never time-matched; when several exist, the last one seen is
                // kept. The loop stops at the first timed entry with start <= now < end, so a
                // window whose end is not above its start never matches.
                if (!jSONObject3.has("isDefault") || !jSONObject3.getBoolean("isDefault")) {
                    if (jSONObject3.has("start")) {
                        int i4 = jSONObject3.getInt("start");
                        if (i4 <= i2 && jSONObject3.has("end") && i2 < jSONObject3.getInt("end")) {
                            jSONObject = jSONObject3;
                            break;
                        }
                    }
                } else {
                    jSONObject2 = jSONObject3;
                }
            }
            // Takes the matching window's coordinates first, then the default entry's, and
            // otherwise an empty array.
            JSONArray jSONArray2 = (jSONObject == null || !jSONObject.has("coordinates")) ? (jSONObject2 == null || !jSONObject2.has("coordinates")) ? new JSONArray() : jSONObject2.getJSONArray("coordinates") : jSONObject.getJSONArray("coordinates");
            String string2 = sharedPreferences.getString("homeCoordinates", "[]");
            String jSONArray3 = jSONArray2.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray3, "toString(...)");
            // Saves only when the list differs from the stored text, and resets the index to 0 so
            // that an index into the previous list is not reused.
            if (!Intrinsics.areEqual(jSONArray3, string2)) {
                sharedPreferences.edit().putInt("CURRENT_COORDINATE_INDEX", 0).putString("homeCoordinates", jSONArray3).apply();
            }
            return jSONArray2;
        } catch (Throwable t) {
            // JSONException and other failures are rethrown unchecked through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Ensures a "logs" directory exists under file and returns the path of app-log.txt inside it.
     * The log file itself is not created, and a failed mkdirs is ignored.
     */
    public static final String getLogFilePath(File file) {
        File file2 = new File(StringUtils.concat(file.getAbsolutePath(), "/logs"));
        if (!file2.exists()) {
            file2.mkdirs();
        }
        String absolutePath = new File(StringUtils.concat(file2.getAbsolutePath(), "/app-log.txt")).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    // Before API 28 the name is read from /proc/<pid>/cmdline.
    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                int currentPid = pid;
                // A pid of 0 means not cached, so the real id is fetched once and stored.
                if (currentPid == 0) {
                    currentPid = android.os.Process.myPid();
                    pid = currentPid;
                }
                String name = null;
                if (currentPid > 0) {
                    BufferedReader reader = null;
                    try {
                        String path = "/proc/" + currentPid + "/cmdline";
                        // Disk reads are allowed only while the file is opened, and the previous
                        // policy comes back in the finally block even if opening fails.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        String line = reader.readLine();
                        NullChecks.checkNotNull(line);
                        // cmdline separates arguments with NUL characters and has no newline, so
                        // readLine takes the whole content; trim drops the trailing NULs because
                        // it strips every char up to U+0020.
                        name = line.trim();
                    } catch (IOException e) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                processName = name;
            }
        }
        return processName;
    }

    /**
     * Returns null when the configured package is not installed, after printing the stack trace.
     * API 33 and later need the flags-object overload of getPackageInfo.
     */
    public static final PackageInfo getPogoPackageInfo(Context context, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(context, "context");
        String pogoPackageName = getPogoPackageName(sharedPreferences);
        PackageInfo packageInfo = null;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = context.getPackageManager().getPackageInfo(pogoPackageName, PackageInfoFlagsHelper.defaultFlags());
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(pogoPackageName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static final String getPogoPackageName(SharedPreferences sharedPreferences) {
        // Falls back to a fixed default package name when no name is stored.
        String string = sharedPreferences.getString("pogoPackageName", "com.nianticlabs.pokemongo");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Reads the hidden primaryCpuAbi field through reflection; a missing field, a denied access or
     * a null value all give null.
     */
    public static final String getPrimaryCpuAbi(ApplicationInfo applicationInfo) {
        String str = null;
        try {
            Field declaredField = applicationInfo.getClass().getDeclaredField("primaryCpuAbi");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(applicationInfo);
            if (obj != null) {
                str = obj.toString();
            }
        } catch (Exception unused) {
        }
        return str;
    }

    /**
     * Looks up a resource id in the package that owns the app icon; when there is no icon, when
     * the icon comes from the "android" framework, or when the lookup fails, the context's own
     * package is used. getIdentifier returns 0 when nothing matches.
     */
    public static int getResourceId(Context context, String str, String str2) {
        Resources resources = context.getResources();
        int i = context.getApplicationContext().getApplicationInfo().icon;
        String str3 = null;
        if (i > 0) {
            try {
                String resourcePackageName = context.getResources().getResourcePackageName(i);
                if ("android".equals(resourcePackageName)) {
                    str3 = context.getPackageName();
                } else {
                    str3 = resourcePackageName;
                }
            } catch (Resources.NotFoundException unused) {
            }
        }
        if (str3 == null) {
            str3 = context.getPackageName();
        }
        return resources.getIdentifier(str, str2, str3);
    }

    /**
     * Chooses the script file for SCRIPT_TYPE, with "katana.js" for absent or unknown types, and
     * prefixes "verbose-" when logging is on. PAH with logging gives "verbose-hakamate.js".
     */
    public static final String getScriptFileName(SharedPreferences sharedPreferences) {
        String str;
        ScriptTypeCompanion companion = ScriptType.companion;
        String string = sharedPreferences.getString("SCRIPT_TYPE", "PAC");
        if (Intrinsics.areEqual(string, "PAK")) {
            str = "yakahate.js";
        } else if (Intrinsics.areEqual(string, "AUTO_GRUNT")) {
            str = "yumbaha.js";
        } else if (Intrinsics.areEqual(string, "PAH")) {
            str = "hakamate.js";
        } else if (Intrinsics.areEqual(string, "PAS")) {
            str = "buraoci.js";
        } else {
            str = "katana.js";
        }
        if (isLogEnabled(sharedPreferences)) {
            str = "verbose-" + str;
        }
        return str;
    }

    public static String toHex(byte[] bArr) {
        char[] cArr = new char[bArr.length * 2];
        for (int i3 = 0; i3 < bArr.length; i3++) {
            byte b = bArr[i3];
            int i4 = i3 * 2;
            char[] cArr2 = HEX_LOWER;
            // The & 255 stops sign extension before the shift, so byte -1 becomes 0xff and yields
            // "ff"; the high nibble is written first.
            cArr[i4] = cArr2[(b & 255) >>> 4];
            cArr[i4 + 1] = cArr2[b & 15];
        }
        return new String(cArr);
    }

    public static final boolean isSocketNameFailure(AssertionError assertionError) {
        String message;
        Logger logger = AppLogging.logger;
        // True only when the error has a cause and its message contains "getsockname failed".
        return assertionError.getCause() != null && (message = assertionError.getMessage()) != null && StringsExt.contains(message, "getsockname failed");
    }

    public static final boolean isBuiltInLocation(SharedPreferences sharedPreferences) {
        try {
            // A config that is absent, "{}", or lacking builtInLocation gives false; malformed
            // JSON is rethrown unchecked.
            String string = sharedPreferences.getString(getConfigKey(sharedPreferences), "{}");
            Intrinsics.checkNotNull(string);
            JSONObject jSONObject = new JSONObject(string);
            return jSONObject.has("builtInLocation") && jSONObject.getBoolean("builtInLocation");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static final boolean isLogEnabled(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("enableLog_1", false);
    }

    public static boolean isEmulator() {
        boolean z;
        // Emulator if PRODUCT contains "sdk" or HARDWARE contains "goldfish" or "ranchu".
        if (!Build.PRODUCT.contains("sdk")) {
            String str = Build.HARDWARE;
            if (!str.contains("goldfish") && !str.contains("ranchu")) {
                z = false;
                return z;
            }
        }
        z = true;
        return z;
    }

    public static boolean isRooted() {
        boolean isEmulator = isEmulator();
        String str = Build.TAGS;
        // On a non-emulator build, "test-keys" in TAGS counts as rooted; otherwise the checks fall
        // through to the file probes.
        if (isEmulator || str == null || !str.contains("test-keys")) {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
            // The su binary counts only on non-emulators, while Superuser.apk counts on any
            // device.
            if (!isEmulator && new File("/system/xbin/su").exists()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Resolves the fragment's animation: z2 chooses pop over normal, and z chooses enter over
     * exit. The styles are then cleared with setAnimations(0, 0, 0, 0), so each one is used once.
     * When the view has a layout transition, null is returned.
     */
    public static AnimationHolder createFragmentAnimation(Context context, FragmentBase fragmentBase, boolean z, boolean z2) {
        int i;
        int i2;
        AnimationStyles animationStyles = fragmentBase.animationStyles;
        if (animationStyles == null) {
            i = 0;
        } else {
            i = animationStyles.nextTransition;
        }
        if (z2) {
            if (z) {
                if (animationStyles != null) {
                    i2 = animationStyles.popEnterAnim;
                } else {
                    i2 = 0;
                }
            } else if (animationStyles != null) {
                i2 = animationStyles.popExitAnim;
            } else {
                i2 = 0;
            }
        } else if (z) {
            if (animationStyles != null) {
                i2 = animationStyles.enterAnim;
            } else {
                i2 = 0;
            }
        } else if (animationStyles != null) {
            i2 = animationStyles.exitAnim;
        } else {
            i2 = 0;
        }
        fragmentBase.setAnimations(0, 0, 0, 0);
        View view = fragmentBase.view;
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragmentBase.view.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        ViewGroup viewGroup = fragmentBase.view;
        if (viewGroup != null && viewGroup.getLayoutTransition() != null) {
            return null;
        }
        // With no explicit animation but a transition code, 4097 picks the open animators, 4099
        // the fade ones, 8194 the close ones, and any other code gives -1.
        if (i2 == 0 && i != 0) {
            if (i != 4097) {
                if (i != 4099) {
                    i2 = i != 8194 ? -1 : z ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                } else if (z) {
                    i2 = R.animator.fragment_fade_enter;
                } else {
                    i2 = R.animator.fragment_fade_exit;
                }
            } else if (z) {
                i2 = R.animator.fragment_open_enter;
            } else {
                i2 = R.animator.fragment_open_exit;
            }
        }
        if (i2 != 0) {
            // For an "anim" resource a view Animation is tried first. NotFoundException
            // propagates, and any other RuntimeException sets z3 so that the Animator attempt
            // below is the last one.
            boolean equals = "anim".equals(context.getResources().getResourceTypeName(i2));
            boolean z3 = false;
            if (equals) {
                try {
                    Animation loadAnimation = AnimationUtils.loadAnimation(context, i2);
                    if (loadAnimation != null) {
                        return new AnimationHolder(loadAnimation);
                    }
                    return null;
                } catch (Resources.NotFoundException e) {
                    throw e;
                } catch (RuntimeException unused) {
                    z3 = true;
                }
            }
            try {
                Animator loadAnimator = AnimatorInflater.loadAnimator(context, i2);
                if (loadAnimator != null) {
                    return new AnimationHolder(loadAnimator);
                }
            } catch (RuntimeException e2) {
                // If the Animator fails and no Animation was tried yet, an Animation is tried; if
                // both have failed, the Animator error is rethrown.
                if (z3) {
                    throw e2;
                }
                Animation loadAnimation2 = AnimationUtils.loadAnimation(context, i2);
                if (loadAnimation2 != null) {
                    return new AnimationHolder(loadAnimation2);
                }
            }
        }
        return null;
    }

    // Binary search in the directory for position i + 1; returns the match or the insertion point.
    public static final int findIndex(IntSet intSet, int i) {
        Intrinsics.checkNotNullParameter(intSet, "<this>");
        int key = i + 1;
        // Only the first segments.length directory entries are searched, and they must be sorted
        // ascending.
        int length = intSet.segments.length;
        int[] directory = intSet.directory;
        Intrinsics.checkNotNullParameter(directory, "<this>");
        int low = 0;
        int high = length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int value = directory[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        int result = -low - 1;
        // The negative result always takes the ~ branch, so low, the insertion point, is returned.
        // With directory [2, 5, 9] and i = 5, key 6 ends with low = 2, so 2 is returned.
        return result < 0 ? ~result : result;
    }

    public static String sha1Hex(String s) {
        // Hashes the string's bytes in the platform default charset and returns 40 lowercase hex
        // characters, or "" if SHA-1 is unavailable.
        byte[] bytes = s.getBytes();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            Log.e("FirebaseCrashlytics", "Could not create hashing algorithm: SHA-1, returning empty string.", e);
            return "";
        }
        messageDigest.update(bytes);
        return toHex(messageDigest.digest());
    }

    public static final SocketOutput newSocketOutput(Socket socket) throws IOException {
        Logger logger = AppLogging.logger;
        SocketHolder socketHolder = new SocketHolder(socket);
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
        // Mirrors newSocketInput: both SocketOutput layers hold the same SocketHolder, and the
        // inner one writes to the raw stream.
        return new SocketOutput(socketHolder, new SocketOutput(outputStream, socketHolder));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
