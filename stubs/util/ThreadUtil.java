// Stand-in for Glide's Util thread checks.
package util;

import android.os.Looper;

public final class ThreadUtil {
    public static char[] CHARS = "0123456789abcdef".toCharArray();

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
