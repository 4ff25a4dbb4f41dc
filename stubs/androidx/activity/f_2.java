// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package androidx.activity;

public class f_2 {
    public f_2(e0_2 value, androidx.appcompat.app.AppCompatActivity host) {
    }
}
