/*
 * Handles a tap that opens the external app with package "com.chacha.videochat". When the package
 * manager has no launch intent for that package, it hands the package name to
 * SettingsReader.openStorePage instead. onClick wraps the tap in an AspectJ join point built from
 * a static part prepared at class load. onClickAdvice then runs launchChachaApp at once, drops the
 * tap as a repeat, or runs it after a failure. The repeat check reads and writes the last-click
 * time held by SingleClickAspect, so that time is shared with every other user of that class, not
 * kept per listener.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

import app.util.SettingsReader;

public final class ChachaLaunchClickListener implements View.OnClickListener {
    /**
     * Used both to reach the package manager and to start the activity or store page;
     * launchChachaApp dereferences it without a null check, so it must be non-null.
     */
    public final FragmentActivity context;


    public ChachaLaunchClickListener(FragmentActivity context) {
        this.context = context;
    }
    @Override
    @LoginCheck
    public void onClick(View v) {
        // The listener is passed as both the executing object and the target, and v as the only
        // argument, so the join point describes this very onClick call.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }


    public static final void launchChachaApp(ChachaLaunchClickListener clickListener, View v,
                                                        JoinPoint clickPoint) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that null selects the store branch below.
        Intent launchIntent = clickListener.context.getPackageManager().getLaunchIntentForPackage("com.chacha.videochat");

        if (launchIntent != null) {
            clickListener.context.startActivity(launchIntent);
        } else {
            SettingsReader.openStorePage(clickListener.context, "com.chacha.videochat");
        }
    }
    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(ChachaLaunchClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect switched off, every tap runs the action with no throttle, no exemption
        // check and no logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            launchChachaApp(clickListener, v, proceedingJoinPoint);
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
                    launchChachaApp(clickListener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: if the last accepted tap was stored at 10,000 ms, a tap at 10,600 ms
            // gives 600 < 1000 and is dropped. A tap at 11,000 ms gives 1000, which passes.
            // Dropped taps leave the stored time alone, so the window counts from the last
            // accepted tap.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                // The time is stored before the action runs, so this tap counts as the last
                // accepted one even if the action throws.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                launchChachaApp(clickListener, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            // Any Throwable from the try block ends up here and the action still runs, so an error
            // in the exemption or throttle check never swallows the tap.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            launchChachaApp(clickListener, v, proceedingJoinPoint);
        }
    }
    static {
        // Runs before the clickJoinPoint declaration below. Because that field has no initializer
        // of its own, the value assigned here is kept.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", ChachaLaunchClickListener.class);
        // The static part is built once per class and reused for every tap. It describes an
        // onClick taking one View named v and returning void, and it is what onClickAdvice reads
        // through getSignature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$51", "android.view.View", "v", "", "void"), 1447);
    }
}
