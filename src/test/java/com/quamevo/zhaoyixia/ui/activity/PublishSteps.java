/*
 * Helpers that play every outside party the publishing screens depend on. Buttons are tapped
 * through real views, started intents are taken from Robolectric's shadow, and results are fed
 * back with receiveResult. openWriteContent comes first. chooseSource and takePhoto then add
 * photos through the gallery's trailing add item. drive turns the next started activity into a
 * live screen, runs a step on it and returns the screen's result to the host. rows and tapRow read
 * and tap ListView entries by their adapter objects.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.widget.RecyclerGallery;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the publishing tests share: the write screen, its photo sources and the screens it opens for a result. */
final class PublishSteps {

    /**
     * A step may throw, so tests can assert and wait inside it. drive passes it the screen it
     * built.
     */
    interface Step<T extends Activity> {
        void run(T screen) throws Exception;
    }

    private PublishSteps() {
    }

    /** Opens the write screen with no position known yet and waits until the place row shows the expected text. */
    static WriteContentActivity openWriteContent(String place) throws Exception {
        App.lastLocation = null;
        WriteContentActivity write = Robolectric.buildActivity(WriteContentActivity.class).setup().get();
        TextView location = (TextView) write.findViewById(R.id.tv_write_location);
        // The text must match exactly, so a row showing the place with anything extra keeps the
        // wait going.
        TestSupport.waitUntil(() -> place.equals(location.getText().toString()));
        return write;
    }

    /** Taps the gallery's add button and the named source in the sheet it opens. */
    static void chooseSource(WriteContentActivity write, String source) throws Exception {
        RecyclerGallery gallery = (RecyclerGallery) write.findViewById(R.id.rg_write_images);
        // The add button sits after the last image, so its adapter position equals the image
        // count. With two photos already added, it is position 2.
        int add = gallery.getmImageList().size();
        gallery.scrollToPosition(add);
        // Scrolling and then idling make sure the add item is laid out.
        // findViewHolderForAdapterPosition only returns holders for laid-out items.
        shadowOf(Looper.getMainLooper()).idle();
        gallery.findViewHolderForAdapterPosition(add).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Expects the sheet's content view to hold a single container whose children are all
        // TextViews. A child of any other type fails the cast below.
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (source.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        // Reached only when no item's text matched the source exactly.
        throw new AssertionError("no " + source);
    }

    /** Plays the camera app: writes a 40 x 30 picture of one colour where the app asked for it. */
    static void takePhoto(WriteContentActivity write, int rgb) throws Exception {
        chooseSource(write, "拍照");
        // Takes the camera intent off the shadow's queue, so a later drive call sees the next
        // started screen instead.
        ShadowActivity.IntentForResult camera = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT is the Uri where the app expects the picture; the helper writes the picture
        // there itself.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            // Every one of the 40 x 30 = 1200 pixels gets the same rgb value.
            for (int y = 0; y < 30; y++) picture.setRGB(x, y, rgb);
        }
        try (OutputStream out = write.getContentResolver().openOutputStream(output)) {
            // ImageIO.write returns false when it has no writer for the format. Asserting on it
            // catches that case instead of leaving an empty output.
            assertTrue(ImageIO.write(picture, "jpg", out));
        }
        // Reports RESULT_OK with no data Intent, so the app has to find the picture at the output
        // Uri it passed.
        shadowOf(write).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Starts the screen the host asked for with its Intent, lets the step act on it until it
     * finishes and hands its result back to the host.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T drive(Activity host, Class<T> screen, Step<T> step) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Fails at once if the host started a different screen from the one the test expects.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The child is built from the host's own Intent, so it receives the same extras.
        T child = Robolectric.buildActivity(screen, started.intent).setup().get();
        step.run(child);
        // The step must leave the screen finishing, for example by tapping confirm; otherwise this
        // wait never succeeds.
        TestSupport.waitUntil(child::isFinishing);
        // Hands the child's result code and Intent back to the host, which reaches the host's
        // result handling.
        shadowOf(host).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** The rows of a list (header and footer rows left out), as their item objects. */
    static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        // Positions run from the header count up to the count minus footers. With one header, five
        // items and one footer, this gives positions 1 to 5.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    /** Taps the row whose item the matcher picks out. */
    static void tapRow(ListView list, java.util.function.Predicate<Object> matcher) {
        // Unlike rows, this scans every position, headers and footers included. Null items are
        // skipped, so the matcher is never given null.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item != null && matcher.test(item)) {
                // A fresh row view is built from the adapter, so rows that are off screen can
                // still be clicked.
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no such row");
    }
}
