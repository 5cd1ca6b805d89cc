package utils;

/**
 * Fixed values the screens read: the settings screen's addresses, the preview slideshow and the
 * game that installs a downloaded file.
 */
public final class AppConfig {
    public static final String contactEmail = "support@example.com";
    public static final String developerId = "Example+Developer";
    public static final String noBrowserMessage = "No browser found to open the page";
    public static final String privacyPolicyUrl = "https://example.com/privacy";
    public static final int slideIntervalSeconds = 3;
    public static final String imageExtension = ".png";
    public static final String installerPackage = "com.mojang.minecraftpe";
}
