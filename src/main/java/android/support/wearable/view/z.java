package android.support.wearable.view;

import android.view.animation.Interpolator;

/**
 * An {@link Interpolator} where the rate of change starts out quickly and
 * and then decelerates using the Tanh function so that it slowly approaches but doesn't reach 1.
 */
final class z implements Interpolator {
    private final float a;

    public z() {
        this(4);
    }

    public z(float tension) {
        this.a = tension;
    }

    @Override
    public float getInterpolation(float t) {
        // This equals tanh(2at)/a: the slope is 2 at t = 0, and the value tends to 1/a. With a =
        // 4, t = 1 gives about 0.25.
        float pt = 2 * a * t;
        double tanh = (Math.exp(pt) - 1) / (Math.exp(pt) + 1);
        return (float) tanh * (1 / a);
    }
}
