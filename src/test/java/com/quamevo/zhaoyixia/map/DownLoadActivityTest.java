/*
 * Checks DownLoadActivity's map download against the stub server. Each activity test builds the
 * activity, clicks its download button and waits on the main looper for a toast, then inspects the
 * files under GlobalConstants.MAP_PATH or the stored map version. One test calls ZipUtils directly
 * instead.
 */
package com.quamevo.zhaoyixia.map;

import android.content.Intent;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.util.MallVersionStore;
import com.quamevo.zhaoyixia.util.ZipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the activity's requests have a server to reach.
        TestSupport.startServer();
    }

    @Test
    public void downloadButtonFetchesTheMallMapAgain() throws Exception {
        // Clears any earlier copy so the files checked below can only come from this download; the
        // activity is built without an intent, and the test expects the folder for mall 314.
        TestSupport.deleteMapFiles();
        File dir = new File(GlobalConstants.MAP_PATH, "314");
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        // Inserted after setup because it needs the activity as its context.
        MallVersionStore.insertVersion(activity, "314", 1);

        activity.findViewById(R.id.btn_download).performClick();
        TestSupport.waitUntil(() -> "地图下载完成".equals(ShadowToast.getTextOfLatestToast()));
        for (String name : new String[]{"mapinfo.json", "nav.mgn", "nav.tpd", "B2.svg", "F1.svg", "F1.htd", "F2.svg", "F2.htd"}) {
            assertTrue(name, new File(dir, name).exists());
        }
        // The downloaded archive is expected to be removed once it is unpacked.
        assertFalse(new File(GlobalConstants.MAP_PATH, "temp.zip").exists());
    }

    @Test
    public void downloadThatCannotBeUnpackedFails() throws Exception {
        // Also removes a plain file left at the folder's path, since listFiles is null for a file
        // and the final delete then removes it.
        TestSupport.deleteMapFiles();
        File dir = new File(GlobalConstants.MAP_PATH, "314");
        // A file where the mall's map folder goes.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        try {
            DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
            activity.findViewById(R.id.btn_download).performClick();
            TestSupport.waitUntil(() -> "地图下载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Removed in finally so the plain file cannot break later tests that unpack into this
            // folder.
            dir.delete();
        }
    }

    @Test
    public void unpackedMapFilesKeepTheirChineseNames() throws Exception {
        File dest = Files.createTempDirectory("map").toFile();
        File zip = new File(dest, "temp.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // ZipOutputStream writes entry names in UTF-8, so the folder and file names must come
            // back unchanged through upZipFile.
            out.putNextEntry(new ZipEntry("海湾城/一楼.svg"));
            out.write(new byte[]{1, 2});
        }
        ZipUtils.upZipFile(zip.getPath(), dest.getPath() + "/");
        assertTrue(new File(dest, "海湾城/一楼.svg").exists());
    }

    @Test
    public void downloadOfAMallTheServerDoesNotKnowFails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadActivity.class).putExtra(MapActivity.MARKETID, "999");
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_download).performClick();
        TestSupport.waitUntil(() -> "地图下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No version is stored for the unknown mall, so the store reads 0.
        assertEquals(0L, MallVersionStore.getMapVersion(activity, "999"));
    }
}
