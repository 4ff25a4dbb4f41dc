// Stand-in for AppCompatDelegate: keeps the default night mode that activities apply on create.
package androidx.appcompat.app;

public final class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    public static int nightMode = -1;

    public static void setDefaultNightMode(int mode) {
        nightMode = mode;
    }
}
