package android.app.wallpaper;

/**
 * Fills a gap of the host: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
 * android-all 35 lacks. Empty; nothing of it is used.
 */
public class WallpaperDescription {
}
