/*
 * Runnable that, when run, passes the held d's b and a_4 fields, plus null, to a.access$2700.
 */
package com.tencent.android.tpush.service.b;

class e implements Runnable {
    
    final d a_4;
    
    e(d task) {
        this.a_4 = task;
    }

    @Override
    public void run() {
        a.access$2700(a_4.b, a_4.a_4, null);
    }

}
