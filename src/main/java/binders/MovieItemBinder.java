package binders;

/** Binds a movie card of the Movies tab: target is the tab's fragment (ClickAction mode 2 plays the movie). */
public class MovieItemBinder {
    public Object target;
}
