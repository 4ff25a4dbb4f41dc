// Stand-in for androidx Fragment under its public name; r_2 holds the behaviour.
package androidx.fragment.app;

public abstract class Fragment extends r_2 {
}
