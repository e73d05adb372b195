/*
 * Easing curve: fast start, slowing at the midpoint, fast finish.
 */
package com.ralvotra.weights;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {

    /**
     * 动画插补器(返回的本质是数字)
     */
    private static double POW = 0.5;

    @Override
    public float getInterpolation(float x) {
        // Mirrored square-root halves: x=0.125 gives 0.25, x=0.875 gives 0.75.
        return x < 0.5f ?
                (float) Math.pow(x * 2.0f, POW) * 0.5f
                : (float) Math.pow((1.0f - x) * 2.0f, POW) * -0.5f + 1f;
    }
}
