/*
 * Shifts the logo text's shader sideways by the animator's current value on each frame, reusing
 * one Matrix, then invalidates the view so it redraws; it does nothing while the paint has no
 * shader.
 */
package listeners;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Shader;

import app.ui.HomeFragment;

/** Moves the home logo's gradient (mode 1) as the animator runs. */
public class HomeGradientListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeFragment fragment;
    public final Matrix matrix;
    public final int mode;

    public HomeGradientListener(HomeFragment fragment, Matrix matrix, int mode) {
        this.fragment = fragment;
        this.matrix = matrix;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Shader shader = this.fragment.logoText.getPaint().getShader();
        if (shader == null) return;
        // The cast needs a float animator, such as one from ValueAnimator.ofFloat; an Integer
        // value would throw here.
        this.matrix.setTranslate((float) animator.getAnimatedValue(), 0.0f);
        shader.setLocalMatrix(this.matrix);
        this.fragment.logoText.invalidate();
    }
}
