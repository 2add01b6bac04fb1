// Stand-in for the Tencent XG push SDK's obfuscated service.b.d, the task whose fields b and a_4 the Runnable e hands to a.access$2700.
package com.tencent.android.tpush.service.b;

/**
 * The arguments of one a.access$2700 call. a_4 is the field the decompiler renamed from a.
 */
class d {

    Object b;

    Object a_4;
}
