// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package v2;

public class s_2 {
    public long j() {
        return -9223372036854775807L;
    }

    public boolean g() {
        return false;
    }
}
