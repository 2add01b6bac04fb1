/*
 * Runnable that, when run, passes the held b's d, b and c fields to a.access$2600.
 */
package com.tencent.android.tpush.service.b;

class c implements Runnable {
    
    final b a_4;
    
    c(b task) {
        this.a_4 = task;
    }

    @Override
    public void run() {
        a.access$2600(a_4.d, a_4.b, a_4.c);
    }

}
