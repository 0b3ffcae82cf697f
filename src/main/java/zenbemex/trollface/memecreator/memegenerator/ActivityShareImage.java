/*
 * Builds a vertical screen in code: the bitmap held in MainActivity.finalEditedBitmapImage above a
 * Share button. Tapping Share sends the file at MainActivity.savedImagePath to an app the user
 * picks. Both are static fields of MainActivity. The bitmap is read once, when the screen is
 * built, and the path is read at each tap.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the image the editor saved last and shares that file.
 */
public class ActivityShareImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(MainActivity.finalEditedBitmapImage);
        // A height of 0 with weight 1 gives the image all the height the button does not use.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button share = new Button(this);
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file Uri, as the camera intent in MainActivity passes one.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity.savedImagePath)));
                // createChooser makes the system show the app picker every time, even when the
                // user has set a default app.
                startActivity(Intent.createChooser(intent, "Share image using"));
            }
        });
        layout.addView(share);
        setContentView(layout);
    }
}
