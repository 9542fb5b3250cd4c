/*
 * Handles the confirming button of a dialog that shows a WaveView. On an accepted tap it dismisses
 * the dialog, stops the wave and reports true to an optional ToggleCallback. onClick builds an
 * AspectJ join point from the static part prepared at class load and passes it to onClickAdvice.
 * onClickAdvice applies a one-second repeat filter based on the last-click time in
 * SingleClickAspect, which is shared with the other listeners using it.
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

public final class WaveStopConfirmClickListener implements View.OnClickListener {
    /**
     * Dismissed without a null check, so it must be non-null.
     */
    public final AlertDialog dialog;
    /**
     * Also used without a null check. Its stop is called on every accepted tap, even if the wave
     * is not running.
     */
    public final WaveView waveView;
    /**
     * Optional. When it is null the dialog still closes and the wave still stops, but no result is
     * reported.
     */
    public final DialogHelper.ToggleCallback listener;
    public WaveStopConfirmClickListener(AlertDialog dialog, WaveView waveView, DialogHelper.ToggleCallback listener) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.listener = listener;
    }
    @Override
    @LoginCheck
    public void onClick(View v) {
        // This listener is the executing object and the target, and the tapped view is the single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }


    public static final void dismissStopWaveAndConfirm(WaveStopConfirmClickListener clickListener, View v,
                                                         JoinPoint clickPoint) {
        // The dialog is dismissed first and the wave stopped second, so the callback only runs
        // once both are done. If dismiss throws, the later steps are skipped.
        clickListener.dialog.dismiss();
        clickListener.waveView.stop();
        if (clickListener.listener != null) {
            // true is the value this confirming path reports; the rejecting listener reports false
            // through the same callback type.
            clickListener.listener.onToggled(true);
        }
    }

    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(WaveStopConfirmClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect skips every check and runs the three steps on each tap.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissStopWaveAndConfirm(clickListener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                final Method method = methodSignature.getMethod();
                boolean isEnable = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isEnable);
                if (isEnable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissStopWaveAndConfirm(clickListener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: last accepted tap at 7,500 ms, tap at 8,100 ms gives 600 and does
            // nothing. A tap at 8,600 ms gives 1,100 and runs dismiss, stop and onToggled(true).
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                // Setting the time first means a tap that fails partway through the action still
                // blocks repeats for one second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissStopWaveAndConfirm(clickListener, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            // On any failure inside the try block, the action still runs after the error is
            // logged.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            dismissStopWaveAndConfirm(clickListener, v, proceedingJoinPoint);
        }
    }
    static {
        // Runs ahead of the clickJoinPoint declaration. Since that field has no initializer,
        // nothing overwrites this assignment.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", WaveStopConfirmClickListener.class);
        // Created once and shared by all taps. It describes onClick(View v) returning void and
        // supplies the signature that onClickAdvice inspects.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$54", "android.view.View", "v", "", "void"), 1617);
    }
}
