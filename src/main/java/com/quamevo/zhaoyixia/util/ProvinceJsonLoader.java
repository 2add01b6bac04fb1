/*
 * Reads the bundled asset province.json into a string decoded as UTF-8 and returns it. It returns
 * null when the asset cannot be opened or read, and errors are printed, not thrown.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ProvinceJsonLoader {

    public static String getProvinceJsonString(Context context) {
        String ret = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("province.json");
            try {
                ret = StreamUtil.InputStreamTOString(in, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the read succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
