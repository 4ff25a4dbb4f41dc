// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class s1_2 extends RuntimeException {
    public s1_2(String message, Throwable cause) {
        super(message, cause);
    }

    public static s1_2 b(String message, Throwable cause) {
        return new s1_2(message, cause);
    }
}
