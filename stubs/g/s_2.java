// Stand-in for AppCompatDelegate: keeps the default night mode (1 off, 2 on) that activities apply on create.
package g;

public final class s_2 {
    public static int nightMode = -1;

    public static void k(int mode) {
        nightMode = mode;
    }
}
