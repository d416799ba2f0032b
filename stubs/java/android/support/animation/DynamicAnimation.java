// Stand-in for DynamicAnimation of the support library's dynamic-animation 28.0.0 (not served):
// the ROTATION property and the end listeners that SpringAnimation calls once it comes to rest.
package android.support.animation;

import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation {
    public static final Property<View, Float> ROTATION = View.ROTATION;

    final List<OnAnimationEndListener> endListeners = new ArrayList<>();

    public void addEndListener(OnAnimationEndListener listener) {
        endListeners.add(listener);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }
}
