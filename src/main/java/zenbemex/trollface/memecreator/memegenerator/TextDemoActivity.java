/*
 * Binds its views with ButterKnife and fills four spinners from resource arrays and the font file
 * list. On Done, it packs the choices into a result intent and finishes. The colour goes back as
 * the colour int itself. Font, pattern and combination go back only as spinner positions, so the
 * receiver must index the same lists in the same order. The two switches are sent separately, so a
 * position counts only while its switch is on.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import zenbemex.trollface.memecreator.memegenerator.other.FontAssets;

/**
 * Text sticker editor: the text, its colour, its font, a pattern and a colour combination, each of
 * the last two with its own switch. Done returns the choices to MainActivity, which reads them
 * under these extra names (request 101).
 */
public class TextDemoActivity extends AppCompatActivity {

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.sp_color)
    Spinner spColor;
    @BindView(R.id.sp_font)
    Spinner spFont;
    @BindView(R.id.sw_pattern)
    Switch swPattern;
    @BindView(R.id.sp_pattern)
    Spinner spPattern;
    @BindView(R.id.sw_combination)
    Switch swCombination;
    @BindView(R.id.sp_combination)
    Spinner spCombination;
    @BindView(R.id.btn_done)
    Button btnDone;
    /**
     * Kept so Done can turn the colour spinner's position back into a colour value.
     */
    private int[] textColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        // Must follow setContentView, because the bindings look up the annotated ids in the layout
        // just set.
        ButterKnife.bind(this);

        textColors = getResources().getIntArray(R.array.text_colors);
        String[] colorNames = new String[textColors.length];
        for (int i = 0; i < textColors.length; i++) {
            // The mask drops the alpha byte, so the label shows only RGB: 0xFFFF0000 becomes
            // #FF0000.
            colorNames[i] = String.format("#%06X", textColors[i] & 0xFFFFFF);
        }
        // Only the number of entries is used here; they are labelled Pattern 1, Pattern 2 and so
        // on.
        String[] patternNames = new String[getResources().getIntArray(R.array.text_patterns).length];
        for (int i = 0; i < patternNames.length; i++) {
            patternNames[i] = "Pattern " + (i + 1);
        }
        // Colours are taken in pairs, a gradient's start and end, so the count is half the array
        // length. With 7 colours there are 3 combinations and the last colour is never offered.
        String[] combinationNames = new String[getResources().getIntArray(R.array.text_color_combinations).length / 2];
        for (int i = 0; i < combinationNames.length; i++) {
            combinationNames[i] = "Combination " + (i + 1);
        }
        setChoices(spColor, colorNames);
        // Fonts are listed by their FontAssets file names, and only the chosen position is sent
        // back.
        setChoices(spFont, FontAssets.fontFiles);
        setChoices(spPattern, patternNames);
        setChoices(spCombination, combinationNames);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("TEXT", etText.getText().toString());
                // If the colour array is empty, the spinner has no selection and the position is
                // -1, which throws here.
                data.putExtra("TEXT_COLOR", textColors[spColor.getSelectedItemPosition()]);
                data.putExtra("TEXT_TYPEFACE_POS", spFont.getSelectedItemPosition());
                data.putExtra("TEXT_PATTERN_POS", spPattern.getSelectedItemPosition());
                data.putExtra("TEXT_PATTERN_ENABLED", swPattern.isChecked());
                data.putExtra("TEXT_SHADER_POS", spCombination.getSelectedItemPosition());
                data.putExtra("TEXT_SHADER_ENABLED", swCombination.isChecked());
                // The caller's onActivityResult receives RESULT_OK with these extras. Leaving with
                // Back instead gives RESULT_CANCELED and no data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Shared spinner setup: simple_spinner_item for the closed spinner and a separate layout for
     * the open dropdown list.
     */
    private void setChoices(Spinner spinner, String[] choices) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
