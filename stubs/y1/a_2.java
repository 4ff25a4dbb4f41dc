// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package y1;

import java.util.List;

public class a_2 {
    public a_2(int kind) {
    }

    public a_2(int cseq, String userAgent, String session) {
    }

    public void c(List<String> lines) {
    }

    public void g(String message, Throwable error) {
    }
}
