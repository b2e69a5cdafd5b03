package event;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's two event paths: EventMessage posts through EventBus' default bus, and named
 * LiveData channels ({@link #get}) that screens observe with their lifecycle.
 */
public class EventBus2 {
    private static final ConcurrentHashMap<String, Channel<?>> CHANNELS = new ConcurrentHashMap<>();

    /** A named channel; the last value posted is handed to each new observer. */
    public static class Channel<T> extends MutableLiveData<T> {
        /** Sets the value at once on the main thread, else hands it over to the main thread. */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            Channel<?> previous = CHANNELS.putIfAbsent(key, channel);
            if (previous != null) {
                channel = previous;
            }
        }
        return (Channel<T>) channel;
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
