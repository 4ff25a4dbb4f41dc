// Stand-in for AppCompatActivity: applies the default night mode to the activity's configuration and
// resumes the fragment it shows with itself and takes the fragment's view down when it is destroyed.
package g;

import android.content.res.Configuration;
import android.os.Bundle;

public class l_2 extends compat.BaseActivity {
    public androidx.activity.ContextAwareHelper i = new androidx.activity.ContextAwareHelper();
    public androidx.fragment.app.r_2 fragment;
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (s_2.nightMode == 1 || s_2.nightMode == 2) {
            Configuration config = new Configuration(getResources().getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (s_2.nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (fragment != null) fragment.y();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        if (fragment != null) fragment.v();
        super.onDestroy();
    }
}
