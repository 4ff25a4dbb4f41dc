// Stand-in for androidx Fragment: a view-building screen part shown in an activity's container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Fragment {
    /** Set by the fragment's callbacks (called-through flag of the host). */
    public boolean mCalled;
    private androidx.appcompat.app.AppCompatActivity activity;
    private View view;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public final androidx.appcompat.app.AppCompatActivity requireActivity() {
        return activity;
    }

    public final androidx.appcompat.app.AppCompatActivity getActivity() {
        return activity;
    }

    public final Context requireContext() {
        return activity;
    }

    public final Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        return activity.getResources();
    }

    public final void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /** Shows this fragment's view in the container, resumed with its activity. */
    public final void show(androidx.appcompat.app.AppCompatActivity host, ViewGroup container) {
        activity = host;
        host.fragment = this;
        view = onCreateView(LayoutInflater.from(host), container, null);
        container.addView(view);
        if (host.resumed) onResume();
    }

    /** Takes the fragment's view down and out of the container. */
    public final void hide() {
        onDestroyView();
        activity.fragment = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        activity = null;
    }
}
