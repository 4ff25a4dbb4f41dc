// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package androidx.activity;

public class e0_2 {
}
