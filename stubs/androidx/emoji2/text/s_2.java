// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package androidx.emoji2.text;

import java.nio.charset.Charset;
import java.util.List;

public class s_2 {
    public String i;

    public s_2(Charset charset) {
    }

    public String c(List<String> lines) {
        return "";
    }
}
