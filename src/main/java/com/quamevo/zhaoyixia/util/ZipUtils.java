/*
 * Extracts every entry of a zip archive into a destination directory. upZipFile walks the entries
 * in order and checks each resolved path with checkEntryPath before touching the disk. It creates
 * directories for directory entries and copies file entries to paths built by getRealFileName,
 * which also creates parent folders. Errors propagate as ZipException or IOException, and the
 * method returns 0 when it finishes.
 */
package com.quamevo.zhaoyixia.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils {
    /**
     * 功能描述:解压文件到指定路径
     *
     * @param unZipFileName unZipFileName
     * @param mDestPath     mDestPath
     * @return int
     * @throws ZipException 异常
     * @throws IOException
     */

    public static int upZipFile(String unZipFileName, String mDestPath) throws ZipException, IOException {

        //根据ZIP文件创建ZipFile对象
        ZipFile zipFile = null;

        ZipEntry entry = null;

        String entryName = null;

        String targetFileName = null;

        byte[] buffer = new byte[1024];

        int length = -1;

        File zipWholeFile = new File(unZipFileName);

        zipFile = new ZipFile(zipWholeFile);

        //遍历ZipFile中所有的ZipEntry
        for (Enumeration<?> ens = zipFile.entries(); ens.hasMoreElements(); ) {
            entry = (ZipEntry) ens.nextElement();
            entryName = entry.getName();
            // Runs before anything is created for this entry, so a name that resolves outside the
            // destination aborts the whole extraction with a ZipException.
            checkEntryPath(mDestPath, entryName);
            OutputStream os = null;
            InputStream is = null;
            if (entry.isDirectory()) {
                //获取entry的目录名称
                targetFileName = mDestPath + entryName;
                // The zip reader has already decoded the name, so it is kept as it is;
                // getRealFileName does the same per segment.
                targetFileName = new String(targetFileName.getBytes("UTF-8"), "UTF-8");
                File zipFileDir = new File(targetFileName);
                //以指定的路径名创建文件
                zipFileDir.mkdir();
                continue;
            }

            os = new BufferedOutputStream(new FileOutputStream(getRealFileName(mDestPath, entry.getName())));    //以ZipEntry为参数得到一个InputStream，并写到OutputStream中
            is = new BufferedInputStream(zipFile.getInputStream(entry));
            // Copies in 1024-byte chunks until read returns -1 at the end of the entry.
            while (true) {
                length = is.read(buffer, 0, 1024);
                if (length == -1)
                    break;
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
        }
        zipFile.close();
        return 0;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. For
     * example, base /data/out with entry ../x resolves to /data/x, which neither equals /data/out
     * nor starts with /data/out/, so it is rejected. The trailing separator in the prefix keeps
     * /data/outside from passing as inside /data/out.
     */
    private static void checkEntryPath(String baseDir, String entryName) throws ZipException, IOException {
        File base = new File(baseDir);
        String basePath = new File(base, ".").getCanonicalPath();
        String targetPath = new File(base, entryName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new ZipException("Entry is outside of the target dir: " + entryName);
        }
    }

    /**
     * 功能描述:创建文件
     *
     * @param baseDir  baseDir
     * @param fileName fileName
     * @return 所创建的文件
     */
    public static File getRealFileName(String baseDir, String fileName) {

        String tempName = fileName;

        //根据entry名称创建目录和文件名
        File ret = new File(baseDir);

        String substr = null;

        // Entry names use "/" as the separator, and every piece except the last becomes a nested
        // folder under the base. For example, a/b/c.txt creates base/a/b if it is missing and
        // returns base/a/b/c.txt.
        String[] dirs = tempName.split("/");

        int len = dirs.length;

        if (len > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);

            }

            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);

        } else if (len == 1) {

            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
        }

        // For a name made only of slashes, split yields no pieces, neither branch runs, and the
        // base directory itself is returned.
        return ret;

    }
}
