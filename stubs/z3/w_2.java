// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

import java.io.OutputStream;

public class w_2 {
    public OutputStream i;
}
