/*
 * Loads the native library NDKTest when the class initializes and exposes one native string
 * function.
 */
package com.quamevo.zhaoyixia.map3d;

public class NDKTest {
	// 加载本地库
	static {
		System.loadLibrary("NDKTest");
	}
	public native static String testNDK(String str);

}
