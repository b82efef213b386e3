package com.zalvadex.mobile.core.service;

import java.util.HashMap;
import java.util.Map;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.bus.config.IBusConfiguration;

/**
 * This class wraps the functionality of {@link MBassador}
 * so that only one subscriber per class is kept;<br/>
 * subscribing a new instance of a class replaces the previously subscribed one
 * @param <T> Same as for {@link MBassador}
 */
public class MBassadorEventService<T> extends MBassador<T> {

    /**
     * Maps each subscriber's runtime class to the single instance currently subscribed for it.
     */
    private Map<Class, Object> subscribersMap;

    public MBassadorEventService(IBusConfiguration busConfiguration) {
        super(busConfiguration);
        subscribersMap = new HashMap<Class, Object>();
    }

    /**
     * Returns null when no instance of that exact class is subscribed.
     */
    public Object getSubscriberByClass( Class clazz ){
       return  subscribersMap.get(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(Object listener) {
        // Keyed by getClass(), so a subclass instance does not replace an instance of its parent.
        Class clazz = listener.getClass();
        if (subscribersMap.containsKey(clazz)) {
            // The old instance is unsubscribed first, so only the newest instance of a class gets
            // messages.
            super.unsubscribe(subscribersMap.get(clazz));
        }
        super.subscribe(listener);
        subscribersMap.put(clazz, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean unsubscribe(Object listener) {
        Class clazz = listener.getClass();
        boolean unsubscribed = false;
        // If the class has no entry, the bus is not called and false is returned.
        if (subscribersMap.containsKey(clazz)) {
            unsubscribed = super.unsubscribe(listener);
            if (unsubscribed)
                subscribersMap.remove(clazz);
        }
        return unsubscribed;
    }
}
