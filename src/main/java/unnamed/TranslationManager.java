/*
 * Resolves user-facing text for keys. A non-blank customized value in shared preferences comes
 * first, then the translations object, then fallbackTranslations, and finally the key itself. The
 * format methods fill {{name}} placeholders from a map or a JSON object; an s_ prefix or an nf_
 * prefix (number formatting) is stripped to find the parameter. Keys can also embed parameters as
 * base|name:value. appContext must be set before asset files can be loaded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class TranslationManager {
   public static Context appContext;
   /**
    * translations and fallbackTranslations start empty, so lookups return the key itself until
    * these objects are filled.
    */
   public static JSONObject translations = new JSONObject();
   public static JSONObject fallbackTranslations = new JSONObject();
   public static final LazyHandler preferences;

   static {
      SystemValueSupplier preferencesInitializer = new SystemValueSupplier(16);
      preferences = new LazyHandler(preferencesInitializer);
   }

   public static String getCustomizedTranslation(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      LazyHandler lazyPreferences = TranslationManager.preferences;
      // A null preferences object is treated as having no customizations.
      SharedPreferences prefs = (SharedPreferences) lazyPreferences.getValue();
      String customized = null;
      if (prefs != null) {
         // For key "greeting" the stored preference name is "translation_customize_greeting".
         String prefKey = "translation_customize_".concat(key);
         if (prefs.contains(prefKey)) {
            String value = prefs.getString(prefKey, null);
            // Missing or blank stored values are ignored and normal lookup is used instead.
            if (value != null && !StringUtils.isBlank(value)) {
               customized = value;
            }
         }
      }
      if (customized == null) {
         return lookupTranslation(key);
      }
      return customized;
   }

   /**
    * Collects the names inside {{...}} markers, which may not contain '}'. The set keeps
    * first-seen order and collapses repeats, so "Hi {{name}}, {{name}}" yields just "name".
    */
   public static LinkedHashSet<String> extractPlaceholders(String text) {
      LinkedHashSet<String> placeholders = new LinkedHashSet<>();
      Matcher matcher = Pattern.compile("\\{\\{([^}]+)\\}\\}").matcher(text);
      while (matcher.find()) {
         String name = matcher.group(1);
         if (name != null) {
            placeholders.add(name);
         }
      }
      return placeholders;
   }

   public static String lookupTranslation(String key) {
      try {
         Intrinsics.checkNotNullParameter(key, "key");
         if (translations.has(key)) {
            String translation = translations.getString(key);
            Intrinsics.checkNotNull(translation);
            return translation;
         } else {
            // A key found in neither object is returned unchanged, which makes a missing
            // translation visible as its key.
            return fallbackTranslations.has(key) ? fallbackTranslations.getString(key) : key;
         }
      } catch (Throwable thrown) {
         // JSON exceptions from getString leave through sneakyThrow without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public static String translateWithEmbeddedParams(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      // For "welcome|name:Ann", "welcome" is translated with {"name":"Ann"}.
      KeyValuePair pair = parseKeyAndParams(key);
      return formatWithJsonParams((String) pair.key, (JSONObject) pair.value);
   }

   /**
    * A null params map throws NullPointerException once a placeholder is processed.
    */
   public static String formatWithMap(String key, Map params) {
      String result = getCustomizedTranslation(key);

      for (String placeholder : extractPlaceholders(result)) {
         String paramName;
         // The prefix is stripped to find the parameter, so "s_name" and "nf_name" both read
         // "name". The full placeholder, prefix included, is what gets replaced in the text.
         if (StringUtils.startsWith(placeholder, "s_", false)) {
            paramName = placeholder.substring(2);
            Intrinsics.checkNotNullExpressionValue(paramName, "substring(...)");
         } else if (StringUtils.startsWith(placeholder, "nf_", false)) {
            paramName = placeholder.substring(3);
            Intrinsics.checkNotNullExpressionValue(paramName, "substring(...)");
         } else {
            paramName = placeholder;
         }

         String value;
         if (params.containsKey(paramName)) {
            if (StringUtils.startsWith(placeholder, "nf_", false)) {
               // An nf_ value that does not parse as a long is formatted as 0. NumberFormat uses
               // the default locale, so 12345 becomes "12,345" in English.
               Long number = StringUtils.toLongOrNull(String.valueOf(params.get(paramName)));
               value = NumberFormat.getInstance().format(number != null ? number.longValue() : 0L);
            } else {
               value = String.valueOf(params.get(paramName));
            }
         } else {
            // A missing parameter removes its placeholder from the text.
            value = "";
         }

         if (value != null && value.length() != 0) {
            // Unlike formatWithJsonParams, an s_ value is inserted here without a leading space.
            result = StringUtils.replace(result, "{{" + placeholder + "}}", value);
         } else {
            result = StringUtils.replace(result, "{{" + placeholder + "}}", "");
         }
      }

      return result;
   }

   public static String formatWithJsonParams(String key, JSONObject params) {
      try {
         Intrinsics.checkNotNullParameter(key, "key");
         Intrinsics.checkNotNullParameter(params, "params");
         String result = getCustomizedTranslation(key);

         for (String placeholder : extractPlaceholders(result)) {
            String paramName;
            if (StringUtils.startsWith(placeholder, "s_", false)) {
               paramName = placeholder.substring(2);
               Intrinsics.checkNotNullExpressionValue(paramName, "substring(...)");
            } else if (StringUtils.startsWith(placeholder, "nf_", false)) {
               paramName = placeholder.substring(3);
               Intrinsics.checkNotNullExpressionValue(paramName, "substring(...)");
            } else {
               paramName = placeholder;
            }

            String value;
            if (params.has(paramName)) {
               if (StringUtils.startsWith(placeholder, "nf_", false)) {
                  Long number = StringUtils.toLongOrNull(params.get(paramName).toString());
                  value = NumberFormat.getInstance().format(number != null ? number.longValue() : 0L);
               } else {
                  value = params.get(paramName).toString();
               }
            } else {
               value = "";
            }

            if (value != null && value.length() != 0) {
               String token = StringUtils.concat("{{", placeholder, "}}");
               // "s_" placeholders get a leading space when they have a value
               if (StringUtils.startsWith(placeholder, "s_", false)) {
                  // "Hello{{s_name}}!" with name "Ann" gives "Hello Ann!", and with no name gives
                  // "Hello!".
                  value = " ".concat(value);
               }

               result = StringUtils.replace(result, token, value);
            } else {
               result = StringUtils.replace(result, "{{" + placeholder + "}}", "");
            }
         }

         return result;
      } catch (Throwable thrown) {
         // JSON exceptions are rethrown unchecked through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

   public static JSONObject loadAssetTranslation(String name) {
      Context context = appContext;
      // Without appContext or its assets no file is read, and null is returned.
      if ((context != null ? context.getAssets() : null) == null) {
         return null;
      } else {
         try {
            // Names starting with "en" are read from the asset root and others from translations/,
            // and ".json" is appended when missing. "fr" opens translations/fr.json and "en" opens
            // en.json.
            String path = StringUtils.startsWith(name, "en", false) ? name : "translations/".concat(name);
            InputStream input = appContext.getAssets().open(!StringUtils.endsWith(path, ".json") ? path.concat(".json") : path);
            Reader inputStreamReader = new InputStreamReader(input, StandardCharsets.UTF_8);
            StringWriter stringWriter = new StringWriter();
            char[] buffer = new char[8192];

            // The whole file is read as UTF-8 in 8192-character chunks until read() returns -1.
            for (int read = inputStreamReader.read(buffer); read >= 0; read = inputStreamReader.read(buffer)) {
               stringWriter.write(buffer, 0, read);
            }
            inputStreamReader.close();

            String content = stringWriter.toString();
            Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
            return new JSONObject(content);
         } catch (Exception e) {
            Log.e("Translation", "[parseAssetTranslation] failed " + "\"" + name + "\" " + e.getMessage(), e);
            return null;
         }
      }
   }

   public static KeyValuePair parseKeyAndParams(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      // The first "|" piece is the base key, and each later piece is a name:value pair.
      List parts = StringUtils.split(key, new String[]{"|"});
      Map params;
      if (parts.size() > 1) {
         Iterable entries = parts.subList(1, parts.size());
         int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(entries, 10));
         // The capacity never drops below 16.
         params = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

         for (String entry : (Iterable<String>) entries) {
            List keyValue = StringUtils.split(entry, new String[]{":"});
            KeyValuePair pair;
            // A piece without ":" maps its name to an empty string. Only the first two ":" pieces
            // are used, and a repeated name keeps its last value.
            if (keyValue.size() == 1) {
               pair = new KeyValuePair(keyValue.get(0), "");
            } else {
               pair = new KeyValuePair(keyValue.get(0), keyValue.get(1));
            }

            params.put(pair.key, pair.value);
         }
      } else {
         // A key without "|" gets an empty parameter object.
         params = EmptyReadOnlyMap.INSTANCE;
      }

      JSONObject paramsObject = new JSONObject(params);
      String baseKey = (String) parts.get(0);
      Checks.requireNonNull(paramsObject);
      return new KeyValuePair(baseKey, paramsObject);
   }

   // Rethrows checked JSON exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
