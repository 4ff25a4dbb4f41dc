/*
 * Moves focus sideways along a fixed array of views on left and right key presses, skipping null
 * and non-visible entries. It finds the pressed view's position by identity, so it only acts for
 * views that are in the array.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {
    public final View[] views;

    public DpadKeyListener(View[] viewArr) {
        this.views = viewArr;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean found = true;
        // Only key-down events (action 0) are handled; key-up and other actions return false.
        if (keyEvent.getAction() == 0) {
            int index = -1;
            View[] viewArr = this.views;
            int length = viewArr.length;
            int pos = 0;
            while (true) {
                if (pos >= length) {
                    found = false;
                    break;
                } else if (viewArr[pos] == view) {
                    index = pos;
                    break;
                } else {
                    pos++;
                }
            }
            if (!found) {
                return false;
            }
            // Left/right moves focus to the nearest visible neighbour
            if (keyCode == 21) {
                for (int prev = index - 1; prev >= 0; prev--) {
                    if (viewArr[prev] != null && viewArr[prev].getVisibility() == 0) {
                        viewArr[prev].requestFocus();
                        return true;
                    }
                }
            } else if (keyCode != 22) {
                return false;
            } else {
                for (int next = index + 1; next < viewArr.length; next++) {
                    if (viewArr[next] != null && viewArr[next].getVisibility() == 0) {
                        viewArr[next].requestFocus();
                        return true;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
