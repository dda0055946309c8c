package android.app.wallpaper;

/**
 * Stand-in: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
 * android-all 35 lacks. Empty; nothing of it is used.
 */
public class WallpaperDescription {
}
