package com.dravovan.norratix.patient.de.greenrobot.event;

/**
 * The app's event bus. It hands everything on to the default de.greenrobot.event.EventBus
 * (eventbus 2.4.0), so subscribers receive events in public one-argument methods named onEvent,
 * onEventMainThread, onEventBackgroundThread or onEventAsync.
 */
public class EventBus {

    private static volatile EventBus defaultInstance;

    private final de.greenrobot.event.EventBus bus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus(de.greenrobot.event.EventBus.getDefault());
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
