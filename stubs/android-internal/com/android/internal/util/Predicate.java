// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.9.0 implements and calls but Android 15 (android-all 35) no longer has.
package com.android.internal.util;

/**
 * A test on a value: apply returns true when the value passes.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
