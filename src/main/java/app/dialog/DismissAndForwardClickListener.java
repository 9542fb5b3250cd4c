/*
 * Closes a dialog and hands the click to another listener, letting SingleClickAspect drop rapid
 * repeat clicks first. onClick turns the click into a join point and calls throttleAndDispatch
 * with the aspect singleton; that method either runs dismissAndForward or only logs that the click
 * was throttled. The stored last click time belongs to SingleClickAspect, so a click on any
 * listener using it can throttle this one.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class DismissAndForwardClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  /**
   * Called with the clicked view after the dialog is dismissed.
   */
  public final View.OnClickListener listener;

  static {
    // Must run before any onClick, since onClick builds its join point from clickJoinPoint.
    initStaticParts();
  }

  public DismissAndForwardClickListener(AlertDialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", DismissAndForwardClickListener.class);
    // The static part pairs the execution kind with an onClick(View v) signature returning void,
    // which is what getSignature hands back on each click.
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$58",
            "android.view.View", "v", "", "void"), 1678);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(DismissAndForwardClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    if (!SingleClickAspect.isEnabled(aspect)) {
      dismissAndForward(aspectClickListener, view, joinPoint);
      return;
    }
    try {
      Signature signature = joinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        // method may be null; the null check keeps that case on the time check instead of throwing
        // into the catch below.
        boolean dontLogin = method != null && method.isAnnotationPresent(
            LoginCheck.class);
        Logger.d("AOP", "the click method is except=" + dontLogin);
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dismissAndForward(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Example: with 1000 ms stored, a click at 1999 ms is ignored and one at 2000 ms runs and
        // stores 2000.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dismissAndForward(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      // Errors in the checks fall back to running the action, so the click still takes effect.
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      dismissAndForward(aspectClickListener, view, joinPoint);
    }
  }

  public static final void dismissAndForward(DismissAndForwardClickListener listener, View view, JoinPoint joinPoint) {
    listener.dialog.dismiss();
    listener.listener.onClick(view);
  }
}
