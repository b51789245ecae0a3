// Stand-in for the activity-scoped EventBus helper: hands out one real EventBus per activity.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

public class EventBusActivityScope {

    // Weak keys: a bus is dropped together with its activity.
    private static final Map<Activity, EventBus> sBuses = new WeakHashMap<>();

    public static EventBus getDefault(Activity activity) {
        if (activity == null) {
            return EventBus.getDefault();
        }
        synchronized (sBuses) {
            EventBus bus = sBuses.get(activity);
            if (bus == null) {
                bus = new EventBus();
                sBuses.put(activity, bus);
            }
            return bus;
        }
    }
}
