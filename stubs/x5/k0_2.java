// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

import java.util.Collections;
import java.util.Iterator;

public class k0_2 {
    public Iterator g_3() {
        return Collections.emptyIterator();
    }
}
