// Stand-in for ExoPlayer's ListenerSet.Event lambdas under their shrunk form: which callback to invoke.
package dispatch;

public class ListenerInvocation {
    public final int callback;

    public ListenerInvocation(int callback) {
        this.callback = callback;
    }
}
