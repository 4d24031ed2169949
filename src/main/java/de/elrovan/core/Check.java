/*
 * Null-safe emptiness test. isEmpty checks the runtime type: strings are trimmed, and Optionals,
 * collections, maps and object arrays count as empty when every element they hold is itself empty,
 * checked recursively. A list holding only null and "  " is therefore empty. Any other object,
 * including primitive arrays, is never empty unless it is null.
 */
package de.elrovan.core;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Check isFilled() and isEmpty().
 */
public final class Check {

    private Check() {
    }

    public static boolean isFilled(Object object) {

        return !isEmpty(object);
    }

    public static boolean isEmpty(Object object) {
        if (object == null) return true;
        if (object instanceof String) {
            return ((String) object).trim()
                    .isEmpty();
        } else if (object instanceof Optional) {
            return isOptionalEmpty(object);
        } else if (object instanceof Collection) {
            return isCollectionEmpty(object);
        } else if (object instanceof Map) {
            return isMapEmpty(object);
        } else if (object instanceof Object[]) {
            return isArrayEmpty(object);
        }
        return false;
    }


    /**
     * Only keys are checked and values are ignored, so a map whose only key is "" is empty
     * whatever its value.
     */
    private static boolean isMapEmpty(Object object) {
        Map map = (Map) object;
        if (map.isEmpty()) return true;
        Set keys = map.keySet();
        for (Object key : keys) {
            if (isFilled(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isArrayEmpty(Object object) {
        Object[] array = (Object[]) object;
        if (array.length == 0) return true;
        for (Object obj : array) {
            if (isFilled(obj)) return false;
        }
        return true;
    }

    private static boolean isCollectionEmpty(Object object) {
        Collection collection = (Collection) object;
        if (collection.isEmpty()) return true;
        for (Object obj : collection) {
            if (isFilled(obj)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOptionalEmpty(Object object) {
        Optional op = (Optional) object;
        if (!op.isPresent()) return true;
        // Checks the contained value recursively, so an Optional holding an empty list is empty.
        return isEmpty(op.get());
    }

}
