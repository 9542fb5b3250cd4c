/*
 * Helpers that build, but do not start, ObjectAnimators on float properties of any target, setting
 * duration, start delay and, for the generic variants, repeat count. The undelayed methods
 * delegate with a delay of 0, so callers must call start() or add the result to an AnimatorSet.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class AnimatorUtils {

    public static Animator animateTranslationX(Object target, long duration, float... values) {
        return animateTranslationXDelayed(target, duration, 0, values);
    }

    public static Animator animateTranslationXDelayed(Object target, long duration,
                                                      long startDelay, float... values) {
        // values are keyframes: a single value animates from the property's current value to it,
        // and two or more are passed through in order.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public static Animator fadeAlpha(Object target, long duration, long startDelay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }


    public static Animator animateProperty(Object target, String property,
                                           long duration, int repeatCount, float... values) {
        return animatePropertyDelayed(target, property, duration, 0, repeatCount, values);
    }
    public static Animator animatePropertyDelayed(Object target, String property,
                                                  long duration, long startDelay, int repeatCount, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        // repeatCount counts runs after the first; -1, ValueAnimator.INFINITE, repeats without
        // end.
        animator.setRepeatCount(repeatCount);
        return animator;
    }
}
