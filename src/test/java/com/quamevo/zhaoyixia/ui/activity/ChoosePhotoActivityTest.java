/*
 * Tests the photo picker opened from the write screen. Real images are written into cache folders
 * and passed to MediaProviderStandIn.install, and the picker's grid, folder popup and selection
 * limit are driven through PublishSteps. The chosen photos are read back from the write screen's
 * RecyclerGallery, and native graphics mode lets a test draw a grid tile and check its pixels.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.IImageBean;
import com.quamevo.zhaoyixia.widget.ImageFile;
import com.quamevo.zhaoyixia.widget.RecyclerGallery;
import com.quamevo.zhaoyixia.widget.mutilchoosepic.ImageDirBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoosePhotoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes an 8 × 8 image with ImageIO, as PNG for .png names and as JPEG otherwise; the
     * assertion fails if no writer handled the format.
     */
    private static File picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file));
        return file;
    }

    private static GridView grid(ChoosePhotoActivity picker) throws Exception {
        GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
        // The adapter and the folder popup are set only after the picker has scanned its images,
        // so both are awaited.
        TestSupport.waitUntil(() -> grid.getAdapter() != null && picker.dirPopup != null);
        return grid;
    }

    /**
     * Grid items are compared to the file name alone; the matching position is converted to a
     * child index by subtracting the first visible position. A photo that is not listed fails the
     * test.
     */
    private static void tap(ChoosePhotoActivity picker, File photo) throws Exception {
        GridView grid = grid(picker);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getCount(); i++) {
            if (photo.getName().equals(grid.getItemAtPosition(i))) {
                grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.id_item_image).performClick();
                return;
            }
        }
        throw new AssertionError("not shown: " + photo);
    }

    private static List<String> paths(RecyclerGallery gallery) {
        List<String> paths = new ArrayList<>();
        for (IImageBean image : gallery.getmImageList()) paths.add(((ImageFile) image).file.getPath());
        return paths;
    }

    @Test
    public void picksNoMoreThanTheSixPhotosLeftAcrossFolders() throws Exception {
        // The camera folder holds five images and a text file, and Shots holds two, so seven
        // photos span two folders.
        File camera = new File(App.getInstance().getCacheDir(), "DCIM/Camera");
        File shots = new File(App.getInstance().getCacheDir(), "Pictures/Shots");
        File a = picture(camera, "a.jpg"), b = picture(camera, "b.jpg"), c = picture(camera, "c.png"),
                d = picture(camera, "d.jpg"), e = picture(camera, "e.jpg");
        File y = picture(shots, "y.png"), z = picture(shots, "z.png");
        assertTrue(new File(camera, "notes.txt").createNewFile());
        MediaProviderStandIn.install(a, b, c, d, e, y, z);
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        RecyclerGallery gallery = (RecyclerGallery) write.findViewById(R.id.rg_write_images);

        PublishSteps.chooseSource(write, "从相册中选择");
        PublishSteps.drive(write, ChoosePhotoActivity.class, picker -> {
            // The limit starts at 6; the grid first lists the five camera images, and the text
            // file is not among them.
            assertEquals(6, picker.getIntent().getIntExtra("NUM_LIMIT", -1));
            assertEquals(5, grid(picker).getCount());
            for (File photo : new File[]{a, b, c, d}) tap(picker, photo);
            picker.findViewById(R.id.tv_choose_confirm).performClick();
        });
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath(), d.getPath()), paths(gallery));

        PublishSteps.chooseSource(write, "从相册中选择");
        PublishSteps.drive(write, ChoosePhotoActivity.class, picker -> {
            // Four photos are already in the gallery, so only 6 − 4 = 2 remain.
            assertEquals(2, picker.getIntent().getIntExtra("NUM_LIMIT", -1));
            tap(picker, e);
            picker.findViewById(R.id.id_bottom_ly).performClick();
            assertTrue(picker.dirPopup.isShowing());
            ListView folders = (ListView) picker.dirPopup.getContentView().findViewById(R.id.id_list_dir);
            // The folder popup switches the grid to Shots; y fills the second place, and z goes
            // over the limit and only toasts.
            PublishSteps.tapRow(folders, folder -> "Shots".equals(((ImageDirBean) folder).getName()));
            assertEquals("Shots", ((TextView) picker.findViewById(R.id.id_choose_dir)).getText().toString());
            tap(picker, y);
            tap(picker, z);
            assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
            picker.findViewById(R.id.tv_choose_confirm).performClick();
        });
        // The new picks are appended after the first four, giving six paths in the order they were
        // chosen.
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath(), d.getPath(), e.getPath(), y.getPath()), paths(gallery));
    }

    @Test
    public void drawsEachPhotoInItsTile() throws Exception {
        // The photo is a solid red 400 × 300 JPEG; the centre pixel is checked against a range
        // because JPEG and scaling change exact values, and the check repeats because the tile
        // loads its image asynchronously.
        File red = new File(App.getInstance().getCacheDir(), "DCIM/Camera/red.jpg");
        BufferedImage picture = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) picture.setRGB(x, y, 0xff0000);
        }
        red.getParentFile().mkdirs();
        assertTrue(ImageIO.write(picture, "jpg", red));
        MediaProviderStandIn.install(red);
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");

        PublishSteps.chooseSource(write, "从相册中选择");
        PublishSteps.drive(write, ChoosePhotoActivity.class, picker -> {
            GridView grid = grid(picker);
            TestSupport.waitUntil(() -> {
                View tile = grid.getChildAt(0).findViewById(R.id.id_item_image);
                Bitmap drawn = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
                tile.draw(new Canvas(drawn));
                int pixel = drawn.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
                return Color.red(pixel) > 200 && Color.green(pixel) < 60;
            });
            picker.findViewById(R.id.tv_choose_confirm).performClick();
        });
    }
}
