/*
 * Click handler for the quick match banner on ExploreFragment, routed through the same one-second
 * click throttle as TabClickListener. onClick builds an AspectJ join point from the static part
 * prepared once in the class initializer, then throttleClick decides whether onClickBody runs.
 * onClickBody resets the fragment's data list to its heads and logs an analytics event. It then
 * either sends a female user who does not accept talk to Main at position 3 with a hint toast, or
 * starts a quick match with that list.
 */
package app.main.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.user.UserManager;
import app.util.ToastUtil;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.main.Main;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import common.util.log.Logger;

public class QuickMatchClickListener implements View.OnClickListener {

  public static JoinPoint.StaticPart clickStaticPart;

  public final ExploreFragment fragment;

  static {
    initJoinPoints();
  }

  public QuickMatchClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  public static void initJoinPoints() {
    Factory factory = new Factory("ExploreFragment.java", QuickMatchClickListener.class);
    // The static part carries the method signature that throttleClick later inspects for the
    // LoginCheck annotation.
    clickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.ExploreFragment$3",
            "android.view.View", "v", "", "void"), 153);
  }

  @Override
  public void onClick(View v) {
    JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
    throttleClick(this, v, clickJoinPoint, SingleClickAspect.getAspectInstance(),
        (ProceedingJoinPoint) clickJoinPoint);
  }

  // Lets a click through at most once per second unless the method is marked as exempt.
  public static final void throttleClick(
      QuickMatchClickListener listener, View v, JoinPoint clickPoint,
      SingleClickAspect aspect, ProceedingJoinPoint joinPoint
  ) {
    // With the aspect disabled, every click goes straight through.
    if (!SingleClickAspect.isEnabled(aspect)) {
      onClickBody(listener, v, joinPoint);
    } else {
      try {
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
        // The last click time is read and written through SingleClickAspect's static methods, so
        // it is shared with TabClickListener and a tab tap 500 ms after a banner click is dropped.
        // Example: last click 5000, now 5600 gives 600, dropped; now 6000 gives 1000, which passes
        // and stores 6000.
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
        // A failure during the check still lets the click through rather than losing it.
        onClickBody(listener, v, joinPoint);
      }
    }
  }

  public static final void onClickBody(
      QuickMatchClickListener listener, View v2,
      JoinPoint clickPoint
  ) {
    // Clearing before addAll replaces the list, so repeated clicks do not append the heads again.
    ExploreFragment.getData(listener.fragment).clear();
    ExploreFragment.getData(listener.fragment).addAll(ExploreFragment.getHeads(listener.fragment));
    // The event name ends in au for female users and an otherwise.
    AnalyticsManager.getInstance().onEvent("evvelio_quick_match_banner_click_" + (UserManager.getManager().isFemale() ? "au" : "an"));
    Logger.verbose("data size=" + ExploreFragment.getData(listener.fragment).size());
    if ((UserManager.getManager().isFemale()) && (!UserManager.getManager().isAcceptTalk())) {
      Intent intent = new Intent(listener.fragment.getContext(), Main.class);
      intent.putExtra("position", 3);
      listener.fragment.startActivity(intent);
      ToastUtil.showToastRes(R.string.talk_settings_hint_msg);
      return;
    }
    LoginManager.getInstance().quickMatch(listener.fragment.getActivity(), ExploreFragment.getData(listener.fragment));
  }
}
