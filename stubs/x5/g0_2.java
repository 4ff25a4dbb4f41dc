// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

import java.util.ArrayList;

public class g0_2<E> extends ArrayList<E> {
    public static e0_2 j = new e0_2();

    public static g0_2 i(Object items) {
        return new g0_2();
    }
}
