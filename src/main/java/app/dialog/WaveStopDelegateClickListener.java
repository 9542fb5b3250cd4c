/*
 * Closes a dialog that shows a WaveView, stops the wave, and then passes the same tap on to
 * another click listener. onClick builds an AspectJ join point from the static part prepared at
 * class load, and onClickAdvice decides whether dismissStopWaveAndDelegate runs. Taps less than
 * one second after the last accepted one are dropped. That last-click time lives in
 * SingleClickAspect and is shared with every listener that uses it.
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

public final class WaveStopDelegateClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final WaveView waveView;
    /**
     * Optional inner listener. When it is null, the tap only closes the dialog and stops the wave.
     */
    public final View.OnClickListener clickListener;
    public WaveStopDelegateClickListener(AlertDialog dialog, WaveView waveView, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.clickListener = clickListener;
    }
    @Override
    @LoginCheck
    public void onClick(View v) {
        // Each tap builds a new join point, with this listener as both the executing object and
        // the target and v as the one argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }


    public static final void dismissStopWaveAndDelegate(WaveStopDelegateClickListener owner, View v,
                                                         JoinPoint clickPoint) {
        // The dialog is closed and the wave stopped before the inner listener runs, so that
        // listener sees both already done. A throw in either step skips the delegation.
        owner.dialog.dismiss();
        owner.waveView.stop();
        if (owner.clickListener != null) {
            // The inner listener receives the original tapped view, not the dialog or the wave.
            owner.clickListener.onClick(v);
        }
    }

    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(WaveStopDelegateClickListener owner, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Without an enabled aspect, taps pass straight through to the dismiss, stop and delegate
        // steps.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissStopWaveAndDelegate(owner, v, proceedingJoinPoint);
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
                    dismissStopWaveAndDelegate(owner, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: stored time 12,000 ms, tap at 12,300 ms gives 300 and is dropped. A
            // tap at 13,050 ms gives 1,050 and runs the full sequence.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                // The time is stored before the inner listener runs, so whatever that listener
                // does happens after this tap is already recorded.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissStopWaveAndDelegate(owner, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            // Any Throwable from the checks or the action is logged, and the sequence is then run
            // again from the start.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            dismissStopWaveAndDelegate(owner, v, proceedingJoinPoint);
        }
    }
    static {
        // clickJoinPoint is declared further down without an initializer, so the value set by this
        // earlier block stays in place.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", WaveStopDelegateClickListener.class);
        // A single static part per class, describing onClick(View v) returning void. onClickAdvice
        // reads it through getSignature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$57", "android.view.View", "v", "", "void"), 1649);
    }
}
