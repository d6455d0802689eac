/*
 * Stand-in for wizardroid's Bus (the library is not served by Maven Central): a process-wide
 * event bus. Subscribers are registered for an event type and receive every posted event of that
 * type, synchronously on the posting thread.
 */
package org.codepond.wizardroid.infrastructure;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Bus {

    /** Receives the posted events of the type it was registered for. */
    public interface Subscriber {
        void receive(Object event);
    }

    private static final Bus INSTANCE = new Bus();

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private Bus() {
    }

    public static Bus getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber, Class<?> eventType) {
        registrations.add(new Registration(subscriber, eventType));
    }

    public void unregister(Subscriber subscriber) {
        for (Registration registration : registrations) {
            if (registration.subscriber == subscriber) {
                registrations.remove(registration);
            }
        }
    }

    public void post(Object event) {
        for (Registration registration : registrations) {
            if (registration.eventType.isInstance(event)) {
                registration.subscriber.receive(event);
            }
        }
    }

    private static final class Registration {
        final Subscriber subscriber;
        final Class<?> eventType;

        Registration(Subscriber subscriber, Class<?> eventType) {
            this.subscriber = subscriber;
            this.eventType = eventType;
        }
    }
}
