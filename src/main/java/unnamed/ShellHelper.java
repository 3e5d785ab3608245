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
    public static final ArrayList LETTERS;

    static {
        CharRange lowercase = new CharRange('a', 'z');
        CharRange uppercase = new CharRange('A', 'Z');
        ArrayList list;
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
        String string = sharedPreferences.getString("SCRIPT_TYPE", "PAC");
        return Intrinsics.areEqual(string, "AUTO_GRUNT") ? "APP_CONFIG_AUTO_GRUNT" : Intrinsics.areEqual(string, "PAK") ? "APP_CONFIG_PAK" : Intrinsics.areEqual(string, "PAH") ? "APP_CONFIG_PAH" : Intrinsics.areEqual(string, "PAS") ? "APP_CONFIG_PAS" : Intrinsics.areEqual(string, "EVENT") ? "APP_CONFIG_EVENT" : "APP_CONFIG_PAC";
    }

    public static final JSONArray selectCoordinates(SharedPreferences sharedPreferences) throws JSONException {
        String string = sharedPreferences.getString("baseCoordinates", "[]");
        Intrinsics.checkNotNull(string);
        JSONArray jSONArray = new JSONArray(string);
        Date date = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int i2 = (instance.get(11) * 60) + instance.get(12);
        JSONObject jSONObject = null;
        JSONObject jSONObject2 = null;
        for (int i3 = 0; i3 < jSONArray.length(); i3++) {
            JSONObject jSONObject3 = jSONArray.getJSONObject(i3);
            if (!jSONObject3.has("isDefault") || !jSONObject3.getBoolean("isDefault")) {
                if (jSONObject3.has("start") && jSONObject3.getInt("start") <= i2 && jSONObject3.has("end") && i2 < jSONObject3.getInt("end")) {
                    jSONObject2 = jSONObject3;
                    break;
                }
            } else {
                jSONObject = jSONObject3;
            }
        }
        JSONObject jSONObject4 = jSONObject2;
        if (jSONObject4 == null || !jSONObject4.has("coordinates")) {
            jSONObject4 = jSONObject;
        }
        JSONArray jSONArray2 = jSONObject4 == null || !jSONObject4.has("coordinates") ? new JSONArray() : jSONObject4.getJSONArray("coordinates");
        String string2 = sharedPreferences.getString("homeCoordinates", "[]");
        String jSONArray3 = jSONArray2.toString();
        Intrinsics.checkNotNullExpressionValue(jSONArray3, "toString(...)");
        if (!jSONArray3.equals(string2)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("CURRENT_COORDINATE_INDEX", 0).putString("homeCoordinates", jSONArray3);
            edit.apply();
        }
        return jSONArray2;
    }

    public static final File logsDirectory(File file) {
        File file2 = new File(StringUtils.concat(file.getAbsolutePath(), "/logs"));
        if (!file2.exists()) {
            file2.mkdirs();
        }
        return file2;
    }

    public static final String logFilePath(File file, String str) {
        File logsDirectory = logsDirectory(file);
        StringBuilder sb = new StringBuilder();
        sb.append(logsDirectory.getAbsolutePath());
        sb.append("/");
        sb.append(str);
        String absolutePath = new File(sb.toString()).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    public static final PackageInfo getInstalledPackageInfo(Context context, String str) {
        try {
            return Build.VERSION.SDK_INT >= 33 ? context.getPackageManager().getPackageInfo(str, PackageFlags.infoFlags()) : context.getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String getSigningSha1(AppContext appContext, String str) {
        if (str == null || StringUtils.isBlank(str)) {
            return null;
        }
        try {
            SigningInfo signingInfo = appContext.getPackageManager().getPackageInfo(str, 134217728).signingInfo;
            if (signingInfo != null) {
                Signature[] signatureArr = signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
                Intrinsics.checkNotNull(signatureArr);
                if (signatureArr.length != 0) { // Check if signature list is not empty
                    byte[] bArr = MessageDigest.getInstance("SHA-1").digest(signatureArr[0].toByteArray());
                    Intrinsics.checkNotNull(bArr);
                    return ByteStrings.joinToString(bArr, "", new HexFormatter(0), 30);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final String getPogoPackageName(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        String string = sharedPreferences.getString("pogoPackageName", "com.nianticlabs.pokemongo");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public static final String getPrimaryCpuAbi(ApplicationInfo applicationInfo) {
        Object obj;
        if (applicationInfo == null) {
            return null;
        }
        try {
            Field declaredField = applicationInfo.getClass().getDeclaredField("primaryCpuAbi");
            declaredField.setAccessible(true);
            obj = declaredField.get(applicationInfo);
        } catch (Exception unused) {
            obj = null;
        }
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    public static final String getScriptFileName(SharedPreferences sharedPreferences) {
        String str;
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        String string = sharedPreferences.getString("SCRIPT_TYPE", "PAC");
        if (Intrinsics.areEqual(string, "PAK")) {
            str = "yakahate.js";
        } else if (Intrinsics.areEqual(string, "AUTO_GRUNT")) {
            str = "yumbaha.js";
        } else if (Intrinsics.areEqual(string, "PAH")) {
            str = "hakamate.js";
        } else if (Intrinsics.areEqual(string, "PAS")) {
            str = "buraoci.js";
        } else if (Intrinsics.areEqual(string, "EVENT")) {
            str = "event.js";
        } else {
            str = "katana.js";
        }
        if (isLogEnabled(sharedPreferences)) {
            return "verbose-" + str;
        }
        return str;
    }

    public static final RegistryEvent installApkm(File apkmFile) {
        Intrinsics.checkNotNullParameter(apkmFile, "apkmFile");
        return ShellExecutor.command("pm install -g " + apkmFile).execute();
    }

    public static final boolean isBuiltInLocation(SharedPreferences sharedPref) {
        try {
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
        return sharedPreferences.getBoolean("enableLog_1", false);
    }

    public static String randomLetters() {
        // Pick 12 random letters and join them without a separator
        IntStream randomIndices = ThreadLocalRandom.current().ints(12L, 0, LETTERS.size());
        Intrinsics.checkNotNullExpressionValue(randomIndices, "ints(...)");

        IterableAdapter characterIteratorSource = new IterableAdapter(2, randomIndices);

        InstanceConstructorReference mapFunction = new InstanceConstructorReference(1, LETTERS, List.class, "get", "get(I)Ljava/lang/Object;", 0, 0, 0);
        String randomString = StreamUtils.joinToString(new StreamSource(characterIteratorSource, mapFunction), "");

        return randomString;
    }

    public static final void tryOpenUrl(Context context, String str) {
        try {
            Uri parse = Uri.parse(str);
            Intent addCategory = new Intent("android.intent.action.VIEW", parse).addCategory("android.intent.category.BROWSABLE");
            Intrinsics.checkNotNullExpressionValue(addCategory, "addCategory(...)");
            if (addCategory.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(addCategory, null);
                return;
            }
            Toaster.show(context, TranslationManager.formatWithMap("unable_open_url", CollectionUtils.mapOf(new KeyValuePair("url", str))));
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("AutoHelper", "[tryOpenUrl] failed: " + message, null);
            Toaster.show(context, TranslationManager.formatWithMap("unable_open_url", CollectionUtils.mapOf(new KeyValuePair("url", str))));
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
