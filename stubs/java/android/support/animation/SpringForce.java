// Stand-in for SpringForce of the support library's dynamic-animation 28.0.0 (not served): the
// spring's rest position and stiffness, with the library's default stiffness and damping ratio.
package android.support.animation;

public final class SpringForce {
    final float finalPosition;
    float stiffness = 1500f;
    final float dampingRatio = 0.5f;

    SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }
}
