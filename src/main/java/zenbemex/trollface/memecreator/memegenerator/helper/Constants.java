/*
 * Static values shared across screens: one mutable Uri slot that lasts as long as the process, and
 * one fixed folder name.
 */
package zenbemex.trollface.memecreator.memegenerator.helper;

import android.net.Uri;

public class Constants {
    /**
     * The Uri of the photo last picked from the gallery or given to the camera.
     */
    public static Uri mybit;
    /**
     * The folder under external storage that saved images go into.
     */
    public static final String Edit_Folder_name = "MyCreations";
}
