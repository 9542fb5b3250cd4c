/* Stand-in for the Facebook SDK's AppEventsLogger (app events go to a network service with no
 * function offline). Every logged event is kept, in order, with its parameters; nothing is sent. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        Event(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static Application activatedApp;

    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public static synchronized void activateApp(Application application) {
        // Only the application is stored; the SDK's activateApp also starts logging app activation
        // and session events.
        activatedApp = application;
    }

    public static synchronized Application getActivatedApp() {
        return activatedApp;
    }

    public void logEvent(String eventName) {
        record(new Event(eventName, null, null));
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(new Event(eventName, null, parameters == null ? null : new Bundle(parameters)));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(new Event(eventName, valueToSum, parameters == null ? null : new Bundle(parameters)));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle p = new Bundle();
        p.putString("fb_currency", currency.getCurrencyCode());
        record(new Event("fb_mobile_purchase", purchaseAmount.doubleValue(), p));
    }

    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void record(Event e) {
        synchronized (events) {
            events.add(e);
        }
    }
}
