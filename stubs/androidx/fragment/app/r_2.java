// Stand-in for androidx Fragment (shrunk name): a view-building screen part shown in an activity's container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class r_2 {
    /** Set by the fragment's callbacks (called-through flag of the host). */
    public boolean K;
    private androidx.appcompat.app.AppCompatActivity activity;
    private View view;

    /** onCreateView */
    public abstract View u(LayoutInflater inflater, ViewGroup container);

    /** onResume */
    public void y() {
    }

    /** onDestroyView */
    public void v() {
    }

    public final androidx.appcompat.app.AppCompatActivity E() {
        return activity;
    }

    public final androidx.appcompat.app.AppCompatActivity g() {
        return activity;
    }

    public final Context F() {
        return activity;
    }

    public final Context i() {
        return activity;
    }

    public final Resources l() {
        return activity.getResources();
    }

    public final void J(Intent intent) {
        activity.startActivity(intent);
    }

    /** Shows this fragment's view in the container, resumed with its activity. */
    public final void show(androidx.appcompat.app.AppCompatActivity host, ViewGroup container) {
        activity = host;
        host.fragment = this;
        view = u(LayoutInflater.from(host), container);
        container.addView(view);
        if (host.resumed) y();
    }

    /** Takes the fragment's view down and out of the container. */
    public final void hide() {
        v();
        activity.fragment = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        activity = null;
    }
}
