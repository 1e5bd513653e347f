/*
 * Single-method callback that takes one value of type T and returns nothing.
 */
package com.eltetor.merchant.utils;

public interface Consumer<T> {

    void accept(T t);

}
