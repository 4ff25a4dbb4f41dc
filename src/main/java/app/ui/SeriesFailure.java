package app.ui;

/** The Series tab's name for LiveFailure. */
public class SeriesFailure extends LiveFailure {
    public SeriesFailure(SeriesFragment fragment, int mode) {
        super(fragment, mode);
    }
}
