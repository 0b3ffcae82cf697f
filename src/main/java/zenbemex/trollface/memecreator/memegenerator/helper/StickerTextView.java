/*
 * Draws one line of text with a TextPaint whose colour, typeface and optional shader are set from
 * outside. Each setter stores its value and invalidates, so the next onDraw uses it. The shader is
 * rebuilt when the pattern or combination choice changes and when the size changes, because the
 * gradient spans the current width. The opacity bar is shared: the sticker that last took it
 * receives its changes, and taking it moves the bar to that sticker's alpha.
 */
package zenbemex.trollface.memecreator.memegenerator.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import zenbemex.trollface.memecreator.memegenerator.R;

/**
 * A text sticker: one line of text, drawn as large as fits inside the view's box less a margin. Its
 * frame (the dashed background) shows only while its controls are visible. The opacity bar it is
 * given sets its opacity (progress 0..max is alpha 0..1) from its creation and after each tap on
 * it, since those make it the sticker shown with the bar.
 */
public class StickerTextView extends View {

    /**
     * Space in pixels kept clear on every side when fitting the text.
     */
    private static final float MARGIN = 12f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DiscreteSeekBar opacityBar;
    private final GradientDrawable frame = new GradientDrawable();
    private String text = "";
    private boolean patternEnabled;
    /**
     * Index into R.array.text_patterns. It is kept while the switch is off, so switching back on
     * restores the same pattern.
     */
    private int pattern;
    private boolean combinationEnabled;
    /**
     * Index of a colour pair in R.array.text_color_combinations, also kept while its switch is
     * off.
     */
    private int combination;

    /**
     * The four layouts are the editor's control bars; the sticker keeps none of them.
     */
    public StickerTextView(Context context, DiscreteSeekBar opacityBar, LinearLayout controls1,
                           LinearLayout controls2, LinearLayout controls3, LinearLayout controls4) {
        super(context);
        this.opacityBar = opacityBar;
        textPaint.setTextAlign(Paint.Align.CENTER);
        frame.setStroke(3, Color.WHITE, 12f, 8f);
        // Called last, so a new sticker, with alpha 1, takes the bar and sets it to full progress.
        takeOpacityBar();
    }

    public void settext(String text) {
        this.text = text;
        invalidate();
    }

    public void settextcolor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void settypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Fills the text with pattern k of R.array.text_patterns, repeated, while on.
     */
    public void setshader(int pattern, boolean on) {
        this.pattern = pattern;
        patternEnabled = on;
        updateShader();
    }

    /**
     * Fills the text with a left-to-right gradient of colour combination k of
     * R.array.text_color_combinations, while on; it takes the place of a pattern.
     */
    public void setColorCombinationShaderAddText(int combination, boolean on) {
        // Combination k uses colours 2k and 2k+1. A k past half the array length throws when the
        // shader is rebuilt.
        this.combination = combination;
        combinationEnabled = on;
        updateShader();
    }

    public void setControlItemsVisible() {
        // The dashed frame becomes the background; setting it to null removes it again.
        setBackground(frame);
    }

    public void setControlItemsHidden() {
        setBackground(null);
    }

    @Override
    public boolean performClick() {
        // A tap that reaches performClick hands this sticker the shared bar before the click
        // listener runs.
        takeOpacityBar();
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point depends on the width, so it must be rebuilt after a resize;
        // before layout the width is 0.
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - 2 * MARGIN;
        float height = getHeight() - 2 * MARGIN;
        // Measuring at a reference size of 100 gives the width per 100 units of size. Text width
        // grows in proportion to size, so 100·width/textWidth fills the box: a 400 px box with
        // text measuring 800 gives size 50, unless the height is smaller.
        textPaint.setTextSize(100f);
        float textWidth = textPaint.measureText(text);
        // Empty text measures 0, so the height alone sets the size and nothing visible is drawn.
        float size = textWidth > 0 ? Math.min(100f * width / textWidth, height) : height;
        textPaint.setTextSize(size);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average centres the glyphs
        // vertically. Example: ascent −40 and descent 10 put the baseline 15 px below the middle.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        // The paint is centre-aligned, so x is the middle of the view.
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }

    private void updateShader() {
        Shader shader = null;
        // The combination wins when both switches are on. With neither on, the null shader returns
        // the paint to its plain colour.
        if (combinationEnabled) {
            int[] colors = getResources().getIntArray(R.array.text_color_combinations);
            // max(width, 1) keeps the gradient's end points apart before the view has a width. The
            // gradient runs along x only, and CLAMP holds the end colours beyond it.
            shader = new LinearGradient(0f, 0f, Math.max(getWidth(), 1), 0f, colors[2 * combination],
                    colors[2 * combination + 1], Shader.TileMode.CLAMP);
        } else if (patternEnabled) {
            TypedArray patterns = getResources().obtainTypedArray(R.array.text_patterns);
            // The bitmap is decoded again on every rebuild and tiled in both directions.
            shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), patterns.getResourceId(pattern, 0)),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Recycled as soon as the resource id has been read.
            patterns.recycle();
        }
        textPaint.setShader(shader);
        invalidate();
    }

    private void takeOpacityBar() {
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress over max: 30 of 100 gives alpha 0.3. fromUser is ignored, so the
                // setProgress call below also lands here.
                setAlpha(progress / (float) seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Moves the bar to this sticker's alpha, and through the listener sets that alpha back,
        // rounded. Alpha 0.333 with max 100 becomes progress 33 and alpha 0.33.
        opacityBar.setProgress(Math.round(getAlpha() * opacityBar.getMax()));
    }
}
