/*
 * Global layout callback that unregisters itself, marks a LightningView as laid out and starts its
 * animator if one exists.
 */
package unnamed;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.libExtention.View.LightningView;

public class LightningLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LightningView view;

    public LightningLayoutListener(LightningView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so on older devices the listener
        // stays registered and also runs on later layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        LightningView.setLayoutReady(view, true);
        if (LightningView.getAnimator(view) != null) {
            LightningView.getAnimator(view).start();
        }
    }
}
