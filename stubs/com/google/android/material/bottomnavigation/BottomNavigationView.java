// Stand-in for Material's BottomNavigationView: its child views (CheckedTextViews) are the items; a click
// selects one, tells the listener, and checks it so that it takes the checked colours.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class BottomNavigationView extends LinearLayout {
    private OnItemSelectedListener listener;
    private int selectedItemId = View.NO_ID;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.setOnClickListener(v -> setSelectedItemId(v.getId()));
        }
    }

    // A recreated screen shows the tab it showed before (as the fragment manager restores it).
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("selected", selectedItemId);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(((Bundle) state).getParcelable("super"));
        setSelectedItemId(((Bundle) state).getInt("selected"));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemListener) {
        listener = itemListener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        if (listener != null && !listener.onNavigationItemSelected(itemId)) return;
        selectedItemId = itemId;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item instanceof CheckedTextView) ((CheckedTextView) item).setChecked(item.getId() == itemId);
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckedTextView) ((CheckedTextView) getChildAt(i)).setCompoundDrawableTintList(tint);
        }
    }

    public void setItemTextColor(ColorStateList colors) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckedTextView) ((CheckedTextView) getChildAt(i)).setTextColor(colors);
        }
    }

    /** Stand-in for NavigationBarView.OnItemSelectedListener, told of the picked item's id. */
    public interface OnItemSelectedListener {
        /** Returns true when the item is to show as selected. */
        boolean onNavigationItemSelected(int itemId);
    }
}
