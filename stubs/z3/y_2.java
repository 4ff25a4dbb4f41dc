// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

import android.net.Uri;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Regex patterns match RTSP/1.0 request lines and status lines; f returns its Uri unchanged, and
 * the other methods ignore their input and return fixed values.
 */
public class y_2 {
    public static Pattern a = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static Pattern b = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static Charset h = StandardCharsets.UTF_8;

    public static int a(String method) {
        return 0;
    }

    public static x5.g0_2 b(String header) {
        return new x5.g0_2();
    }

    public static androidx.emoji2.text.s_2 c(String header) {
        return new androidx.emoji2.text.s_2(h);
    }

    public static Object d(Uri uri) {
        return null;
    }

    public static i_2 e(String header) {
        return new i_2();
    }

    public static Uri f(Uri uri) {
        return uri;
    }

    public static String h(int method) {
        return "";
    }
}
