/*
 * Tests the photo filter screen that opens from the write screen. Each test takes one-colour
 * camera photos, taps a gallery item to open the filter screen, and acts on that screen inside
 * PublishSteps.drive. After the result comes back, the test reads the gallery's ImageFile entries
 * again. Colours are compared by decoding the original file and the upload file, and the second
 * test deletes the source file so that the filter cannot read its input.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.widget.HorizontalListView;
import com.quamevo.zhaoyixia.widget.ImageFile;
import com.quamevo.zhaoyixia.widget.RecyclerGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes BitmapFactory decode real pixel values, which the colour assertions
 * below compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts the server and installs MediaProviderStandIn before any photo is
        // written through the content resolver.
        TestSupport.startServer();
        MediaProviderStandIn.install();
    }

    /**
     * Samples one pixel inside the 40 x 30 picture that takePhoto writes. The photo has one
     * colour, so any inner point stands for the whole image.
     */
    private static int pixel(File file) {
        return BitmapFactory.decodeFile(file.getPath()).getPixel(20, 15);
    }

    private static void openFilters(RecyclerGallery gallery, int position) {
        // Idling first lets the RecyclerView lay out its items. Without it,
        // findViewHolderForAdapterPosition can return null and the click would throw.
        shadowOf(Looper.getMainLooper()).idle();
        gallery.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_social_selected_img).performClick();
    }

    @Test
    public void aFilterRecoloursTheChosenPhotoAndTheOriginalUndoesIt() throws Exception {
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        // Both photos have the same colour, so the test can check that filtering item 0 leaves
        // item 1 untouched: its toFile stays null.
        PublishSteps.takePhoto(write, 0x0a78c8);
        PublishSteps.takePhoto(write, 0x0a78c8);
        RecyclerGallery gallery = (RecyclerGallery) write.findViewById(R.id.rg_write_images);

        openFilters(gallery, 0);
        PublishSteps.drive(write, PhotoFilterActivity.class, filter -> {
            HorizontalListView filters = (HorizontalListView) filter.findViewById(R.id.hlv_choose_filter);
            // Child 1 is a filter. Child 0 is tapped later in this test to go back to the
            // unfiltered picture.
            filters.getChildAt(1).performClick();
            // Waits until the filtered file is set before confirming, so the result returned to
            // the write screen carries it.
            TestSupport.waitUntil(() -> filter.imageFiles.get(0).toFile != null);
            filter.findViewById(R.id.tv_confirm).performClick();
        });
        ImageFile first = (ImageFile) gallery.getmImageList().get(0);
        int before = pixel(first.file), after = pixel(first.getUploadFile());
        // Starting from 0x0a78c8, the chosen filter must raise red and lower blue by more than 15
        // each at the sampled pixel.
        assertTrue(Color.red(after) - Color.red(before) > 15);
        assertTrue(Color.blue(before) - Color.blue(after) > 15);
        assertNull(((ImageFile) gallery.getmImageList().get(1)).toFile);

        openFilters(gallery, 0);
        PublishSteps.drive(write, PhotoFilterActivity.class, filter -> {
            ((HorizontalListView) filter.findViewById(R.id.hlv_choose_filter)).getChildAt(0).performClick();
            filter.findViewById(R.id.tv_confirm).performClick();
        });
        first = (ImageFile) gallery.getmImageList().get(0);
        // After choosing child 0, the upload file is the original file again.
        assertEquals(first.file, first.getUploadFile());
    }

    @Test
    public void aPhotoThatCannotBeReadClosesTheLoadingDialog() throws Exception {
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        PublishSteps.takePhoto(write, 0x0a78c8);
        openFilters((RecyclerGallery) write.findViewById(R.id.rg_write_images), 0);
        PublishSteps.drive(write, PhotoFilterActivity.class, filter -> {
            // The source file is deleted before a filter is chosen, so the filter has nothing to
            // read. The test only needs the loading dialog to appear and then go away.
            assertTrue(filter.imageFiles.get(0).file.delete());
            ((HorizontalListView) filter.findViewById(R.id.hlv_choose_filter)).getChildAt(1).performClick();
            assertNotNull(filter.getFragmentManager().findFragmentByTag("LodingProgressDialogFragment"));
            TestSupport.waitUntil(() -> filter.getFragmentManager().findFragmentByTag("LodingProgressDialogFragment") == null);
            // Confirming lets drive see the screen finish, even though no filter was applied.
            filter.findViewById(R.id.tv_confirm).performClick();
        });
    }
}
