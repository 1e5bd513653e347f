/*
 * Single-method test that returns true or false for one value of type T.
 */
package com.eltetor.merchant.utils;

public interface Predicate<T> {
    boolean predicate(T t);
}
