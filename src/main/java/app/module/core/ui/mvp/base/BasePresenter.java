/*
 * Base for MVP presenters: it keeps the view given at construction and collects Rx subscriptions
 * in a CompositeDisposable so they can be disposed together. onDestroy tears all of this down. The
 * view's Class is read from the subclass's generic superclass, so getView can ask ViewFactory for
 * an instance after the view is cleared instead of returning null. After onDestroy the add and
 * remove methods do nothing, because the composite is null.
 */
package app.module.core.ui.mvp.base;

import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

import common.util.log.Logger;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 功能：MVP中Presenter的基类，需要销毁的内容在onDestroy中执行
 */
public abstract class BasePresenter<T> {
    /**
     * 用于管理订阅者
     */
    public CompositeDisposable subscriptionManager = new CompositeDisposable();
    /**
     * Emptied in onDestroy without disposing its entries; only the composite's contents are
     * disposed there.
     */
    public Map<String, Disposable> subscriptions = new HashMap<>();
    /**
     * 用于存储相应的view
     */
    public T mView;
    public final Class<T> viewClass;

    public BasePresenter(@NonNull T view){
        this.mView = view;
        // Works only when the concrete class directly extends BasePresenter with a concrete type
        // argument, e.g. extends BasePresenter<MeView> gives MeView.class; a further subclass or
        // raw use fails with a cast error here.
        viewClass = (Class<T>) ((ParameterizedType)
                (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
    }

    @NonNull
    public T getView(){
        T view = mView;
        if (view == null){
            Logger.error("view is null " + Log.getStackTraceString(new Throwable()));
            // The stack trace in the log shows which caller reached the view after it was cleared.
            view = ViewFactory.newInstance(viewClass);
        }
        return view;
    }

    /**
     * 功能：销毁时执行
     */
    public void onDestroy(){
        //清空订阅者
        if (subscriptionManager != null){
            // clear disposes every held subscription; nulling the field afterwards turns later add
            // and remove calls into no-ops.
            subscriptionManager.clear();
            subscriptionManager = null;
        }
        //清空已缓存的订阅者
        if (subscriptions != null && subscriptions.size() > 0){
            // An empty map is left as is, so the field is nulled only when it held entries.
            subscriptions.clear();
            subscriptions = null;
        }
        mView = null;
    }

    public void addSubscription2(Disposable subscription) {
        if (subscriptionManager != null && subscription != null) {
            subscriptionManager.addAll(subscription);
        }
    }

    public void addSubscription(@NonNull Disposable subscription) {
        if (subscriptionManager != null) {
            subscriptionManager.add(subscription);
        }
    }

    /**
     * Disposes the subscription and drops it from the managed set.
     */
    public void removeSubscription(Disposable subscription) {
        if (subscriptionManager != null && subscription != null) {
            subscriptionManager.remove(subscription);
        }
    }

    /**
     * Restores a view but not the composite, so after onDestroy new subscriptions are still
     * ignored.
     */
    public void setView(@NonNull T view){
        mView = view;
    }
}
