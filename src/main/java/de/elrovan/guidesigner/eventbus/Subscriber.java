package de.elrovan.guidesigner.eventbus;

/**
 * Interface eines Subscribers.
 *
 * @param <T> - Generischer Typ des verwendeten Enum für die Topics.
 */
public interface Subscriber<T> {
    /**
     * Triggernder Listener für ein bestimmtes Event.
     *
     * @param topic  - Topic für welches notify getriggert werden soll.
     * @param object - Mitgegebenes Objekt des Events.
     */
    void onEvent(final T topic, final Object object);

    /**
     * Id that unsubscribe uses to find the entry. Subscribers that share an id count as the same
     * subscriber.
     */
    long getSubscriberId();
}
