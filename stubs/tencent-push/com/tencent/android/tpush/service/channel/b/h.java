// Stand-in for the Tencent XG push SDK's obfuscated packet writer channel.b.h: writes shorts and byte blocks of a packet in big-endian order.
package com.tencent.android.tpush.service.channel.b;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the parts of one packet into a byte buffer: a(short) the packet type, b(short) the
 * layout marker, a(byte[]) the body.
 */
public class h {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private final DataOutputStream out = new DataOutputStream(bytes);

    public void a(short value) {
        writeShort(value);
    }

    public void b(short value) {
        writeShort(value);
    }

    public void a(byte[] body) {
        try {
            out.write(body);
        } catch (IOException e) {
            // A ByteArrayOutputStream does not throw.
            throw new IllegalStateException(e);
        }
    }

    private void writeShort(short value) {
        try {
            out.writeShort(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
