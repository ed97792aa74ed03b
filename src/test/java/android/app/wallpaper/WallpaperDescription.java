// An SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names; on SDK 35 it must exist to load.
package android.app.wallpaper;

/**
 * Declares no members, so only its presence on the test classpath matters.
 */
public final class WallpaperDescription {}
