package b5;

/**
 * A (target, mode) holder: the host of a category list (MediaAdapter kind 0), whose ClickAction mode 0
 * reads mode (4 live, 5 movies, else series) and target (the fragment). Player events use the
 * (target, extra, value) form.
 */
public class Action {
    public final Object target;
    public final Object extra;
    public final long value;
    public final int mode;

    public Action(Object target, int mode) {
        this(target, null, 0, mode);
    }

    public Action(Object target, Object extra, long value) {
        this(target, extra, value, (int) value);
    }

    private Action(Object target, Object extra, long value, int mode) {
        this.target = target;
        this.extra = extra;
        this.value = value;
        this.mode = mode;
    }
}
