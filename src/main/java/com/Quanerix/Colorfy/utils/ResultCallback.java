/*
 * A single-method callback that passes back one untyped result, which may be null.
 */
package com.Quanerix.Colorfy.utils;

public interface ResultCallback {
    void onResult(Object data);
}
