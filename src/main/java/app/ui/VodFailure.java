package app.ui;

/** The Movies tab's name for LiveFailure. */
public class VodFailure extends LiveFailure {
    public VodFailure(MoviesFragment fragment, int mode) {
        super(fragment, mode);
    }
}
