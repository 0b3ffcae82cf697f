/*
 * The font file names, under assets/style/, that text stickers can use.
 */
package zenbemex.trollface.memecreator.memegenerator.other;

/**
 * The fonts offered for text stickers, as file names under assets/style/.
 */
public class FontAssets {
    public static final String[] fontFiles = {"DejaVuSans-ExtraLight.ttf", "DejaVuSerif.ttf", "DejaVuSansMono-Bold.ttf"};
}
