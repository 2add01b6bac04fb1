/*
 * Reads an InputStream to its end in 4 KB chunks and decodes all the bytes at once with the given
 * charset. The stream is left open for the caller to close.
 */
package com.quamevo.zhaoyixia.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtil {
    public static String InputStreamTOString(InputStream in, String charset) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), charset);
    }
}
