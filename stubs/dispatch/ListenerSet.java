// Stand-in for ExoPlayer's ListenerSet: keeps the events sent to the player's listeners.
package dispatch;

import java.util.ArrayList;
import java.util.List;

public class ListenerSet {
    public final List<ListenerInvocation> sent = new ArrayList<>();

    public void sendEvent(int event, ListenerInvocation invocation) {
        sent.add(invocation);
    }
}
