// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package a2;

import java.io.IOException;

public class b0_2 extends IOException {
    public b0_2(String message) {
        super(message);
    }

    public b0_2(Throwable cause) {
        super(cause);
    }
}
