/*
 * Follows a photo from the picker dialog to the editor. The gallery button starts a chooser
 * (request 2) and the camera button a capture into MainActivity.myURI (request 4), and each result
 * is then sent to the crop screen. The crop screen's result is read back into
 * StartingActivity.cropped and shown in ivShow. Without the permissions, only a permission request
 * (123) starts. A uCrop result is decoded and shown as it is, without a further crop.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    /**
     * Granted before the gallery and camera tests so the picker goes straight to its intents.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER};
    private MainActivity activity;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * 60x40: a red band 10 wide on the left, a blue one on the right, green between, so the centred
     * square is all green.
     */
    private static File writePicture(File file) throws IOException {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                picture.setPixel(x, y, x < 10 ? Color.RED : x >= 50 ? Color.BLUE : Color.GREEN);
            }
        }
        // The camera's output path may sit in a folder that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the picker with selectImage and presses one of its buttons. The dialog is returned so
     * the test can check whether it was dismissed.
     */
    private Dialog pressPickerButton(int id) {
        activity.selectImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * Runs the crop screen that MainActivity started on its source, presses Crop and hands the
     * result back; returns the cropped file.
     */
    private File cropAndReturn(Uri expectedSource) {
        // Must be the oldest unread started-for-result intent, so tests read the pick or capture
        // intent before calling this.
        ShadowActivity.IntentForResult cropStart = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropStart.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart.intent).setup().get();
        // The second child of the crop screen's root layout is pressed as its Crop button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        // Passing the crop result to MainActivity is what fills StartingActivity.cropped, which
        // the next lines check.
        shadowOf(activity).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), result);
        // Robolectric's MediaStore.getBitmap, which MainActivity reads the crop with, names its Uri.
        assertEquals("Bitmap for " + result.getData(), shadowOf(StartingActivity.cropped).getDescription());
        assertSame(StartingActivity.cropped, ((BitmapDrawable) activity.ivShow.getDrawable()).getBitmap());
        // The crop result is a file Uri, so its path is the cropped file on disk.
        return new File(result.getData().getPath());
    }

    /**
     * A centred square of the 60x40 picture keeps x 10 to 49, which is all green. Its corners
     * (0,0) and (39,39) land on the first and last green columns, so a crop that drifts by one
     * column brings in red or blue.
     */
    private static void assertCentredSquare(File cropped) {
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        for (int[] xy : new int[][]{{0, 0}, {39, 39}, {20, 20}}) {
            int pixel = square.getPixel(xy[0], xy[1]);
            // Loose bounds allow for colour changes in re-encoding. The hex pixel is the failure
            // message.
            assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
        }
    }

    @Test
    public void galleryPictureIsCroppedToItsCentredSquareAndShown() throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        Dialog dialog = pressPickerButton(R.id.iv_gallery);
        // Picking a source dismisses the picker.
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        Uri picked = Uri.fromFile(writePicture(new File(activity.getCacheDir(), "picked.png")));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked Uri is kept in myURI as the crop source.
        assertEquals(picked, MainActivity.myURI);
        assertCentredSquare(cropAndReturn(picked));
    }

    @Test
    public void cameraPhotoInMyUriIsCropped() throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        pressPickerButton(R.id.iv_Camera);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, capture.requestCode);
        // The camera writes to myURI, so that file is the photo.
        assertEquals(MainActivity.myURI, capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));

        // Writes the file the camera would have written; the capture result then carries no data
        // Intent.
        writePicture(new File(MainActivity.myURI.getPath()));
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertCentredSquare(cropAndReturn(MainActivity.myURI));
    }

    @Test
    public void withoutPermissionsNothingStartsAndTheMissingOnesAreRequested() {
        for (int id : new int[]{R.id.iv_gallery, R.id.iv_Camera}) {
            Dialog dialog = pressPickerButton(id);
            assertFalse(dialog.isShowing());
            // Only the permission requests start, no gallery (2) or camera (4).
            ShadowActivity.IntentForResult started;
            // Drains every started intent; any with a code other than 123 fails the test.
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                assertEquals(123, started.requestCode);
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(123, request.requestCode);
            // The request lists CAMERA, WRITE, READ and SET_WALLPAPER in that order, which differs
            // from the order of PERMISSIONS.
            assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER), Arrays.asList(request.requestedPermissions));
        }
    }

    @Test
    public void closeButtonDismissesThePicker() {
        Dialog dialog = pressPickerButton(R.id.dailog_close);
        assertFalse(dialog.isShowing());
        // Closing the picker starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void uCropResultIsDecodedAndShown() throws IOException {
        Uri output = Uri.fromFile(writePicture(new File(activity.getCacheDir(), "ucrop.png")));
        // Calls onActivityResult directly with uCrop's request code and output Uri, with no crop
        // screen run.
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        Bitmap shown = ((BitmapDrawable) activity.ivShow.getDrawable()).getBitmap();
        assertSame(StartingActivity.cropped, shown);
        // The full 60-wide picture is kept, so x 55 still falls in the blue band.
        assertEquals(60, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(55, 20));
    }
}
