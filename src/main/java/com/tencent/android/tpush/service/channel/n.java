/*
 * Holds a short type, a JceStruct body and a callback, and writes them through a writer. The type
 * is either derived from the body's class or passed in. a(h) writes the type. For type 7 it then
 * writes 20 and no body; otherwise it writes 1 and the body serialized as UTF-8 JCE bytes. b()
 * draws a number from a static counter that starts at a random value and is shared by all
 * instances. c() returns the last number drawn, or 0.
 */
package com.tencent.android.tpush.service.channel;

import com.qq.taf.jce.JceStruct;

import com.tencent.android.tpush.service.channel.b.h;

import java.util.Random;

public class n {
	
	private short g;
	
	private static int e = new Random().nextInt();
	
	private int f = 0;
	
	public o d_3;
	
	public long a = Long.MAX_VALUE;
	
	public long b = Long.MAX_VALUE; 
	
	public JceStruct c = null;
	
    public n(JceStruct pushPacket, o packetCallback) {
        g = com.tencent.android.tpush.service.channel.c.d.a(pushPacket.getClass());
        this.c = pushPacket;
        this.d_3 = packetCallback;
    }
    
    public n(short packetType, JceStruct pushPacket, o packetCallback) {
        this.g = packetType;
        this.c = pushPacket;
        this.d_3 = packetCallback;
    }
    

    public void a(h writer) {
        writer.a(g);
        
        // The mask keeps the low seven bits, so both 7 and 0x87 take this branch.
        switch(g & 0x7F) {
            case 7:
                writer.b((short) 20);
                break;
            
            default:
                writer.b((short) 1);
                com.qq.taf.jce.JceOutputStream jceWriter = new com.qq.taf.jce.JceOutputStream();
                jceWriter.setServerEncoding("UTF-8");
                c.writeTo(jceWriter);
                writer.a(jceWriter.toByteArray());
                break;
                
        }
    }
    
    public boolean a() {
        return (g & 0x7F) == 7;
    }
    
    public int b() {
        // Pre-increments the shared counter and stores the result, so e = 41 makes both e and f
        // 42; at Integer.MAX_VALUE it wraps to negative.
        return f = ++e;
    }
    
    public int c() {
        return f;
    }
    
    @Override
    public String toString() {
        return c == null ? "null" : (c.getClass().getSimpleName() + ":" + c + ", " + d_3);
    }

}
