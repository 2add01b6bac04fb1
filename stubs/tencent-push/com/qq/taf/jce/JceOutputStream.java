// Stand-in for the JCE (TAF) serialisation library's JceOutputStream: a growing byte buffer that structs write into.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;

/**
 * Collects the bytes written by JceStruct.writeTo; toByteArray returns them in order.
 */
public class JceOutputStream {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private String serverEncoding = "GBK";

    /**
     * Sets the charset that strings are encoded with.
     */
    public void setServerEncoding(String encoding) {
        serverEncoding = encoding;
    }

    /**
     * There are no write methods, so this is always empty, unlike JCE's stream.
     */
    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
