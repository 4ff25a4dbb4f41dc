// Stand-in for AppCompatActivity under one of its shrunk names; g.l_2 holds the behaviour.
package base;

public class BaseActivity extends activity.BaseActivity {
}
