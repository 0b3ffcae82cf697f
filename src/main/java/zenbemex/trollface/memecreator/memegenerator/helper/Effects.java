/*
 * Static helpers that each set one ColorMatrixColorFilter on an ImageView, replacing any filter
 * already there, so effects never stack. Most go through scale, for per-channel factors, or apply,
 * which takes the 15 colour entries and adds an alpha row that passes alpha through. Each output
 * channel is its row's weighted sum of R, G, B and A, plus the offset on the 0..255 scale. Results
 * are clamped to that range.
 */
package zenbemex.trollface.memecreator.memegenerator.helper;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects: each sets its own colour matrix (4 rows of R, G, B, A, offset) on an
 * ImageView as a ColorMatrixColorFilter, and applyEffectNone clears it.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 sets every channel to the pixel's luminance, so all three channels come out
        // equal.
        matrix.setSaturation(0f);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        // Weighted sums with no offset. White (255, 255, 255) gives red about 345 and green about
        // 307, both clamped to 255, and blue about 239, so whites turn cream.
        apply(imageView, 0.393f, 0.769f, 0.189f, 0f, 0f,
                0.349f, 0.686f, 0.168f, 0f, 0f,
                0.272f, 0.534f, 0.131f, 0f, 0f);
    }

    /** Inverted. */
    public static void applyEffect4(ImageView imageView) {
        // -1 times the channel plus 255 maps 0 to 255 and 255 to 0; for example, red 200 becomes
        // 55.
        apply(imageView, -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f);
    }

    /** Warmer: more red, less blue. */
    public static void applyEffect5(ImageView imageView) {
        // Factors above 1 can push bright channels past 255, where they clamp: red 230 × 1.2 = 276
        // becomes 255.
        scale(imageView, 1.2f, 1.05f, 0.8f, 0f);
    }

    /** Cooler: less red, more blue. */
    public static void applyEffect6(ImageView imageView) {
        scale(imageView, 0.8f, 1f, 1.2f, 0f);
    }

    /** Brighter. */
    public static void applyEffect7(ImageView imageView) {
        // Adds 50 to each channel, so anything at 205 or above ends at 255.
        scale(imageView, 1f, 1f, 1f, 50f);
    }

    /** Higher contrast, around the middle grey. */
    public static void applyEffect8(ImageView imageView) {
        // 1.5x − 64 keeps 128 fixed (1.5·128 − 64 = 128), pushes 200 up to 236 and pulls 50 down
        // to 11.
        scale(imageView, 1.5f, 1.5f, 1.5f, -64f);
    }

    /** Red and blue swapped. */
    public static void applyEffect9(ImageView imageView) {
        // Output red reads input blue and output blue reads input red; green is copied as is.
        apply(imageView, 0f, 0f, 1f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                1f, 0f, 0f, 0f, 0f);
    }

    /** Stronger colours. */
    public static void applyEffect14(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 2 moves each channel twice as far from the luminance, and values beyond 0 or
        // 255 are clamped.
        matrix.setSaturation(2f);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Faded: half saturation, lifted blacks. */
    public static void applyEffect15(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        // postConcat applies this matrix after the desaturation. 0.8x + 40 maps 0 to 40 and 255 to
        // 244, so blacks lift and whites dim. The fourth row is there because ColorMatrix needs
        // all 20 values.
        matrix.postConcat(new ColorMatrix(new float[]{
                0.8f, 0f, 0f, 0f, 40f,
                0f, 0.8f, 0f, 0f, 40f,
                0f, 0f, 0.8f, 0f, 40f,
                0f, 0f, 0f, 1f, 0f}));
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Red tint. */
    public static void applyEffect16(ImageView imageView) {
        scale(imageView, 1.4f, 0.8f, 0.8f, 0f);
    }

    /** Green tint. */
    public static void applyEffect17(ImageView imageView) {
        scale(imageView, 0.8f, 1.4f, 0.8f, 0f);
    }

    /** Blue tint. */
    public static void applyEffect18(ImageView imageView) {
        scale(imageView, 0.8f, 0.8f, 1.4f, 0f);
    }

    /** Darker. */
    public static void applyEffect19(ImageView imageView) {
        // Each channel times 0.6, so white 255 becomes 153.
        scale(imageView, 0.6f, 0.6f, 0.6f, 0f);
    }

    /** Black and white, high contrast. */
    public static void applyEffect20(ImageView imageView) {
        // All three rows are equal, so the result is grey. The weights sum to 2 with an offset of
        // −128, so 128 stays 128, 64 drops to 0, and 192 goes to 256, which clamps to 255.
        apply(imageView, 0.6f, 1.2f, 0.2f, 0f, -128f,
                0.6f, 1.2f, 0.2f, 0f, -128f,
                0.6f, 1.2f, 0.2f, 0f, -128f);
    }

    /** Green and blue swapped. */
    public static void applyEffect21(ImageView imageView) {
        // Output green reads input blue and output blue reads input green; red is copied as is.
        apply(imageView, 1f, 0f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f);
    }

    /** Vintage: yellowed, blue pulled down. */
    public static void applyEffect22(ImageView imageView) {
        // White becomes (255, 255, 204) after clamping: red and green both pass 255, and blue sums
        // to 0.8 × 255, so whites go yellowish.
        apply(imageView, 0.9f, 0.1f, 0f, 0f, 20f,
                0.1f, 0.8f, 0.1f, 0f, 10f,
                0f, 0.2f, 0.6f, 0f, 0f);
    }

    /**
     * Each colour channel times its own factor, plus one offset for all three.
     */
    private static void scale(ImageView imageView, float red, float green, float blue, float offset) {
        // Builds a diagonal matrix: each channel c becomes factor·c + offset, with no mixing
        // between channels.
        apply(imageView, red, 0f, 0f, 0f, offset,
                0f, green, 0f, 0f, offset,
                0f, 0f, blue, 0f, offset);
    }

    /**
     * The three colour rows of a colour matrix; alpha stays as it is.
     */
    private static void apply(ImageView imageView, float... colourRows) {
        // Entries 15..19 are the alpha row. Only index 18, alpha's own weight, is 1, so alpha
        // passes through and its offset at index 19 stays 0.
        float[] matrix = new float[20];
        // Exactly 15 values are copied. Fewer throws ArrayIndexOutOfBoundsException, and any
        // extras are ignored.
        System.arraycopy(colourRows, 0, matrix, 0, 15);
        matrix[18] = 1f;
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
