// Stand-in for AppCompatActivity: applies the default night mode to the activity's configuration and
// resumes the fragment it shows with itself and takes the fragment's view down when it is destroyed.
package androidx.appcompat.app;

import android.content.res.Configuration;
import android.os.Bundle;

public class AppCompatActivity extends android.app.Activity {
    public androidx.activity.ContextAwareHelper i = new androidx.activity.ContextAwareHelper();
    public androidx.fragment.app.Fragment fragment;
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int nightMode = AppCompatDelegate.nightMode;
        if (nightMode == AppCompatDelegate.MODE_NIGHT_NO || nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            Configuration config = new Configuration(getResources().getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (nightMode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (fragment != null) fragment.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        if (fragment != null) fragment.onDestroyView();
        super.onDestroy();
    }
}
