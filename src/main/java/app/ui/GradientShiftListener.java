package app.ui;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class GradientShiftListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Fragment host;
    public final Matrix matrix;
    public final LinearGradient gradient;

    public GradientShiftListener(Fragment host, Matrix matrix, LinearGradient gradient, int mode) {
        this.mode = mode;
        this.host = host;
        this.matrix = matrix;
        this.gradient = gradient;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Shader shader = this.gradient;
        switch (this.mode) {
            case 0:
                MoviesFragment fragment = (MoviesFragment) this.host;
                ArrayList list = MoviesFragment.cachedMovies;
                float value = (float) animator.getAnimatedValue();
                this.matrix.setTranslate(value, 0.0f);
                shader.setLocalMatrix(this.matrix);
                fragment.secondaryTitle.invalidate();
                return;
            case 1:
                SeriesFragment seriesFragment = (SeriesFragment) this.host;
                ArrayList list2 = SeriesFragment.movies;
                float part2 = (float) animator.getAnimatedValue();
                this.matrix.setTranslate(part2, 0.0f);
                shader.setLocalMatrix(this.matrix);
                seriesFragment.brandText.invalidate();
                return;
            default:
                MoviesFragment2 fragment2 = (MoviesFragment2) this.host;
                ArrayList list3 = MoviesFragment2.allMovies;
                float translateX = (float) animator.getAnimatedValue();
                this.matrix.setTranslate(translateX, 0.0f);
                shader.setLocalMatrix(this.matrix);
                fragment2.nexTvTitle.invalidate();
        }
    }
}
