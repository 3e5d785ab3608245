package unnamed;

import android.content.pm.PackageManager;

public final class AndroidFlags {
    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
