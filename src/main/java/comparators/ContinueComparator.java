/*
 * Sorts StreamRecord values by timestamp in descending order, so newer records come first; the
 * mode field takes no part in comparing.
 */
package comparators;

import app.ui.StreamRecord;

import java.util.Comparator;

/** Orders continue-watching records newest first (mode 12). */
public class ContinueComparator implements Comparator<StreamRecord> {
    public final int mode;

    public ContinueComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(StreamRecord a, StreamRecord b) {
        return Long.compare(b.timestamp, a.timestamp);
    }
}
