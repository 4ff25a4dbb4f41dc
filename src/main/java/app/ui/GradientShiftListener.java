/*
 * Animator update listener that slides a LinearGradient sideways by moving its local matrix to the
 * animator's current value, then redraws a title view in the host fragment. Mode 0 targets a
 * LiveFragment, mode 1 a MoviesFragment, and any other mode a SeriesFragment. The matrix and
 * gradient are shared across frames and overwritten on each update.
 */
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
        // The same shader instance is reused on every frame; only its matrix changes.
        Shader shader = this.gradient;
        switch (this.mode) {
            case 0:
                LiveFragment fragment = (LiveFragment) this.host;
                ArrayList list = LiveFragment.categoryRows;
                // The animator must produce Float values. An int or object animator would make
                // this cast throw on the first frame.
                float value = (float) animator.getAnimatedValue();
                // setTranslate replaces the whole matrix rather than adding to it, so the offset
                // equals the animated value. For example, a value of 120 places the gradient 120
                // pixels to the right of its origin.
                this.matrix.setTranslate(value, 0.0f);
                // The matrix is set on the shader again after each change, so the new translation
                // takes effect.
                shader.setLocalMatrix(this.matrix);
                // Invalidation makes the view redraw with the shifted gradient; without it, the
                // motion would appear only on an unrelated redraw.
                fragment.secondaryTitle.invalidate();
                return;
            case 1:
                MoviesFragment seriesFragment = (MoviesFragment) this.host;
                ArrayList list2 = MoviesFragment.categoryRows;
                float part2 = (float) animator.getAnimatedValue();
                this.matrix.setTranslate(part2, 0.0f);
                shader.setLocalMatrix(this.matrix);
                seriesFragment.brandText.invalidate();
                return;
            default:
                SeriesFragment fragment2 = (SeriesFragment) this.host;
                ArrayList list3 = SeriesFragment.categoryRows;
                float translateX = (float) animator.getAnimatedValue();
                this.matrix.setTranslate(translateX, 0.0f);
                shader.setLocalMatrix(this.matrix);
                fragment2.nexTvTitle.invalidate();
        }
    }
}
