// Stand-in for BottomNavigationView.OnItemSelectedListener (shrunk name): told of the item the user picks.
package listeners;

public interface Listener {
    /** Returns true when the item is to show as selected. */
    boolean onNavigationItemSelected(int itemId);
}
