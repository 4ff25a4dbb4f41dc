/*
 * Opens a tab's search bar when clicked: it makes the bar visible, moves focus to its text input
 * and asks the input method to show the keyboard for that input.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Opens a tab's search bar (modes 0 live, 1 movies, 2 series) and puts the keyboard on its input. */
public final class SearchOpenListener implements View.OnClickListener {
    public final View bar;
    public final EditText input;
    public final int mode;

    public SearchOpenListener(View bar, EditText input, int mode) {
        this.bar = bar;
        this.input = input;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        this.bar.setVisibility(View.VISIBLE);
        // Focus is requested before the keyboard call so the soft input attaches to this field.
        this.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is returned, the bar still opens but no keyboard is
        // requested.
        if (imm != null) imm.showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
