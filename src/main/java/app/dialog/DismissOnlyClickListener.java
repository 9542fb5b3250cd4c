/*
 * Dismisses its dialog on a click that gets past the SingleClickAspect checks. Each click becomes
 * a join point built from the shared clickJoinPoint. throttleAndDispatch then lets it through if
 * the aspect is off, if the resolved method carries LoginCheck, if at least 1000 ms separate it
 * from the last accepted click, or if those checks throw.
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

public final class DismissOnlyClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickJoinPoint;

  /**
   * Set once in the constructor and closed by every accepted click.
   */
  public final AlertDialog dialog;

  static {
    // Initializes clickJoinPoint ahead of the first onClick.
    initStaticParts();
  }

  public DismissOnlyClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  // Builds the static join point part used by the woven onClick
  public static void initStaticParts() {
    Factory factory = new Factory("DialogFactory.java", DismissOnlyClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$13",
            "android.view.View", "v", "", "void"), 504);
  }

  @LoginCheck
  @Override
  public void onClick(View v) {
    // Both this and target are the listener, and v is recorded as the join point's argument.
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
    SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
    throttleAndDispatch(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
  }

  public static final void throttleAndDispatch(DismissOnlyClickListener aspectClickListener,
      View view, JoinPoint thisJoinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint joinPoint) {
    // Checking the aspect first avoids any reflection or time lookup when throttling is off.
    if (!SingleClickAspect.isEnabled(aspect)) {
      dismiss(aspectClickListener, view, joinPoint);
      return;
    }
    try {
      Signature signature = joinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        boolean dontLogin = method != null && method.isAnnotationPresent(
            LoginCheck.class);
        Logger.d("AOP", "the click method is except=" + dontLogin);
        // Annotated methods are dismissed without touching the stored click time.
        if (dontLogin) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dismiss(aspectClickListener, view, joinPoint);
          return;
        }
      }
      // 时间间隔判断
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        // Example: with 12000 ms stored, clicks at 12300 and 12900 ms are both dropped, and one at
        // 13000 ms dismisses and stores 13000.
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dismiss(aspectClickListener, view, joinPoint);
      } else {
        // 不处理点击事件
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable e) {
      // A throwable from the checks does not block dismissal.
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      dismiss(aspectClickListener, view, joinPoint);
    }
  }

  public static final void dismiss(DismissOnlyClickListener listener, View view, JoinPoint joinPoint) {
    listener.dialog.dismiss();
  }
}
