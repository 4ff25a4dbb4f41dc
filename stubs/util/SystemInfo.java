// Stand-in for ExoPlayer's Util: the device's SDK version.
package util;

public final class SystemInfo {
    public static final int sdkVersion = android.os.Build.VERSION.SDK_INT;
}
