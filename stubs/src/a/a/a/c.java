// Stand-in for the renamed EventBus 2.x that the live SDK was built with (a.a.a.c): hands each call on to EventBus 2.4.0.
package a.a.a;

import java.util.concurrent.ExecutorService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

public class c {

    private final EventBus bus;

    private c(EventBus bus) {
        this.bus = bus;
    }

    /** builder() */
    public static Builder a() {
        return new Builder();
    }

    /** isRegistered(subscriber) */
    public boolean b(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** register(subscriber) */
    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    /** unregister(subscriber) */
    public void c(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** post(event) */
    public void d(Object event) {
        bus.post(event);
    }

    public static class Builder {
        private final EventBusBuilder builder = EventBus.builder();

        /** executorService(pool) */
        public Builder a(ExecutorService executorService) {
            builder.executorService(executorService);
            return this;
        }

        /** build() */
        public c a() {
            return new c(builder.build());
        }
    }
}
