// Stand-in for AppCompatActivity under one of its shrunk names; g.l_2 holds the behaviour.
package activity;

public class BaseActivity extends android.app.Activity {
}
