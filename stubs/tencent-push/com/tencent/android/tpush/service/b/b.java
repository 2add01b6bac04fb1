// Stand-in for the Tencent XG push SDK's obfuscated service.b.b, the task whose fields b, c and d the Runnable c hands to a.access$2600.
package com.tencent.android.tpush.service.b;

/**
 * The arguments of one a.access$2600 call.
 */
class b {

    Object b;

    Object c;

    Object d;
}
