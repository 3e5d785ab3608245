/*
 * Turns a font source whose URI uses the systemfont scheme into a platform Font. The URI authority
 * is taken as a family name, created as a Typeface and converted to a Font. Variation settings,
 * when present, are applied to a rebuilt copy. Any other case, including an unknown family,
 * returns null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontCompat extends FontLoaderBase {
   @Override
   public final Font createSystemFont(FontSourceInfo fontSource) {
      Uri uri = fontSource.uri;
      boolean isSystemFont = Objects.equals(uri.getScheme(), "systemfont");
      String variationSettings = fontSource.variationSettings;
      String authority;
      if (isSystemFont) {
         authority = uri.getAuthority();
      } else {
         authority = null;
      }

      if (authority != null) {
         Typeface typeface = Typeface.create(authority, 0);
         Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
         // Typeface.create yields the default typeface for a family it does not know, so equality
         // with the default means no match.
         if (typeface == null || typeface.equals(defaultTypeface)) {
            typeface = null;
         }

         if (typeface != null) {
            Font font = TypefaceFontHelper.getFontFromTypeface(typeface);
            if (font != null) {
               // Without variation settings the font is returned as obtained. Otherwise a copy is
               // built with the settings, and an IOException while building is logged and yields
               // null.
               if (TextUtils.isEmpty(variationSettings)) {
                  return font;
               }

               try {
                  return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
               } catch (IOException e) {
                  Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                  return null;
               }
            }
         }
      }

      return null;
   }
}
