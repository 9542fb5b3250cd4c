/*
 * Closes a dialog from a button click, with repeat clicks filtered through SingleClickAspect.
 * onClick makes a join point and hands it, with the aspect instance, to throttleAndDispatch, which
 * either calls dismiss or logs a throttled click. The last accepted click time is kept by
 * SingleClickAspect rather than this listener, so clicks on other listeners count toward the
 * one-second window.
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

public final class DismissClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  public final AlertDialog dialog;

  static {
    // Fills clickJoinPoint before any onClick can build a join point from it.
    initStaticParts();
  }

  public DismissClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", DismissClickListener.class);
    // The kind and the onClick(View v) signature given here are what joinPoint.getSignature
    // returns for every click.
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$7",
            "android.view.View", "v", "", "void"), 368);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(DismissClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    // A disabled aspect skips all checks and dismisses immediately.
    if (!SingleClickAspect.isEnabled(aspect)) {
      dismiss(aspectClickListener, view, joinPoint);
      return;
    }
    try {
      Signature signature = joinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        // With no Method available the result is false and the time check decides.
        boolean dontLogin = method != null && method.isAnnotationPresent(
            LoginCheck.class);
        Logger.d("AOP", "the click method is except=" + dontLogin);
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dismiss(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Example: a click 1000 ms after the stored time runs and becomes the new stored time; one
        // at 999 ms does nothing.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dismiss(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      // Errors are reported and then set aside in favour of dismissing.
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      dismiss(aspectClickListener, view, joinPoint);
    }
  }

  public static final void dismiss(DismissClickListener listener, View view, JoinPoint joinPoint) {
    listener.dialog.dismiss();
  }
}
