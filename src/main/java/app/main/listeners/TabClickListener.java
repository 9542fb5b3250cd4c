/*
 * Click handler for one tab title. It wraps the tap in an AspectJ join point built from the static
 * part prepared once at class load, passes it through the one-second throttle, and, when the tap
 * gets through, switches the main tab pager to the tab's stored position.
 */
package app.main.listeners;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import java.lang.reflect.Method;

import common.util.log.Logger;

public class TabClickListener implements View.OnClickListener {

  public static JoinPoint.StaticPart clickStaticPart;

  /**
   * Index of the tab whose title view this listener was created for in
   * TabNavigatorAdapter.getTitleView.
   */
  public final int position;
  public final TabNavigatorAdapter adapter;

  static {
    initJoinPoints();
  }

  public TabClickListener(TabNavigatorAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static void initJoinPoints() {
    Factory factory = new Factory("VideoChatFragment.java", TabClickListener.class);
    clickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.VideoChatFragment$4$1",
            "android.view.View", "v", "", "void"), 188);
  }

  @Override
  public void onClick(View v) {
    JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
    throttleClick(this, v, clickJoinPoint, SingleClickAspect.getAspectInstance(),
        (ProceedingJoinPoint) clickJoinPoint);
  }

  // Lets a click through at most once per second unless the method is marked as exempt.
  public static final void throttleClick(
      TabClickListener listener, View v, JoinPoint clickPoint,
      SingleClickAspect aspect, ProceedingJoinPoint joinPoint
  ) {
    if (!SingleClickAspect.isEnabled(aspect)) {
      onClickBody(listener, v, joinPoint);
    } else {
      try {
        // Only a method annotated with LoginCheck skips the time check; a non-method signature or
        // a null method falls through to it.
        Signature signature = joinPoint.getSignature();
        if ((signature instanceof MethodSignature)) {
          Method clickMethod = ((MethodSignature) signature).getMethod();
          boolean flag = false;
          if ((clickMethod != null) && (clickMethod.isAnnotationPresent(LoginCheck.class))) {
            flag = true;
          }
          Logger.d("AOP", "the click method is except=" + flag);
          if (flag) {
            Logger.d("AOP", "the click method is except, so proceed it");
            onClickBody(listener, v, joinPoint);
            return;
          }
        }
        // This time window is shared with QuickMatchClickListener through SingleClickAspect.
        // Example: taps 400 ms and 1000 ms after the last accepted one; the first is dropped, and
        // the second passes because the test is >= 1000, becoming the new reference.
        long elapsed = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
        if (elapsed >= 1000) {
          SingleClickAspect.setLastClickTime(System.currentTimeMillis());
          onClickBody(listener, v, joinPoint);
        } else {
          Logger.d("AOP", "throttle the click event, view id = ");
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        Logger.d("AOP", throwable.getMessage());
        // Exceptions during the check still run the click.
        onClickBody(listener, v, joinPoint);
      }
    }
  }

  public static final void onClickBody(
      TabClickListener listener, View v2, JoinPoint clickPoint
  ) {
    // Reaches the pager through the adapter's fragment; position 2 selects the third page.
    MainTabFragment.getViewPager(listener.adapter.fragment).setCurrentItem(listener.position);
  }
}
