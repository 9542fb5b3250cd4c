/*
 * Handles the declining button of a dialog that shows a WaveView. On an accepted tap it dismisses
 * the dialog, stops the wave and reports false to an optional ToggleCallback. A tap enters through
 * onClick, which wraps it in an AspectJ join point from the static part made at class load.
 * onClickAdvice then runs dismissStopWaveAndReject or drops the tap. Drops follow the one-second
 * window measured from the last-click time in SingleClickAspect, which is shared with the other
 * listeners using it.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.widgets.WaveView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class WaveStopRejectClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final WaveView waveView;
    /**
     * May be null. dialog and waveView are used without checks, so they must not be null.
     */
    public final DialogHelper.ToggleCallback listener;
    public WaveStopRejectClickListener(AlertDialog dialog, WaveView waveView, DialogHelper.ToggleCallback listener) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.listener = listener;
    }
    @Override
    @LoginCheck
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }


    public static final void dismissStopWaveAndReject(WaveStopRejectClickListener clickListener, View v,
                                                         JoinPoint clickPoint) {
        // Order matters for callers: by the time onToggled runs, the dialog is gone and the wave
        // has stopped. If either of those steps throws, the callback does not run.
        clickListener.dialog.dismiss();
        clickListener.waveView.stop();
        if (clickListener.listener != null) {
            // false marks the declining choice; the confirming listener sends true through the
            // same callback type.
            clickListener.listener.onToggled(false);
        }
    }

    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(WaveStopRejectClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect bypasses the throttle, so rapid taps each run the full sequence.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissStopWaveAndReject(clickListener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                final Method method = methodSignature.getMethod();
                // A missing method or a method without LoginCheck is treated as not exempt and
                // falls through to the time check.
                boolean isEnable = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isEnable);
                if (isEnable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissStopWaveAndReject(clickListener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: last accepted tap at 20,000 ms, tap at 20,800 ms gives 800 < 1000
            // and is dropped. A tap at 21,000 ms gives exactly 1000, passes, and the stored time
            // becomes 21,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                // The stored time is updated ahead of the action, so the one-second block applies
                // even if dismiss or stop throws.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissStopWaveAndReject(clickListener, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            // After logging, the action still runs, so a failed check does not leave the dialog
            // open.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            dismissStopWaveAndReject(clickListener, v, proceedingJoinPoint);
        }
    }
    static {
        // Field initialization and static blocks run top to bottom. clickJoinPoint has no
        // initializer, so it keeps what this block sets.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", WaveStopRejectClickListener.class);
        // Built once and reused by every tap. It describes onClick(View v) returning void and is
        // the signature onClickAdvice checks for LoginCheck.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$55", "android.view.View", "v", "", "void"), 1629);
    }
}
