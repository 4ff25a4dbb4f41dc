package app.ui;

/** The Series tab's name for LiveFailure. */
public class SeriesFailure extends LiveFailure {
    public SeriesFailure(MoviesFragment2 fragment, int mode) {
        super(fragment, mode);
    }
}
