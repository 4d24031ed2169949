package de.elrovan.guidesigner.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basisklasse für den eingesetzten Event-Bus.
 *
 * @param <T> - Generischer Typ des verwendeten Enum für die Topics.
 */
public final class EventBus<T> {
    /**
     * Maps each topic to its subscribers in registration order. A topic has no entry until its
     * first subscribe.
     */
    private final Map<T, List<Subscriber<T>>> listener;

    public EventBus() {
        this.listener = new HashMap<>();
    }

    /**
     * Publiziert ein bestimmtes Topic an alle Subscriber.
     *
     * @param topic  - Zu veröffentlichendes Topic.
     * @param object - Mitgegebenes Objekt für die Subscriber.
     */
    public void publish(T topic, Object object) {
        // Subscribers are called synchronously on the publishing thread, in the order they
        // subscribed. Topics without subscribers are dropped silently.
        final List<Subscriber<T>> subscribers = listener.get(topic);
        // Nur wenn Subscriber angemeldet sind, wird die Nachricht publiziert.
        if (subscribers != null) {
            for (Subscriber<T> subscriber : subscribers) {
                subscriber.onEvent(topic, object);
            }
        }
    }

    /**
     * Registriert einen Subscriber für ein bestimmtes Topic.
     *
     * @param topic      - Topic für welches notify getriggert werden soll.
     * @param subscriber - Verwendeter Subscriber auf das Event Topic.
     */
    public void subscribe(T topic, Subscriber<T> subscriber) {
        // The list for a topic is created on its first subscription. Adding the same subscriber
        // twice makes it receive every event twice.
        List<Subscriber<T>> s = listener.get(topic);
        if (s == null) {
            s = new ArrayList<>();
        }
        s.add(subscriber);
        listener.put(topic, s);
    }

    /**
     * Deregistriert einen Subscriber für ein bestimmtes Topic.
     *
     * @param topic      - Topic, von dem der Subscriber abgemeldet werden soll.
     * @param subscriber - Verwendeter Subscriber auf das Event Topic.
     */
    public void unsubscribe(T topic, Subscriber<T> subscriber) {
        final List<Subscriber<T>> s = listener.get(topic);
        if (s != null) {
            for (int i = 0; i < s.size(); i++) {
                // Matching is by subscriber id, not by object identity. Only the first entry with
                // that id is removed.
                if (s.get(i).getSubscriberId() == subscriber.getSubscriberId()) {
                    s.remove(i);
                    return;
                }
            }
        }
    }
}
