// Stand-in for Glide's Util.bothNullOrEqual.
package m2;

public class n_2 {
    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
