package unnamed;

import android.content.ClipData;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Static wrappers over newer platform classes. Callers must reach them only where the running
 * platform provides these classes.
 */
public abstract class PlatformApiHelper {
   public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

   /**
    * Needs at least one glyph. Index 0 is the first shaped glyph.
    */
   public static Font getFirstGlyphFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }

   /**
    * Shapes a single space, left to right, at the origin. The result shows which font the paint
    * resolves for plain text.
    */
   public static PositionedGlyphs shapeSpaceGlyphs(Paint paint) {
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

   public static ContentInfo.Builder createContentInfoBuilder(ClipData data, int source) {
        return new ContentInfo.Builder(data, source);
    }

   /**
    * The platform returns null when the display reports no rounded corner at this position.
    */
   public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

   public static void setContentFlags(android.view.ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

   public static void setContentLinkUri(android.view.ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

   public static void setContentExtras(android.view.ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

   public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
