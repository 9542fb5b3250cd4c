/*
 * Opens the Settings screen from the waiting screen, behind the same SingleClickAspect guard as
 * the cancel button. onClick wraps the click in a join point built from the static part set at
 * class load. aroundClick runs it when the aspect is off, when the target carries LoginCheck, or
 * when 1000 ms have passed since the last click. openSettings starts the activity with an explicit
 * Intent, using the wait screen as context.
 */
package app.callwait;

import android.content.Intent;
import android.view.View;

import in.evvelio.videochat.activity.mvp.me.settings.Settings;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class SettingsClickListener implements View.OnClickListener {

  public final CallingWait wait;

  public SettingsClickListener(CallingWait wait) {
    this.wait = wait;
  }

  @Override public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
    aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }


  static {
    // Runs once at class load so joinPointStaticPart exists before the first click.
    initJoinPoints();
  }

  public static JoinPoint.StaticPart joinPointStaticPart;

  public static void initJoinPoints() {
    Factory factory =
        new Factory("CallingWait.java", SettingsClickListener.class);
    // Signature of a public onClick(View) returning void; aroundClick checks this method for
    // LoginCheck.
    joinPointStaticPart =
        factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
            "in.evvelio.videochat.activity.mvp.video.waiting.CallingWait$3",
            "android.view.View", "v", "", "void"), 210);
  }

  // Throttles repeated clicks unless the clicked method carries LoginCheck.
  public static final void aroundClick(
      SettingsClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint proceedingJoinPoint) {
    if (!SingleClickAspect.isEnabled(aspect)) {
      openSettings(_this, v, proceedingJoinPoint);
      return;
    }
    try {
      Signature signature = proceedingJoinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        boolean isExcept =
            method != null && method.isAnnotationPresent(LoginCheck.class);
        Logger.d("AOP", ("the click method is except=" + isExcept));
        if (isExcept) {
          Logger.d("AOP", "the click method is except, so proceed it");
          openSettings(_this, v, proceedingJoinPoint);
          return;
        }
      }
      long interval = 1000;
      long currentTime = System.currentTimeMillis();
      // The timestamp is shared through SingleClickAspect, so a recent cancel click also blocks
      // this one. Example: a cancel at 2000 ms and settings at 2500 ms gives 500 < 1000, so the
      // settings click is dropped.
      if (currentTime - SingleClickAspect.getLastClickTime() >= interval) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        openSettings(_this, v, proceedingJoinPoint);
      } else {
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable throwable1) {
      throwable1.printStackTrace();
      Logger.d("AOP", (throwable1.getMessage()));
      // Any exception during the check still lets Settings open.
      openSettings(_this, v, proceedingJoinPoint);
    }
  }


  public static final void openSettings(SettingsClickListener _this, View v,
      JoinPoint joinPoint) {
    _this.wait.startActivity(new Intent(_this.wait, Settings.class));
  }
}
