/*
 * Generic list helpers that take a Predicate. A null list gives null or does nothing.
 */
package com.eltetor.merchant.utils;

import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    /**
     * First item that the predicate accepts, or null.
     */
    public static <T> T findItem(List<T> list, Predicate<T> predicate) {
        if (list == null) {
            return null;
        }
        // Returns null both when nothing matches and when the matching element itself is null.
        for (T t : list) {
            if (predicate.predicate(t)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Removes every item that the predicate accepts.
     */
    public static <T> void removeItem(List<T> list, Predicate<T> predicate) {
        if (list == null) {
            return;
        }
        // Removes through the iterator so the list can shrink while it is walked. A list that
        // cannot be changed throws once an item matches.
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (predicate.predicate(it.next())) {
                it.remove();
            }
        }
    }
}
