// Stand-in for a shrunk androidx string helper: appends two parts to a builder.
package androidx.fragment.app;

public final class t0_2 {
    public static String j(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
