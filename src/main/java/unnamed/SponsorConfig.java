package unnamed;

/**
 * The sponsor token (prefs SPONSOR_TOKEN), read by AutoService when it starts.
 */
public final class SponsorConfig {
    public static volatile String token;
}
