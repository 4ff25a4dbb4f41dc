package events;

/** The player's name for b5.a_2: an event (stamp, output, render time). */
public class DispatchAction extends b5.a_2 {
    public DispatchAction(Object stamp, Object output, long renderTime) {
        super(stamp, output, renderTime);
    }
}
