/*
 * Static helpers driven by SharedPreferences. They choose the script file name and config key from
 * SCRIPT_TYPE, pick the coordinate list that applies at the current minute of day, and build log
 * paths under a base directory. Other helpers wrap the package manager: package info, the SHA-1 of
 * a signing certificate, and the primary CPU ABI read by reflection. There is also a shell
 * install, URL opening with a toast when it fails, and a random 12-letter string drawn from
 * LETTERS. scriptConfigKey and getScriptFileName map the same SCRIPT_TYPE values, each falling
 * back to PAC, so adding a new type means changing both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShellHelper {
    /**
     * Holds the lowercase range followed by the uppercase range, built once by the static
     * initializer below; randomLetters draws from it by index.
     */
    public static final ArrayList LETTERS;

    static {
        CharRange lowercase = new CharRange('a', 'z');
        CharRange uppercase = new CharRange('A', 'Z');
        ArrayList list;
        // Both branches produce the same order, lowercase first, and differ only in how the two
        // ranges are concatenated.
        if ((Object) lowercase instanceof Collection) {
            list = CollectionUtils.plus((Collection) (Object) lowercase, uppercase);
        } else {
            list = new ArrayList<>();
            CollectionUtils.copyInto(lowercase, list);
            CollectionUtils.copyInto(uppercase, list);
        }
        LETTERS = list;
    }

    public static final String scriptConfigKey(SharedPreferences sharedPreferences) {
        String scriptType = sharedPreferences.getString("SCRIPT_TYPE", "PAC");
        // A missing or unrecognised SCRIPT_TYPE gives APP_CONFIG_PAC, the same key as the PAC
        // default.
        return Intrinsics.areEqual(scriptType, "AUTO_GRUNT") ? "APP_CONFIG_AUTO_GRUNT" : Intrinsics.areEqual(scriptType, "PAK") ? "APP_CONFIG_PAK" : Intrinsics.areEqual(scriptType, "PAH") ? "APP_CONFIG_PAH" : Intrinsics.areEqual(scriptType, "PAS") ? "APP_CONFIG_PAS" : Intrinsics.areEqual(scriptType, "EVENT") ? "APP_CONFIG_EVENT" : "APP_CONFIG_PAC";
    }

    /**
     * The first non-default entry whose [start, end) window, in minutes since midnight, contains
     * the current minute is chosen. Otherwise the default entry is used, and if neither has
     * coordinates the result is an empty array. When the chosen list differs from the stored
     * homeCoordinates, that text is saved and CURRENT_COORDINATE_INDEX is reset to 0.
     */
    public static final JSONArray selectCoordinates(SharedPreferences sharedPreferences) throws JSONException {
        String baseCoordinatesJson = sharedPreferences.getString("baseCoordinates", "[]");
        Intrinsics.checkNotNull(baseCoordinatesJson);
        JSONArray entries = new JSONArray(baseCoordinatesJson);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, 14:30 gives 14*60+30 = 870. That matches an entry with start 840 and end
        // 900, but not one whose end is 870, because end is exclusive.
        int minuteOfDay = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
        JSONObject defaultEntry = null;
        JSONObject currentEntry = null;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // Entries marked isDefault are only kept as the fallback and are never matched by
            // time. If several are marked, the last one read before the loop stops is used.
            if (!entry.has("isDefault") || !entry.getBoolean("isDefault")) {
                if (entry.has("start") && entry.getInt("start") <= minuteOfDay && entry.has("end") && minuteOfDay < entry.getInt("end")) {
                    currentEntry = entry;
                    break;
                }
            } else {
                defaultEntry = entry;
            }
        }
        JSONObject chosenEntry = currentEntry;
        // A time match that has no coordinates still falls back to the default entry.
        if (chosenEntry == null || !chosenEntry.has("coordinates")) {
            chosenEntry = defaultEntry;
        }
        JSONArray coordinates = chosenEntry == null || !chosenEntry.has("coordinates") ? new JSONArray() : chosenEntry.getJSONArray("coordinates");
        String homeCoordinates = sharedPreferences.getString("homeCoordinates", "[]");
        String coordinatesJson = coordinates.toString();
        Intrinsics.checkNotNullExpressionValue(coordinatesJson, "toString(...)");
        // The comparison is on JSON text. The stored index is reset only when that text changes,
        // so calling this again within the same window leaves the index alone.
        if (!coordinatesJson.equals(homeCoordinates)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("CURRENT_COORDINATE_INDEX", 0).putString("homeCoordinates", coordinatesJson);
            editor.apply();
        }
        return coordinates;
    }

    public static final File logsDirectory(File baseDir) {
        // The logs folder is created, along with any missing parents, the first time it is asked
        // for.
        File logsDir = new File(StringUtils.concat(baseDir.getAbsolutePath(), "/logs"));
        if (!logsDir.exists()) {
            logsDir.mkdirs();
        }
        return logsDir;
    }

    public static final String logFilePath(File baseDir, String fileName) {
        File logsDirectory = logsDirectory(baseDir);
        StringBuilder sb = new StringBuilder();
        sb.append(logsDirectory.getAbsolutePath());
        sb.append("/");
        sb.append(fileName);
        // Produces the logs directory path plus "/" plus fileName, creating the directory as a
        // side effect; fileName is used exactly as passed.
        String absolutePath = new File(sb.toString()).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    public static final PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        try {
            // On API 33 and above, getPackageInfo takes the flags object from
            // PackageFlags.infoFlags(); older versions use the int overload with 0. A package that
            // is not installed returns null after a stack trace is printed.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? context.getPackageManager().getPackageInfo(packageName, PackageFlags.infoFlags()) : context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String getSigningSha1(AppContext appContext, String packageName) {
        // A null or blank name returns null without asking the package manager.
        if (packageName == null || StringUtils.isBlank(packageName)) {
            return null;
        }
        try {
            SigningInfo signingInfo = appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
            if (signingInfo != null) {
                // With several signers, the current APK signers are used; otherwise the
                // certificate history is used. Only the first certificate is hashed, and the
                // digest bytes are joined as hex with no separator. Any exception gives null.
                Signature[] signatures = signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
                Intrinsics.checkNotNull(signatures);
                if (signatures.length != 0) { // Check if signature list is not empty
                    byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                    Intrinsics.checkNotNull(digest);
                    return ByteStrings.joinToString(digest, "", new HexFormatter(0), 30);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final String getPogoPackageName(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        // An unset pogoPackageName falls back to the built-in default name.
        String packageName = sharedPreferences.getString("pogoPackageName", "com.nianticlabs.pokemongo");
        Intrinsics.checkNotNull(packageName);
        return packageName;
    }

    public static final String getPrimaryCpuAbi(ApplicationInfo applicationInfo) {
        Object abi;
        if (applicationInfo == null) {
            return null;
        }
        try {
            // The field is found with getDeclaredField and made accessible. A missing field, a
            // refused access or a null value all give null rather than an exception.
            Field declaredField = applicationInfo.getClass().getDeclaredField("primaryCpuAbi");
            declaredField.setAccessible(true);
            abi = declaredField.get(applicationInfo);
        } catch (Exception unused) {
            abi = null;
        }
        if (abi == null) {
            return null;
        }
        return abi.toString();
    }

    public static final String getScriptFileName(SharedPreferences sharedPreferences) {
        String fileName;
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        // The same SCRIPT_TYPE values as scriptConfigKey select a script name, and unknown types
        // get the PAC file. When enableLog_1 is true a "verbose-" prefix is added, so PAK becomes
        // verbose-yakahate.js.
        String scriptType = sharedPreferences.getString("SCRIPT_TYPE", "PAC");
        if (Intrinsics.areEqual(scriptType, "PAK")) {
            fileName = "yakahate.js";
        } else if (Intrinsics.areEqual(scriptType, "AUTO_GRUNT")) {
            fileName = "yumbaha.js";
        } else if (Intrinsics.areEqual(scriptType, "PAH")) {
            fileName = "hakamate.js";
        } else if (Intrinsics.areEqual(scriptType, "PAS")) {
            fileName = "buraoci.js";
        } else if (Intrinsics.areEqual(scriptType, "EVENT")) {
            fileName = "event.js";
        } else {
            fileName = "katana.js";
        }
        if (isLogEnabled(sharedPreferences)) {
            return "verbose-" + fileName;
        }
        return fileName;
    }

    public static final RegistryEvent installApkm(File apkmFile) {
        Intrinsics.checkNotNullParameter(apkmFile, "apkmFile");
        // Runs pm install through ShellExecutor. The -g flag grants the runtime permissions the
        // package requests, and the file path is appended after the flag.
        return ShellExecutor.command("pm install -g " + apkmFile).execute();
    }

    public static final boolean isBuiltInLocation(SharedPreferences sharedPref) {
        try {
            // Reads the config for the current script type. The default "{}" makes the result
            // false when nothing is stored.
            String configString = sharedPref.getString(scriptConfigKey(sharedPref), "{}");
            Intrinsics.checkNotNull(configString);
            JSONObject appConfig = new JSONObject(configString);
            return appConfig.has("builtInLocation") && appConfig.getBoolean("builtInLocation");
        } catch (Throwable throwable) {
            // JSON errors propagate unchecked
            throw sneakyThrow(throwable);
        }
    }

    /** Whether runTracked logs the timing of the start: on with the app log (enableLog_1). */
    public static final boolean startMode(SharedPreferences sharedPreferences) {
        return isLogEnabled(sharedPreferences);
    }

    public static final boolean isLogEnabled(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        // Off unless enableLog_1 was stored as true; startMode delegates here.
        return sharedPreferences.getBoolean("enableLog_1", false);
    }

    public static String randomLetters() {
        // Pick 12 random letters and join them without a separator
        IntStream randomIndices = ThreadLocalRandom.current().ints(12L, 0, LETTERS.size());
        Intrinsics.checkNotNullExpressionValue(randomIndices, "ints(...)");

        // The 12 indices, each in [0, LETTERS.size()), are wrapped so they can be iterated.
        IterableAdapter randomIndexIterable = new IterableAdapter(2, randomIndices);

        // Each index is mapped through LETTERS.get and the letters are joined with no separator,
        // so the result is 12 characters taken from a–z and A–Z.
        InstanceConstructorReference mapFunction = new InstanceConstructorReference(1, LETTERS, List.class, "get", "get(I)Ljava/lang/Object;", 0, 0, 0);
        String randomString = StreamUtils.joinToString(new StreamSource(randomIndexIterable, mapFunction), "");

        return randomString;
    }

    public static final void tryOpenUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri).addCategory("android.intent.category.BROWSABLE");
            Intrinsics.checkNotNullExpressionValue(intent, "addCategory(...)");
            // resolveActivity checks that some activity can handle the BROWSABLE view intent
            // before it is started. If none can, or if parsing or starting throws, the user sees
            // the translated unable_open_url message with the url filled in, and exceptions are
            // also logged.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent, null);
                return;
            }
            Toaster.show(context, TranslationManager.formatWithMap("unable_open_url", CollectionUtils.mapOf(new KeyValuePair("url", url))));
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("AutoHelper", "[tryOpenUrl] failed: " + message, null);
            Toaster.show(context, TranslationManager.formatWithMap("unable_open_url", CollectionUtils.mapOf(new KeyValuePair("url", url))));
        }
    }

    /**
     * Rethrows any Throwable, including checked ones such as JSONException, without declaring it,
     * by casting through a type parameter. The RuntimeException return type lets callers write
     * throw, so the compiler treats that branch as ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
