/*
 * Keys for the generic EventBus; publishing REFRESH reaches only subscribers registered for it.
 */
package de.elrovan.guidesigner.eventbus;

public enum Topics {
    REFRESH,
}
