/*
 * The entry screen: its whole content is one Start button that opens MainActivity. It also holds a
 * static bitmap, which lives as long as the process.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button that opens the editor.
 */
public class StartingActivity extends AppCompatActivity {

    /**
     * The photo the editor shows when it opens; the editor's crop results replace it.
     */
    public static Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity does not call finish, so it stays on the back stack and Back from
                // the editor returns here.
                startActivity(new Intent(StartingActivity.this, MainActivity.class));
            }
        });
        setContentView(start);
    }
}
