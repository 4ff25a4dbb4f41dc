package events;

/** The player's name for b5.Action: an event (stamp, output, render time). */
public class DispatchAction extends b5.Action {
    public DispatchAction(Object stamp, Object output, long renderTime) {
        super(stamp, output, renderTime);
    }
}
