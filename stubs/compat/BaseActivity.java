// Stand-in for AppCompatActivity under one of its shrunk names; g.l_2 holds the behaviour.
package compat;

public class BaseActivity extends base.BaseActivity {
}
