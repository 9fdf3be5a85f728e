/*
 * Animator callback that moves a LightningView's sweep gradient on each frame, using the view's
 * static accessors, and then redraws the view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.libExtention.View.LightningView;

public class LightningAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LightningView view;

    public LightningAnimatorUpdater(LightningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values.
        float f = (float) animation.getAnimatedValue();
        // With w the sweep width, x runs from -2w to +2w as f goes from 0 to 1: w=100 gives -200
        // at f=0, 0 at f=0.5 and 200 at f=1; y runs from 0 to the sweep height.
        LightningView.setTranslateX(view, LightningView.getSweepWidth(view) * 4 * f - LightningView.getSweepWidth(view) * 2);
        LightningView.setTranslateY(view, LightningView.getSweepHeight(view) * f);
        // Matrix and shader are updated only when they exist, so updates before then only store
        // the offsets.
        if (LightningView.getGradientMatrix(view) != null) {
            LightningView.getGradientMatrix(view).setTranslate(LightningView.getTranslateX(view), LightningView.getTranslateY(view));
        }
        if (LightningView.getGradient(view) != null) {
            LightningView.getGradient(view).setLocalMatrix(LightningView.getGradientMatrix(view));
        }
        // Forces a redraw with the new gradient position.
        view.invalidate();
    }
}
