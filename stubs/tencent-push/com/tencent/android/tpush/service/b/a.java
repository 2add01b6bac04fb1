// Stand-in for the Tencent XG push SDK's obfuscated service.b.a, whose synthetic accessors the Runnables c and e call.
package com.tencent.android.tpush.service.b;

/**
 * Holds the two static accessors that the tasks c and e forward to. The service work behind them
 * is not part of this project, so they do nothing.
 */
class a {

    static void access$2600(Object d, Object b, Object c) {
    }

    static void access$2700(Object b, Object a, Object unused) {
    }
}
