/*
 * Builds empty PackageInfoFlags, a type available from API 33.
 */
package unnamed;

import android.content.pm.PackageManager;

public final class PackageFlags {
    public static PackageManager.PackageInfoFlags infoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
