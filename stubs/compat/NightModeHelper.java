// Stand-in for AppCompatDelegate.setDefaultNightMode under another shrunk name; g.s_2 holds it.
package compat;

public final class NightModeHelper {
    public static void setNightMode(int mode) {
        g.s_2.k(mode);
    }
}
