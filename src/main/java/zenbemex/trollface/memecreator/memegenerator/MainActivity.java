/*
 * Runs the meme editing screen. The base image sits in ivShow and a tintable shape mask sits in
 * imgFront, with draggable bitmap, emoji and text stickers stacked inside frame1. Toolbar buttons
 * open panels for filter thumbnails, colour effects, shape masks, the emoji grid and a sticker
 * grid with categories; each handler hides the other panels and resets filterListHidden before it
 * acts. Images picked from the camera or gallery pass through a crop screen, then replace ivShow
 * and StartingActivity.cropped. FilterThumbTask renders the filter thumbnails off the UI thread
 * and appends them to llhsList in gpuFilters order. The Next button waits for an interstitial ad,
 * then renders frame1 to a bitmap, writes it as a JPEG to external storage and opens the share
 * screen.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yalantis.ucrop.UCrop;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IF1977Filter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFAmaroFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFBrannanFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFEarlybirdFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFHefeFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFHudsonFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFInkwellFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFLomoFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFLordKelvinFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFNashvilleFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFRiseFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFSierraFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFSutroFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFToasterFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFValenciaFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFWaldenFilter;
import zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter.IFXprollFilter;
import zenbemex.trollface.memecreator.memegenerator.helper.BubbleTextView;
import zenbemex.trollface.memecreator.memegenerator.helper.Constants;
import zenbemex.trollface.memecreator.memegenerator.helper.Effects;
import zenbemex.trollface.memecreator.memegenerator.helper.MultiTouchListener;
import zenbemex.trollface.memecreator.memegenerator.helper.StickerTextView;
import zenbemex.trollface.memecreator.memegenerator.helper.StickerView;
import zenbemex.trollface.memecreator.memegenerator.helper.Utils;
import zenbemex.trollface.memecreator.memegenerator.other.FontAssets;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import yuku.ambilwarna.AmbilWarnaDialog;

public class  MainActivity extends AppCompatActivity {

    /**
     * Static, so the dialog object outlives this activity instance. It is shown while the
     * interstitial ad loads after Next, and dismissed when the ad opens or fails to load.
     */
    public static CustomProgressDialog progressDialog;
    /**
     * Last capture of frame1 taken by saveEditedImage. The field is static, so the bitmap stays
     * reachable after this activity finishes and ActivityShareImage starts.
     */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Filter thumbnail rows in strip order. Index 0 is the Original thumb from addDefaultThumb,
     * and index i is the thumb for gpuFilters[i - 1]. FilterThumbTask.onPreExecute recreates the
     * list empty, so it is null until the filter strip is first built.
     */
    ArrayList<LinearLayout> thumbLayouts;
    /**
     * Snapshot of ivShow's bitmap, taken each time the effect button finds a drawable. Every
     * thumbnail and every full-size filter in thumbClickListener starts from this snapshot. As a
     * result, picking one filter after another in the strip replaces the look instead of stacking
     * filters.
     */
    Bitmap originalBitmap;
    /**
     * Shape mask image. The colour dialog tints it, ShapeAdapter replaces its drawable, and
     * onCreate raises it above its siblings so it draws over the base image.
     */
    @BindView(R.id.img_front)
    ImageView imgFront;
    @BindView(R.id.top)
    RelativeLayout top;
    /**
     * Base image being edited. Filters, effects, crop results and the Original thumb all write
     * into it.
     */
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.linear_edit)
    LinearLayout linearEdit;
    @BindView(R.id.ll_color_list)
    RelativeLayout llColorList;
    @BindView(R.id.rlEffect)
    RelativeLayout rlEffect;
    /**
     * Container whose drawn content becomes the saved image. Bitmap stickers and text stickers are
     * added to it as children, so they are part of the capture.
     */
    @BindView(R.id.frame1)
    FrameLayout frame1;
    @BindView(R.id.rec_shapes)
    RecyclerView recShapes;
    @BindView(R.id.rec_stickers)
    RecyclerView recStickers;
    @BindView(R.id.hsFilterList)
    HorizontalScrollView hsFilterList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_Text)
    LinearLayout ivText;
    @BindView(R.id.ivstrickeropacity)
    LinearLayout ivstrickeropacity;
    @BindView(R.id.iv_stricker)
    LinearLayout ivStricker;
    @BindView(R.id.iv_effect)
    LinearLayout ivEffect;
    @BindView(R.id.colorChange)
    LinearLayout colorChange;
    @BindView(R.id.shapechange)
    LinearLayout shapechange;
    @BindView(R.id.selectSticker)
    LinearLayout selectSticker;
    @BindView(R.id.iv_Text_btn)
    ImageView ivTextBtn;
    @BindView(R.id.ivstrickeropacitybtn)
    ImageView ivstrickeropacitybtn;
    @BindView(R.id.iv_stricker_btn)
    ImageView ivStrickerBtn;
    @BindView(R.id.iv_effect_btn)
    ImageView ivEffectBtn;
    @BindView(R.id.shapechangebtn)
    ImageView shapechangebtn;
    @BindView(R.id.colorChangebtn)
    ImageView colorChangebtn;
    @BindView(R.id.selectstickernewbtn)
    ImageView selectstickernewbtn;
    @BindView(R.id.selectImage)
    LinearLayout selectImage;
    @BindView(R.id.selectimagebtn)
    ImageView selectimagebtn;
    @BindView(R.id.bottom_lay)
    LinearLayout bottomLay;
    @BindView(R.id.text1)
    TextView text1;
    /**
     * Opacity seek bar passed to every StickerTextView. Tapping any text sticker toggles its
     * visibility.
     */
    @BindView(R.id.seekbaropocity)
    DiscreteSeekBar seekbaropocity;
    @BindView(R.id.color_Effact)
    HorizontalScrollView colorEffact;
    @BindView(R.id.ef_original)
    ImageView efOriginal;
    @BindView(R.id.ef1)
    ImageView ef1;
    @BindView(R.id.ef2)
    ImageView ef2;
    @BindView(R.id.ef4)
    ImageView ef4;
    @BindView(R.id.ef5)
    ImageView ef5;
    @BindView(R.id.ef6)
    ImageView ef6;
    @BindView(R.id.ef7)
    ImageView ef7;
    @BindView(R.id.ef8)
    ImageView ef8;
    @BindView(R.id.ef9)
    ImageView ef9;
    @BindView(R.id.ef13)
    ImageView ef13;
    @BindView(R.id.ef14)
    ImageView ef14;
    @BindView(R.id.ef15)
    ImageView ef15;
    @BindView(R.id.ef16)
    ImageView ef16;
    @BindView(R.id.ef17)
    ImageView ef17;
    @BindView(R.id.ef18)
    ImageView ef18;
    @BindView(R.id.ef19)
    ImageView ef19;
    @BindView(R.id.ef20)
    ImageView ef20;
    @BindView(R.id.ef21)
    ImageView ef21;
    @BindView(R.id.ef22)
    ImageView ef22;
    @BindView(R.id.llHLSticker)
    LinearLayout llHLSticker;
    @BindView(R.id.HlBack)
    ImageView HlBack;
    @BindView(R.id.HSSticker)
    HorizontalScrollView HSSticker;
    @BindView(R.id.HLSticker)
    GridView HLSticker;
    @BindView(R.id.llMainSticker)
    LinearLayout llMainSticker;
    @BindView(R.id.sticker_type_01)
    ImageView stickerType01;
    @BindView(R.id.sticker_type_02)
    ImageView stickerType02;
    @BindView(R.id.sticker_type_03)
    ImageView stickerType03;
    @BindView(R.id.sticker_type_04)
    ImageView stickerType04;
    @BindView(R.id.sticker_type_05)
    ImageView stickerType05;
    @BindView(R.id.sticker_type_06)
    ImageView stickerType06;
    /**
     * Single GPUImage instance reused for every full-size filter application in
     * thumbClickListener. Each use sets a new filter and image before the bitmap is read back.
     */
    GPUImage gpuImage;
    /**
     * Thumbnail labels, in the same order as the filters added by addFilters; the n-th thumbnail
     * produced takes filterNames[n] through thumbIndex. Both sequences hold 17 entries, so a new
     * filter needs a name at the same position.
     */
    String[] filterNames = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell",
            "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra",
            "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
    /**
     * Position of the next filter thumbnail to label. addThumbView advances it once per thumbnail,
     * and addFilters and onThumbReady reset it to 0. After the Original thumb, the thumb labelled
     * filterNames[k] gets tag k + 1.
     */
    int thumbIndex;
    @BindView(R.id.llhsList)
    LinearLayout llhsList;
    /**
     * GPU filters in label order; generateThumb renders one thumbnail per entry, and
     * thumbClickListener picks an entry by strip position.
     */
    List<GPUImageFilter> gpuFilters = new ArrayList<GPUImageFilter>();
    private Dialog pickerDialog;
    private InterstitialAd interstitialAd;
    /**
     * Checked before the UI-thread post and again inside it; while false, incoming filtered
     * thumbnails are dropped without touching the strip.
     */
    boolean thumbsEnabled = true;
    /**
     * FrameLayout parents of the thumbnail images, appended in the same order as thumbLayouts.
     */
    ArrayList<FrameLayout> thumbFrames = new ArrayList<FrameLayout>();
    /**
     * Bitmap stickers in insertion order. onTop moves a sticker to the end of this list and
     * onDeleteClick removes it.
     */
    private ArrayList<View> stickerViews;
    /**
     * Looked up with the same id as frame1, so it is the same FrameLayout. Bitmap stickers are
     * added through this reference and text stickers through frame1.
     */
    private FrameLayout stickerLayer;
    /**
     * Bitmap sticker currently in edit mode, or null before the first sticker exists.
     * setActiveSticker and onEdit switch off the previous one before the new one is set, so at
     * most one is in edit mode at a time.
     */
    private StickerView activeSticker;
    private StickerTextView stickerText;
    /**
     * Next view id for a text sticker; starts at 0 and grows by one with each text sticker added.
     */
    int stickerIdCounter = 0;
    private boolean imageSaved;
    /**
     * When non-null, its edit mode is switched off whenever a bitmap sticker becomes active.
     */
    private BubbleTextView bubbleText;
    /**
     * Becomes true after the first text sticker and stays true, so from then on
     * refreshTextControls always takes the show branch.
     */
    boolean textAdded = false;
    boolean textEditing = false;
    /**
     * Adapter currently attached to the HLSticker grid. Every category switch replaces it with a
     * new one built on that category's id list.
     */
    private   StickerNAdapter hsStickerAdapter;
    /**
     * Image source handed to the crop screen. It holds either the camera output file URI or the
     * gallery pick.
     */
    public static Uri myURI;
    /**
     * Absolute path of the JPEG last written by saveImageToCache.
     */
    public static String savedImagePath;
    /**
     * Held in a field so the OK and cancel callbacks can reach the dialog and dismiss it.
     */
    AmbilWarnaDialog colorDialog;
    /**
     * Whether the filter strip counts as hidden. The effect button toggles it, and every other
     * panel button sets it back to true after hiding hsFilterList.
     */
    private Boolean filterListHidden = true;


    /**
     * Decoded emoji strings. emojiAdapter holds this same list object, so refilling it and calling
     * notifyDataSetChanged updates the grid without a new adapter.
     */
    ArrayList<String> emojiList = new ArrayList<>();
    StickerAdapter emojiAdapter;
    ArrayList<Integer> pendingResIds = new ArrayList<>();
    /**
     * Category drawable ids. Each show*Stickers call rebuilds its list, and the grid's click
     * listener reads the same field at tap time, so grid positions always match list indices.
     */
    ArrayList<Integer> generalStickerIds = new ArrayList<>();
    ArrayList<Integer> peopleStickerIds = new ArrayList<>();
    ArrayList<Integer> handStickerIds = new ArrayList<>();
    ArrayList<Integer> textStickerIds = new ArrayList<>();
    ArrayList<Integer> miscStickerIds = new ArrayList<>();
    ArrayList<Integer> cartoonStickerIds = new ArrayList<>();


    /**
     * Wires the whole screen: binds views, builds the emoji and mask lists, prepares the filters
     * and the GPU renderer, shows the starting bitmap, installs every toolbar and effect listener,
     * selects the general sticker category and paints the effect previews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView. Every @BindView field stays null until then, and
        // all the setup below dereferences them.
        ButterKnife.bind(this);
        // A new dialog object per creation replaces the static one, so later show and dismiss
        // calls refer to this activity's dialog.
        progressDialog = new CustomProgressDialog();


        // Interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource. The ad is not requested here; Next requests
        // it on each tap.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));
        // Fills the emoji list once at startup. The emoji button refills it only if it has become
        // empty.
        emojiList.addAll(getEmojis(MainActivity.this));

        //Recycler Emoji adapter, handling, layout manager

        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 7);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The emoji grid has seven columns and scrolls vertically.
        recStickers.setLayoutManager(gridLayoutManager);
        emojiAdapter = new StickerAdapter(MainActivity.this, emojiList);
        recStickers.setAdapter(emojiAdapter);
        recShapes.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
        // Horizontal list of five mask shapes. Tapping one puts that drawable into imgFront.
        recShapes.setAdapter(new ShapeAdapter(MainActivity.this, new int[]{R.drawable.mask_circle, R.drawable.mask_heart,
                R.drawable.mask_star, R.drawable.mask_square, R.drawable.mask_triangle}));
        Log.e("TAG", "Uri to load" + myURI + "constant " + Constants.mybit);

        addFilters();
        // GPUImage needs a Context. It is created after addFilters, but before any thumbnail can
        // be tapped.
        gpuImage = new GPUImage(this);
        // Starts from the bitmap prepared by StartingActivity. originalBitmap is not set until the
        // effect button is pressed.
        ivShow.setImageBitmap(StartingActivity.cropped);
        stickerViews = new ArrayList<View>();
        stickerLayer = findViewById(R.id.frame1);


        // A tap on an empty part of the canvas takes the current bitmap sticker out of edit mode.
        // The null check covers the time before any sticker exists.
        stickerLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
            }
        });
        // Moves the mask to the end of its parent's child order, so it draws above the base image.
        imgFront.bringToFront();



        // Closes the sticker grid without changing any other panel.
        HlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                llMainSticker.setVisibility(View.GONE);
            }
        });
        // Toggles the sticker grid and closes every other panel. The filter strip state is reset
        // so the next effect press reopens it.
        selectSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (llMainSticker.getVisibility() == View.VISIBLE) {
                    llMainSticker.setVisibility(View.GONE);
                } else {
                    llMainSticker.setVisibility(View.VISIBLE);
                }


                llColorList.setVisibility(View.GONE);
                recStickers.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden = true;

            }
        });


        // Filter button. It closes the other panels, then shows, hides or builds the filter
        // thumbnail strip.
        ivEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                llColorList.setVisibility(View.GONE);
                recStickers.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                 llMainSticker.setVisibility(View.GONE);
                // Without a drawable there is nothing to filter, so the press does nothing. The
                // cast below also expects ivShow to hold a BitmapDrawable.
                if (ivShow.getDrawable() != null) {
                    // Takes a fresh snapshot on every press, so filters apply to whatever ivShow
                    // shows now, including the result of an earlier effect.
                    originalBitmap = ((BitmapDrawable) ivShow.getDrawable()).getBitmap();
                    if (filterListHidden) {
                        // An empty strip means the thumbnails were never built, and only this case
                        // starts FilterThumbTask. Later presses just flip the strip's visibility
                        // together with filterListHidden.
                        if (llhsList.getChildCount() < 1) {
                            new FilterThumbTask().execute();
                        } else {
                            hsFilterList.setVisibility(View.VISIBLE);
                            filterListHidden = false;
                        }
                    } else {
                        hsFilterList.setVisibility(View.GONE);
                        filterListHidden = true;
                    }
                }


            }
        });



        colorChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                recStickers.setVisibility(View.GONE);
                hsFilterList.setVisibility(View.GONE);
                llMainSticker.setVisibility(View.GONE);
                filterListHidden =true;

                // Opens the colour picker, starting at the primary theme colour. The chosen colour
                // is not remembered, so each opening starts from that colour again.
                colorDialog = new AmbilWarnaDialog(MainActivity.this, getResources().getColor(R.color.colorPrimary), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                        // Tints the mask image with the chosen colour. Only imgFront is affected,
                        // not the base image or the stickers.
                        imgFront.setColorFilter(color);
                        colorDialog.getDialog().dismiss();
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

                        colorDialog.getDialog().dismiss();

                    }
                });
                colorDialog.show();
            }
        });

        // Toggles the mask shape list and closes the other panels.
        shapechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llMainSticker.setVisibility(View.GONE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                if (llColorList.getVisibility() == View.VISIBLE) {
                    llColorList.setVisibility(View.GONE);
                } else
                    llColorList.setVisibility(View.VISIBLE);
                recStickers.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
            }
        });

        // Toggles the emoji grid. The list is refilled only when empty, and the adapter is
        // notified either way, so the grid matches emojiList.
        ivStricker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hsFilterList.setVisibility(View.GONE);
                llMainSticker.setVisibility(View.GONE);
                filterListHidden=true;

                if (emojiList.size()<=0)
                {
                    emojiList.addAll(getEmojis(MainActivity.this));
                }

                Log.e("TAG","emojilist size"+emojiList.size());

                emojiAdapter.notifyDataSetChanged();

                if (recStickers.getVisibility()==View.GONE) {
                    recStickers.setVisibility(View.VISIBLE);
                } else {
                    recStickers.setVisibility(View.GONE);
                }
            }
        });
        // Opens the text editor with request code 101. Its result comes back in onActivityResult
        // and becomes a text sticker.
        ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llMainSticker.setVisibility(View.GONE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                startActivityForResult(new Intent(MainActivity.this, TextDemoActivity.class), 101);


            }
        });
        // Closes the panels and offers camera or gallery to replace the base image.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llMainSticker.setVisibility(View.GONE);
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                showImagePickerDialog();
            }
        });
        // Routes through onBackPressed, so the button and the system back key behave the same way.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // saving image and loading admob.................
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panels are closed before the ad flow, so the captured canvas is not covered
                // by them when the image is saved.
                llMainSticker.setVisibility(View.GONE);
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                // Each tap requests a fresh ad and installs a new listener. The listener's two end
                // paths, ad closed and ad failed, both lead to saving and sharing.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                MainActivity.progressDialog.show(getSupportFragmentManager(), "");
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the ad as soon as it loads. Saving waits until the ad is closed.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        progressDialog.dismiss();
                        // Text sticker controls and the bitmap sticker's edit state are cleared
                        // before capture, so they are not drawn into the saved image.
                        hideTextControls();

                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }

                        // The image must be captured and written before the share screen starts,
                        // because that screen comes after finalEditedBitmapImage and
                        // savedImagePath are set.
                        saveEditedImage();

                        Intent intent = new Intent(MainActivity.this, ActivityShareImage.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdClosed() {
                        // Same steps as the failure path. Here the progress dialog was already
                        // dismissed in onAdOpened.
                        super.onAdClosed();
                        Log.e("TAG", "failed to load");
                        hideTextControls();

                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }
                        saveEditedImage();

                        Intent intent = new Intent(MainActivity.this, ActivityShareImage.class);
                        startActivity(intent);
                    }
                });
            }
        });


        // Each effect button below passes ivShow to one Effects method. applyAllEffects calls the
        // same method on the button itself, so the button previews the result.
        efOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffectNone(ivShow);

            }
        });


        ef1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffect1(ivShow);

            }
        });


        ef2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffect2(ivShow);
            }
        });


        ef4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffect4(ivShow);

            }
        });


        ef5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Effects.applyEffect5(ivShow);
            }
        });

        ef6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Effects.applyEffect6(ivShow);

            }
        });

        ef7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Effects.applyEffect7(ivShow);
            }
        });
        ef8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Effects.applyEffect8(ivShow);
            }
        });
        ef9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffect9(ivShow);


            }
        });

        ef14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ef14
                Effects.applyEffect14(ivShow);

            }
        });

        ef15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ef15
                Effects.applyEffect15(ivShow);
            }
        });

        ef16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef16
                Effects.applyEffect16(ivShow);
            }
        });
        ef17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef17
                Effects.applyEffect17(ivShow);

            }
        });


        ef18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef18
                Effects.applyEffect18(ivShow);
            }
        });
        ef19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef19
                Effects.applyEffect19(ivShow);

            }
        });
        ef20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef20
                Effects.applyEffect20(ivShow);
            }
        });

        ef21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef21
                Effects.applyEffect21(ivShow);

            }
        });
        ef22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ef22
                Effects.applyEffect22(ivShow);
            }
        });


        // Sticker category buttons


        showMainStickers();
        // Each category button shows the sticker grid, hides the other panels and swaps the grid's
        // adapter and click listener to its own category.
        stickerType01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMainSticker.setVisibility(View.VISIBLE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;

                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                showMainStickers();
            }

        });

        stickerType02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMainSticker.setVisibility(View.VISIBLE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);

                showPeopleStickers();
            }

        });

        stickerType03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMainSticker.setVisibility(View.VISIBLE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                showHandStickers();
            }

        });

        stickerType04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMainSticker.setVisibility(View.VISIBLE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                showTextStickers();
            }

        });

        stickerType05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMainSticker.setVisibility(View.VISIBLE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                showMiscStickers();
            }

        });

        stickerType06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMainSticker.setVisibility(View.VISIBLE);
                hsFilterList.setVisibility(View.GONE);
                filterListHidden =true;
                recStickers.setVisibility(View.GONE);
                llColorList.setVisibility(View.GONE);
                rlEffect.setVisibility(View.GONE);
                showCartoonStickers();
            }

        });


        // Runs after every effect listener is set and paints each effect button with its own
        // effect as a preview.
        applyAllEffects();

    }

    /**
     * Builds the GPU filter list in the order of filterNames. If a constructor throws, the list
     * stops there: later filters get no thumbnail, and the earlier ones still line up with their
     * names.
     */
    public void addFilters() {


        try {
            gpuFilters.add(new IF1977Filter(getApplicationContext()));
            gpuFilters.add(new IFAmaroFilter(getApplicationContext()));
            gpuFilters.add(new IFBrannanFilter(getApplicationContext()));
            gpuFilters.add(new IFEarlybirdFilter(getApplicationContext()));
            gpuFilters.add(new IFHefeFilter(getApplicationContext()));
            gpuFilters.add(new IFHudsonFilter(getApplicationContext()));
            gpuFilters.add(new IFInkwellFilter(getApplicationContext()));
            gpuFilters.add(new IFLomoFilter(getApplicationContext()));
            gpuFilters.add(new IFLordKelvinFilter(getApplicationContext()));
            gpuFilters.add(new IFNashvilleFilter(getApplicationContext()));
            gpuFilters.add(new IFRiseFilter(getApplicationContext()));
            gpuFilters.add(new IFSierraFilter(getApplicationContext()));
            gpuFilters.add(new IFSutroFilter(getApplicationContext()));
            gpuFilters.add(new IFToasterFilter(getApplicationContext()));
            gpuFilters.add(new IFValenciaFilter(getApplicationContext()));
            gpuFilters.add(new IFWaldenFilter(getApplicationContext()));
            gpuFilters.add(new IFXprollFilter(getApplicationContext()));
            // Labelling of thumbnails starts from the first name.
            thumbIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the unfiltered Original thumbnail as the first item of the strip. Call it only after
     * thumbLayouts has been recreated and originalBitmap has been set;
     * FilterThumbTask.onPreExecute and the effect button make sure of both.
     */
    public void addDefaultThumb() {
        // Set Params
        LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout wrapLay = new LinearLayout(getApplicationContext());
        wrapLay.setLayoutParams(prms);
        wrapLay.setGravity(Gravity.CENTER);
        wrapLay.setPadding(3, 3, 3, 3);

        // Child View
        LayoutInflater inflater = getLayoutInflater();
        View lLayout = inflater.inflate(R.layout.lay_thumb, null);

        LinearLayout layout = lLayout.findViewById(R.id.llThumb);
        ImageView imageView = lLayout.findViewById(R.id.ivThumb);

        // ThumbnailUtils.extractThumbnail centre-crops and scales to 120 x 120, the same size
        // generateThumb uses for the filtered thumbnails.
        imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120));
        TextView tvText = lLayout.findViewById(R.id.tvEffectName);
        tvText.setText("Original");
        tvText.setTextColor(Color.WHITE);

        // The Original thumb restores the snapshot through its image's own click listener.
        // thumbClickListener starts its loop at index 1 and never handles this thumb.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShow.setImageDrawable(new BitmapDrawable(originalBitmap));

            }
        });
        // Tag 0 marks the Original thumb; filtered thumbs carry tags starting at 1.
        layout.setTag(0);
        layout.setOnClickListener(thumbClickListener);

        thumbLayouts.add(layout);
        wrapLay.addView(lLayout);

        // Add to list
        thumbFrames.add((FrameLayout) imageView.getParent());

        // The wrapper gets 3-pixel padding and centred gravity, matching the filtered thumbs in
        // addThumbView.
        llhsList.addView(wrapLay);
    }
    /**
     * Turns every entry of the photo_editor_emoji string array into a displayable emoji string, in
     * array order. An entry that fails to parse becomes an empty string and still takes a grid
     * cell.
     */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> emojis = new ArrayList<>();
        String[] emojiArray = context.getResources().getStringArray(R.array.photo_editor_emoji);
        for (String emoji : emojiArray) {
            emojis.add(decodeEmoji(emoji));
        }
        return emojis;
    }
    /**
     * Drops the first two characters and reads the rest as a hexadecimal code point. For example,
     * if the rest is "41", parseInt gives 65 and Character.toChars yields "A". Characters toChars
     * needs two chars for are returned as a surrogate pair.
     */
    private static String decodeEmoji(String code) {
        int emojiUnicode;
        String decodedEmoji = "";
        try {
            // A NumberFormatException, from non-hex text after the prefix, leaves the result
            // empty.
            emojiUnicode = Integer.parseInt(code.substring(2), 16);
            decodedEmoji = new String(Character.toChars(emojiUnicode));
        } catch (NumberFormatException e) {
        }
        return decodedEmoji;
    }


    /**
     * Paints each effect button with the effect it applies, so the buttons preview their result.
     * The order matches the listeners in onCreate.
     */
    private void applyAllEffects() {
        Effects.applyEffectNone(efOriginal);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect8(ef8);
        Effects.applyEffect9(ef9);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);

    }


    /**
     * Wraps a bitmap in a StickerView, adds it over the canvas and makes it the only sticker in
     * edit mode. The listener keeps stickerViews in step with the views in stickerLayer.
     */
    private void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker leaves both the list and the layout, so it drops out of the next
                // capture.
                stickerViews.remove(stickerView);
                stickerLayer.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (bubbleText != null) {
                    bubbleText.setInEdit(false);
                }
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                stickerViews.add(stickerViews.remove(position));
            }
        });
        // The sticker view fills the whole layer, so it can be dragged anywhere over the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        stickerLayer.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        // New stickers start in edit mode, and the previous one leaves it.
        setActiveSticker(stickerView);
    }

    /**
     * Maps a tapped thumb to its filter by its position in thumbLayouts, skipping index 0
     * (Original). For example, the third thumb, i = 2, sets Utils.filterIndex to 1 and applies
     * gpuFilters[1], the Amaro filter, to the full-size originalBitmap.
     */
    View.OnClickListener thumbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 1; i < thumbLayouts.size(); i++) {
                if (v == thumbLayouts.get(i)) {
                    // The Utils fields are static and shared. filteredBitmap keeps the last
                    // full-size filter result for code outside this method.
                    Utils.filterIndex = i - 1;
                    Utils.tempbitmap = originalBitmap;
                    gpuImage.setFilter(gpuFilters.get(Utils.filterIndex));
                    gpuImage.setImage(Utils.tempbitmap);
                    // Renders the filter at full size on the calling thread, the UI thread, so
                    // large images block the screen while it runs.
                    Utils.tempbitmap = gpuImage.getBitmapWithFilterApplied();
                    Utils.filteredBitmap = Utils.tempbitmap;
                    ivShow.setImageDrawable(new BitmapDrawable(Utils.tempbitmap));
                }
            }
        }
    };

    /**
     * Receives each filtered thumbnail from GPUImage.getBitmapForMultipleFilters and appends it to
     * the strip.
     */
    GPUImage.ResponseListener<Bitmap> filterResponseListener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(Bitmap item) {
            addThumbView(item);
        }


        public void addThumbView(final Bitmap item) {
            if (thumbsEnabled) {
                // Responses arrive on the background thread that runs FilterThumbTask, so all view
                // changes are posted to the UI thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Set params
                        LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        LinearLayout wrapLay = new LinearLayout(getApplicationContext());
                        wrapLay.setLayoutParams(prms);
                        wrapLay.setGravity(Gravity.CENTER);
                        wrapLay.setPadding(3, 3, 3, 3);

                        // Set Row
                        LayoutInflater inflater = getLayoutInflater();
                        View lLayout = inflater.inflate(R.layout.lay_thumb, null);
                        LinearLayout layout = lLayout.findViewById(R.id.llThumb);
                        ImageView imageView = lLayout.findViewById(R.id.ivThumb);
                        imageView.setImageBitmap(item);
                        TextView tvText = lLayout.findViewById(R.id.tvEffectName);
                        // The label is read before thumbIndex advances, so the n-th thumbnail
                        // takes filterNames[n].
                        tvText.setText(filterNames[thumbIndex]);
                        tvText.setTextColor(Color.BLACK);

                        thumbIndex++;

                        // The tag is read after the increment, so the first filter's thumb gets
                        // tag 1, one past the Original thumb's 0.
                        layout.setTag(thumbIndex);
                        layout.setOnClickListener(thumbClickListener);
                        // Checked again on the UI thread, because the flag can change between the
                        // post and the run.
                        if (thumbsEnabled) {
                            thumbLayouts.add(layout);
                            wrapLay.addView(lLayout);
                            thumbFrames.add((FrameLayout) imageView.getParent());
                            llhsList.addView(wrapLay);
                        }
                    }
                });

            }
        }
    };

    /**
     * Loads a drawable resource and scales it to the screen width, keeping its aspect ratio. For
     * example, with a 1080-pixel-wide display and a 540 x 300 image, bmpFactor is 2.0 and the
     * result is 1080 x 600.
     */
    public Drawable resizeImage(int id) {

        Display disp = this.getWindowManager().getDefaultDisplay();
        int w = disp.getWidth();
        BitmapDrawable b1 = (BitmapDrawable) getResources().getDrawable(id);
        double img_height = b1.getBitmap().getHeight();
        double img_width = b1.getBitmap().getWidth();
        // Plain division here; img_width is a double, so the factor keeps its fraction.
        double bmpFactor = w / img_width;
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), id);
        Drawable drawable = new BitmapDrawable(getResources(), getResizedBitmap(bMap, (int) (img_height * bmpFactor), w));

        return drawable;
    }

    /**
     * Scales a bitmap to exactly the given size with one matrix. Each axis gets its own factor, so
     * a mismatched pair distorts the image; for example, 540 x 300 to width 1080 and height 600
     * gives 2.0 and 2.0.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }


    /**
     * Shows a borderless dialog with camera, gallery and close buttons. Each button dismisses the
     * dialog after acting.
     */
    private void showImagePickerDialog() {
        pickerDialog = new Dialog(this);
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so a tap outside or the back key does not close it; only its three
        // buttons do.
        pickerDialog.setCancelable(false);
        pickerDialog.setContentView(R.layout.custom_dailog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivCamera = pickerDialog.findViewById(R.id.iv_Camera);
        ImageView ivClose = pickerDialog.findViewById(R.id.dailog_close);
        ImageView ivGallery = pickerDialog.findViewById(R.id.iv_gallery);

        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On SDK 27 and below the picker opens with no runtime permission check.
                if (Build.VERSION.SDK_INT <= 27) {
                    openGallery();
                } else {
                    // On newer releases the picker opens only when all four permissions are
                    // already granted. Otherwise checkPermissions requests the missing ones, and
                    // this tap ends without opening anything.
                    if (checkPermissions()) {
                        openGallery();
                    } else {
                        if (!checkPermissions()) {
                            checkPermissions();
                        }
                    }
                }
                pickerDialog.dismiss();

            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT <= 27) {
                    openCamera();
                } else {
                    if (checkPermissions()) {
                        openCamera();
                    } else {
                        if (!checkPermissions()) {
                            checkPermissions();
                        }
                    }
                }
                pickerDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickerDialog.dismiss();
            }
        });

        pickerDialog.show();

    }

    /**
     * Starts the system camera and asks it to write the photo to a timestamped file in external
     * storage. myURI keeps that file for the crop step after request 4.
     */
    private void openCamera() {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name uses milliseconds since the epoch, so photos taken at different times do not
        // share a file.
        myURI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "PhotoLab" + System.currentTimeMillis() + ".jpg"));
        Constants.mybit = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "PhotoLab" + System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, myURI);
        startActivityForResult(intent, 4);
    }

    private void openGallery() {
        // Gallery pick with request code 2, shown through a chooser so the user can pick the app.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 2);
    }

    /**
     * Captures the canvas and writes it to storage. The same bitmap stays in
     * finalEditedBitmapImage.
     */
    private void saveEditedImage() {
        finalEditedBitmapImage = captureView(frame1);
        saveImageToCache(finalEditedBitmapImage);
    }

    /**
     * Draws the view into a new ARGB bitmap of the view's current size. The view must have been
     * laid out, because Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Fills white first, so areas not covered by any child come out white instead of
        // transparent.
        c.drawColor(Color.WHITE);
        view.draw(c);
        c.drawBitmap(b, 0, 0, null);
        // The result can be null when cropTransparentEdges finds no visible pixel.
        return cropTransparentEdges(b);

    }

    /**
     * Finds the bounding box of all pixels whose alpha is above 0 and returns that region. For
     * example, in a 4 x 3 bitmap where only pixel (1, 1) is visible, minX = maxX = 1 and minY =
     * maxY = 1, so the result is 1 x 1.
     */
    Bitmap cropTransparentEdges(Bitmap photo) {

        // Bounds start inverted: min at the size and max at -1. Any visible pixel then narrows
        // them, and none leaves maxX below minX.
        int minX = photo.getWidth();
        int minY = photo.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                // getPixel returns ARGB packed in an int, so shifting right by 24 and masking with
                // 255 isolates alpha.
                int alpha = (photo.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        // An entirely transparent bitmap returns null instead of a bitmap.
        if ((maxX < minX) || (maxY < minY))
            return null; // Photo is entirely transparent

        // Adding 1 turns inclusive bounds into a width and height; a box from x = 2 to x = 5 is 4
        // pixels wide.
        return Bitmap.createBitmap(photo, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Saves the bitmap as a JPEG in the edits folder on external storage.
     */
    private void saveImageToCache(Bitmap photo) {

        imageSaved = true;
        Log.v("TAG", "saveImageInCache is called");
        // file name
        final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final Date currentTime = new Date();
        // Names the file by the current time to the second, so two saves in the same second write
        // the same name and the later one overwrites the file.
        final String imageName = timeFormat.format(currentTime) + ".jpg";


        File app_dir = Environment.getExternalStorageDirectory();

        final File fileDir = new File(app_dir.getAbsolutePath()
                + "/" + Constants.Edit_Folder_name);
        // Creates the folder and any missing parents; a folder that already exists is left as it
        // is.
        fileDir.mkdirs();

        final File imageFile = new File(fileDir, imageName);

        imageFile.renameTo(imageFile);


        final String cacheUrl = "file://" + app_dir.getAbsolutePath()
                + "/" + Constants.Edit_Folder_name + "/" + imageName;
        savedImagePath = app_dir.getAbsolutePath() + "/" + Constants.Edit_Folder_name + "/" + imageName;


        Log.d("cache uri=", cacheUrl);
        try {

            // try-with-resources closes the stream even when compress throws. A null photo ends in
            // the catch block, and no toast appears.
            try (OutputStream outputStream = new FileOutputStream(imageFile)) {
                // JPEG keeps no alpha channel; quality 100 is the highest setting.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }


            // Asks the media scanner to index the new file, so gallery apps can list it.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(cacheUrl));


            MainActivity.this.sendBroadcast(intent);


            Toast.makeText(getApplicationContext(), "Image Saved in MyCreations", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches results by request code: 101 is the text editor, 2 the gallery, 4 the camera,
     * then the two crop screens. A result other than RESULT_OK leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 101:
                if (resultCode == RESULT_OK) {
                    // The defaults (0, or false for the two flags) apply when the editor leaves an
                    // extra out.
                    addTextSticker(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0),
                            data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0),
                            data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0),
                            data.getBooleanExtra("TEXT_SHADER_ENABLED", false));

                }
                break;
            // The gallery result URI goes to the crop screen, and the crop result is handled
            // below.
            case 2:

                if (resultCode == RESULT_OK) {
                    Constants.mybit = data.getData();
                    myURI = data.getData();
                    CropImage.activity(myURI).start(MainActivity.this);
                    Log.e("TAG", "OIMAGE............." + myURI);
                }
                break;
            // The camera wrote to myURI, set in openCamera, so that URI goes to the crop screen.
            case 4:
                if (resultCode == RESULT_OK) {
                    CropImage.activity(myURI).start(MainActivity.this);
                }
                break;
            // Loads the cropped image at full size and makes it both the shared
            // StartingActivity.cropped and the shown base image.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);

                    Uri ans = null;
                    if (resultCode == RESULT_OK) {
                        ans = result.getUri();
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        Exception error = result.getError();
                    }
                    Bitmap b = null;
                    try {
                        // If the bitmap cannot be read, the shown image and StartingActivity.cropped stay.
                        b = MediaStore.Images.Media.getBitmap(getContentResolver(), ans);
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    // Existing stickers, the mask and filter thumbnails stay; only the base bitmap
                    // changes.
                    StartingActivity.cropped = b;
                    ivShow.setImageBitmap(StartingActivity.cropped);
                }
                break;
            // Same replacement as above, for a crop result delivered through uCrop. The image is
            // decoded from a content stream.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {

                    InputStream imageStream = null;

                    try {
                        imageStream = getContentResolver().openInputStream(UCrop.getOutput(data));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    // decodeStream returns null when the data cannot be decoded, and that null is
                    // then stored and shown.
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);

                    try {
                        // The stream is closed after decoding; a failure to close is only logged.
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StartingActivity.cropped = selectedImage;
                    ivShow.setImageBitmap(StartingActivity.cropped);
                }

                break;

        }


    }

    /**
     * Builds a text sticker from the editor's result and centres it on the canvas at 400 x 250
     * pixels. It gets a fresh id, drag handling and a tap action that toggles the opacity bar.
     */
    private void addTextSticker(String enteredText, int textColor, int textStyle, int textPattern, boolean patternEnabled, int colorCombination, boolean colorCombinationEnabled) {

        stickerText = new StickerTextView(this, seekbaropocity, bottomLay, bottomLay, bottomLay
                , bottomLay);
        int width = 400;
        int height = 250;
        stickerText.settext(enteredText);
        stickerText.settextcolor(textColor);

        // textStyle indexes FontAssets.fontFiles, and the font is loaded from the assets "style/"
        // folder. An index outside that array throws.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + FontAssets.fontFiles[textStyle]);


        stickerText.settypeface(typeface);
        stickerText.setshader(textPattern, patternEnabled);
        stickerText.setColorCombinationShaderAddText(colorCombination, colorCombinationEnabled);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        frame1.addView(stickerText, layoutParams);
        // Assigns the next counter value, so each text sticker gets a different id.
        stickerText.setId(stickerIdCounter++);
        textAdded = true;
        // Text controls are shown for every text sticker once one exists.
        textEditing = false;
        refreshTextControls();
        // Drag and gesture handling for the text sticker comes from MultiTouchListener.
        stickerText.setOnTouchListener(new MultiTouchListener());

        stickerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textEditing = false;
                // Each tap flips the opacity bar between shown and gone.
                if (seekbaropocity.getVisibility() == View.VISIBLE) {
                    seekbaropocity.setVisibility(View.GONE);
                } else {
                    seekbaropocity.setVisibility(View.VISIBLE);
                }

                refreshTextControls();

            }
        });


    }

    /**
     * With a text sticker present, every text sticker shows its controls. With none, all are
     * hidden and the active bitmap sticker leaves edit mode.
     */
    private void refreshTextControls() {


            if (textAdded) {
                showTextControls();
            } else {
                hideTextControls();
                activeSticker.setInEdit(false);
            }

    }


    /**
     * Shows controls on every StickerTextView child of frame1. An exception on one child stops the
     * loop, so later children keep their state.
     */
    public void showTextControls() {

        for (int i = 0; i < frame1.getChildCount(); i++) {
            try {
                if (frame1.getChildAt(i) instanceof StickerTextView) {
                    ((StickerTextView) frame1.getChildAt(i)).setControlItemsVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }


    /**
     * Mirror of showTextControls that hides the controls instead. An exception on one child also
     * ends the loop.
     */
    public void hideTextControls() {

        for (int i = 0; i < frame1.getChildCount(); i++) {
            try {
                if (frame1.getChildAt(i) instanceof StickerTextView) {
                    ((StickerTextView) frame1.getChildAt(i)).setControlItemsHidden();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }


    /**
     * Makes the given sticker the only one in edit mode. The previous sticker and the bubble text
     * are switched off first.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);

        }
        if (bubbleText != null) {
            bubbleText.setInEdit(false);
        }

        activeSticker = stickerView;
        activeSticker.setInEdit(true);

    }


    /**
     * Returns true only when camera, read storage, write storage and wallpaper permissions are all
     * granted. Otherwise it requests just the missing ones under request code 123 and returns
     * false, and the result of that request arrives later, not through this return value.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        boolean cameraPermission = true;
        boolean readStoragePermission = true;
        boolean writeStoragePermission = true;
        boolean wallPaperPermission = true;


        int permissionCamera =
                ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA);
        int permissionReadStorage =
                ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStorage =
                ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int wallPaper =
                ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.SET_WALLPAPER);

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
            cameraPermission = false;
        }
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            writeStoragePermission = false;
        }
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            readStoragePermission = false;
        }

        if (wallPaper != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(android.Manifest.permission.SET_WALLPAPER);
            wallPaperPermission = false;
        }

        if (cameraPermission && writeStoragePermission && readStoragePermission && wallPaperPermission)
            return true;
        else {
            // The list holds only the permissions found missing above, so already granted ones are
            // not asked for again.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
            return false;

        }
    }


    /**
     * Back always returns to StartingActivity and finishes this screen, whichever screen came
     * before it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(MainActivity.this, StartingActivity.class));
        finish();
    }

    /**
     * General category. It uses the named DefaultStickerClickListener class, while the other
     * categories use anonymous listeners with the same steps.
     */
    private void showMainStickers(){
        loadMainStickerIds();
        hsStickerAdapter = new StickerNAdapter(MainActivity.this, generalStickerIds);
        HLSticker.setAdapter(hsStickerAdapter);
        HLSticker.setOnItemClickListener(new MainActivity.DefaultStickerClickListener());
    }
    /**
     * Each category method rebuilds its id list, then attaches a new adapter and a listener that
     * reads the same list. A tapped cell adds that drawable as a sticker and closes the grid.
     */
    private void showPeopleStickers(){
        loadPeopleStickerIds();
        hsStickerAdapter = new StickerNAdapter(MainActivity.this, peopleStickerIds);
        HLSticker.setAdapter(hsStickerAdapter);
        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set the stickerImage on the canvas
                Bitmap src = ((BitmapDrawable)getResources().getDrawable(peopleStickerIds.get(position))).getBitmap();
                Log.e("TAG","on click "+src);
                addStickerView(src);
                llMainSticker.setVisibility(View.GONE);
            }
        });
    }
    private void showHandStickers(){
        loadHandStickerIds();
        hsStickerAdapter = new StickerNAdapter(MainActivity.this, handStickerIds);
        HLSticker.setAdapter(hsStickerAdapter);
        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set the stickerImage on the canvas
                Bitmap src = ((BitmapDrawable)getResources().getDrawable(handStickerIds.get(position))).getBitmap();
                Log.e("TAG","on click "+src);
                addStickerView(src);
                llMainSticker.setVisibility(View.GONE);
            }
        });
    }
    private void showTextStickers(){
        loadTextStickerIds();
        hsStickerAdapter = new StickerNAdapter(MainActivity.this, textStickerIds);
        HLSticker.setAdapter(hsStickerAdapter);
        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set the stickerImage on the canvas
                Bitmap src = ((BitmapDrawable)getResources().getDrawable(textStickerIds.get(position))).getBitmap();
                Log.e("TAG","on click "+src);
                addStickerView(src);
                llMainSticker.setVisibility(View.GONE);
            }
        });
    }
    private void showMiscStickers(){
        loadMiscStickerIds();
        hsStickerAdapter = new StickerNAdapter(MainActivity.this, miscStickerIds);
        HLSticker.setAdapter(hsStickerAdapter);
        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set the stickerImage on the canvas
                Bitmap src = ((BitmapDrawable)getResources().getDrawable(miscStickerIds.get(position))).getBitmap();
                Log.e("TAG","on click "+src);
                addStickerView(src);
                llMainSticker.setVisibility(View.GONE);
            }
        });
    }
    private void showCartoonStickers(){
        loadCartoonStickerIds();
        hsStickerAdapter = new StickerNAdapter(MainActivity.this, cartoonStickerIds);
        HLSticker.setAdapter(hsStickerAdapter);
        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set the stickerImage on the canvas
                Bitmap src = ((BitmapDrawable)getResources().getDrawable(cartoonStickerIds.get(position))).getBitmap();
                Log.e("TAG","on click "+src);
                addStickerView(src);
                llMainSticker.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Replaces the list with a new one on every call, so repeated category switches don't pile up
     * duplicate ids.
     */
    private void loadMainStickerIds(){
        generalStickerIds = new ArrayList<>();
        generalStickerIds.add(R.drawable.a1);
        generalStickerIds.add(R.drawable.a2);
        generalStickerIds.add(R.drawable.a3);
        generalStickerIds.add(R.drawable.a4);
        generalStickerIds.add(R.drawable.a6);
        generalStickerIds.add(R.drawable.a7);
        generalStickerIds.add(R.drawable.a9);
        generalStickerIds.add(R.drawable.a10);
        generalStickerIds.add(R.drawable.a11);
        generalStickerIds.add(R.drawable.a17);
        generalStickerIds.add(R.drawable.a18);
        generalStickerIds.add(R.drawable.a20);
        generalStickerIds.add(R.drawable.a21);
        generalStickerIds.add(R.drawable.a23);
        generalStickerIds.add(R.drawable.a24);
        generalStickerIds.add(R.drawable.a25);
        generalStickerIds.add(R.drawable.a26);
        generalStickerIds.add(R.drawable.a27);
        generalStickerIds.add(R.drawable.a28);
        generalStickerIds.add(R.drawable.a29);
        generalStickerIds.add(R.drawable.a30);
        generalStickerIds.add(R.drawable.a31);
        generalStickerIds.add(R.drawable.a32);
        generalStickerIds.add(R.drawable.a33);
        generalStickerIds.add(R.drawable.a34);
        generalStickerIds.add(R.drawable.a35);
        generalStickerIds.add(R.drawable.a36);
        generalStickerIds.add(R.drawable.a37);
        generalStickerIds.add(R.drawable.a38);
        generalStickerIds.add(R.drawable.a39);
        generalStickerIds.add(R.drawable.f1);
        generalStickerIds.add(R.drawable.f2);
        generalStickerIds.add(R.drawable.f3);
        generalStickerIds.add(R.drawable.f4);
        generalStickerIds.add(R.drawable.f5);
        generalStickerIds.add(R.drawable.f6);
        generalStickerIds.add(R.drawable.f7);
        generalStickerIds.add(R.drawable.f8);
        generalStickerIds.add(R.drawable.f9);
        generalStickerIds.add(R.drawable.f10);
        generalStickerIds.add(R.drawable.f11);
        generalStickerIds.add(R.drawable.f12);
        generalStickerIds.add(R.drawable.f13);
        generalStickerIds.add(R.drawable.f14);
        generalStickerIds.add(R.drawable.f15);
        generalStickerIds.add(R.drawable.f16);
        generalStickerIds.add(R.drawable.f17);
        generalStickerIds.add(R.drawable.f18);
        generalStickerIds.add(R.drawable.f19);
        generalStickerIds.add(R.drawable.f20);
        generalStickerIds.add(R.drawable.f21);
        generalStickerIds.add(R.drawable.f22);
        generalStickerIds.add(R.drawable.g1);
        generalStickerIds.add(R.drawable.g2);
        generalStickerIds.add(R.drawable.g3);
        generalStickerIds.add(R.drawable.g4);
        generalStickerIds.add(R.drawable.g5);
        generalStickerIds.add(R.drawable.g6);
        generalStickerIds.add(R.drawable.g7);
        generalStickerIds.add(R.drawable.g8);
        generalStickerIds.add(R.drawable.g9);
        generalStickerIds.add(R.drawable.g10);
        generalStickerIds.add(R.drawable.g11);
        generalStickerIds.add(R.drawable.g12);
        generalStickerIds.add(R.drawable.g13);
        generalStickerIds.add(R.drawable.g14);
        generalStickerIds.add(R.drawable.g15);
        generalStickerIds.add(R.drawable.g16);
        generalStickerIds.add(R.drawable.g17);
        generalStickerIds.add(R.drawable.g18);
        generalStickerIds.add(R.drawable.g19);
        generalStickerIds.add(R.drawable.g20);
        generalStickerIds.add(R.drawable.g21);
        generalStickerIds.add(R.drawable.h1);
        generalStickerIds.add(R.drawable.h2);
        generalStickerIds.add(R.drawable.h3);
        generalStickerIds.add(R.drawable.h4);
        generalStickerIds.add(R.drawable.h5);
        generalStickerIds.add(R.drawable.h6);
        generalStickerIds.add(R.drawable.h7);
        generalStickerIds.add(R.drawable.h8);
        generalStickerIds.add(R.drawable.h9);
        generalStickerIds.add(R.drawable.h10);
        generalStickerIds.add(R.drawable.h11);
        generalStickerIds.add(R.drawable.h12);
        generalStickerIds.add(R.drawable.h13);
        generalStickerIds.add(R.drawable.h14);
        generalStickerIds.add(R.drawable.h15);
        generalStickerIds.add(R.drawable.h16);
        generalStickerIds.add(R.drawable.h17);
        generalStickerIds.add(R.drawable.h18);
        generalStickerIds.add(R.drawable.h19);
        generalStickerIds.add(R.drawable.h20);
        generalStickerIds.add(R.drawable.h21);
        generalStickerIds.add(R.drawable.h22);
        generalStickerIds.add(R.drawable.i1);
        generalStickerIds.add(R.drawable.i2);
        generalStickerIds.add(R.drawable.i3);
        generalStickerIds.add(R.drawable.i4);
        generalStickerIds.add(R.drawable.i5);
        generalStickerIds.add(R.drawable.i6);
        generalStickerIds.add(R.drawable.i7);
        generalStickerIds.add(R.drawable.i8);
        generalStickerIds.add(R.drawable.i9);
        generalStickerIds.add(R.drawable.i10);
        generalStickerIds.add(R.drawable.i11);
        generalStickerIds.add(R.drawable.i12);
        generalStickerIds.add(R.drawable.j1);
        generalStickerIds.add(R.drawable.j2);
        generalStickerIds.add(R.drawable.j3);
        generalStickerIds.add(R.drawable.j4);
        generalStickerIds.add(R.drawable.j5);
        generalStickerIds.add(R.drawable.j6);
        generalStickerIds.add(R.drawable.j7);
        generalStickerIds.add(R.drawable.j8);
        generalStickerIds.add(R.drawable.j9);
        generalStickerIds.add(R.drawable.j10);
        generalStickerIds.add(R.drawable.j11);
        generalStickerIds.add(R.drawable.j12);
        generalStickerIds.add(R.drawable.j13);
        generalStickerIds.add(R.drawable.j14);
        generalStickerIds.add(R.drawable.j15);
        generalStickerIds.add(R.drawable.j16);
        generalStickerIds.add(R.drawable.j17);
        generalStickerIds.add(R.drawable.j18);
        generalStickerIds.add(R.drawable.j19);
        generalStickerIds.add(R.drawable.j20);
        generalStickerIds.add(R.drawable.k1);
        generalStickerIds.add(R.drawable.k2);
        generalStickerIds.add(R.drawable.k3);
        generalStickerIds.add(R.drawable.k4);
        generalStickerIds.add(R.drawable.k5);
        generalStickerIds.add(R.drawable.k6);
        generalStickerIds.add(R.drawable.k7);
        generalStickerIds.add(R.drawable.k8);
        generalStickerIds.add(R.drawable.k9);
        generalStickerIds.add(R.drawable.k10);
        generalStickerIds.add(R.drawable.k11);
        generalStickerIds.add(R.drawable.k12);
        generalStickerIds.add(R.drawable.k13);
        generalStickerIds.add(R.drawable.k14);
        generalStickerIds.add(R.drawable.k15);
        generalStickerIds.add(R.drawable.k16);
        generalStickerIds.add(R.drawable.l1);
        generalStickerIds.add(R.drawable.l2);
        generalStickerIds.add(R.drawable.l3);
        generalStickerIds.add(R.drawable.l4);
        generalStickerIds.add(R.drawable.l5);
        generalStickerIds.add(R.drawable.l6);
        generalStickerIds.add(R.drawable.l7);
        generalStickerIds.add(R.drawable.l8);
        generalStickerIds.add(R.drawable.l9);
        generalStickerIds.add(R.drawable.l10);
        generalStickerIds.add(R.drawable.l11);
        generalStickerIds.add(R.drawable.l12);
        generalStickerIds.add(R.drawable.l13);
        generalStickerIds.add(R.drawable.l14);
        generalStickerIds.add(R.drawable.l15);
        generalStickerIds.add(R.drawable.l16);
        generalStickerIds.add(R.drawable.l17);
        generalStickerIds.add(R.drawable.l18);
        generalStickerIds.add(R.drawable.l19);
        generalStickerIds.add(R.drawable.l20);
        generalStickerIds.add(R.drawable.l21);
        generalStickerIds.add(R.drawable.l22);
        generalStickerIds.add(R.drawable.l23);
        generalStickerIds.add(R.drawable.l24);
        generalStickerIds.add(R.drawable.l25);
        generalStickerIds.add(R.drawable.l26);
        generalStickerIds.add(R.drawable.l27);
        generalStickerIds.add(R.drawable.l28);
        generalStickerIds.add(R.drawable.l29);
        generalStickerIds.add(R.drawable.l30);
        generalStickerIds.add(R.drawable.l31);


    }
    /**
     * Same pattern: a fresh list each call, in display order.
     */
    private void loadPeopleStickerIds(){
        peopleStickerIds = new ArrayList<>();
        peopleStickerIds.add(R.drawable.people_00001);
        peopleStickerIds.add(R.drawable.people_00002);
        peopleStickerIds.add(R.drawable.people_00003);
        peopleStickerIds.add(R.drawable.people_00004);
        peopleStickerIds.add(R.drawable.people_00005);
        peopleStickerIds.add(R.drawable.people_00006);
        peopleStickerIds.add(R.drawable.people_00007);
        peopleStickerIds.add(R.drawable.people_00008);
        peopleStickerIds.add(R.drawable.people_00009);
        peopleStickerIds.add(R.drawable.people_00010);
        peopleStickerIds.add(R.drawable.people_00011);
        peopleStickerIds.add(R.drawable.people_00012);
        peopleStickerIds.add(R.drawable.people_00013);
    }
    private void loadHandStickerIds(){
        handStickerIds = new ArrayList<>();
        handStickerIds.add(R.drawable.hand1);
        handStickerIds.add(R.drawable.hand2);
        handStickerIds.add(R.drawable.hand3);
        handStickerIds.add(R.drawable.hand4);
        handStickerIds.add(R.drawable.hand5);
        handStickerIds.add(R.drawable.hand6);
        handStickerIds.add(R.drawable.hand7);
        handStickerIds.add(R.drawable.hand8);
        handStickerIds.add(R.drawable.hand9);
        handStickerIds.add(R.drawable.hand10);
        handStickerIds.add(R.drawable.hand11);
        handStickerIds.add(R.drawable.hand12);
        handStickerIds.add(R.drawable.hand13);
    }
    private void loadTextStickerIds(){
        textStickerIds = new ArrayList<>();
        textStickerIds.add(R.drawable.text_00001);
        textStickerIds.add(R.drawable.text_00002);
        textStickerIds.add(R.drawable.text_00003);
        textStickerIds.add(R.drawable.text_00004);
        textStickerIds.add(R.drawable.text_00005);
        textStickerIds.add(R.drawable.text_00006);
        textStickerIds.add(R.drawable.text_00007);
        textStickerIds.add(R.drawable.text_00008);
        textStickerIds.add(R.drawable.text_00009);
        textStickerIds.add(R.drawable.text_00010);
        textStickerIds.add(R.drawable.text_00011);
        textStickerIds.add(R.drawable.text_00012);
        textStickerIds.add(R.drawable.text_00013);
        textStickerIds.add(R.drawable.text_00014);
        textStickerIds.add(R.drawable.text_00015);
        textStickerIds.add(R.drawable.text_00016);
        textStickerIds.add(R.drawable.text_00017);
        textStickerIds.add(R.drawable.text_00018);
        textStickerIds.add(R.drawable.text_00019);
        textStickerIds.add(R.drawable.text_00020);
        textStickerIds.add(R.drawable.text_00021);
        textStickerIds.add(R.drawable.text_00022);
        textStickerIds.add(R.drawable.text_00023);
        textStickerIds.add(R.drawable.text_00024);
        textStickerIds.add(R.drawable.text_00025);
        textStickerIds.add(R.drawable.text_00026);
        textStickerIds.add(R.drawable.text_00027);
        textStickerIds.add(R.drawable.text_00028);
        textStickerIds.add(R.drawable.text_00029);
        textStickerIds.add(R.drawable.text_00030);
        textStickerIds.add(R.drawable.text_00031);
        textStickerIds.add(R.drawable.text_00032);
        textStickerIds.add(R.drawable.text_00033);
        textStickerIds.add(R.drawable.text_00034);
        textStickerIds.add(R.drawable.text_00035);
        textStickerIds.add(R.drawable.text_00036);
        textStickerIds.add(R.drawable.text_00037);
        textStickerIds.add(R.drawable.text_00038);
        textStickerIds.add(R.drawable.text_00039);
        textStickerIds.add(R.drawable.text_00040);
        textStickerIds.add(R.drawable.text_00041);
        textStickerIds.add(R.drawable.text_00042);
        textStickerIds.add(R.drawable.text_00043);
        textStickerIds.add(R.drawable.text_00044);
        textStickerIds.add(R.drawable.text_00045);
        textStickerIds.add(R.drawable.text_00046);
        textStickerIds.add(R.drawable.text_00047);
        textStickerIds.add(R.drawable.text_00048);
        textStickerIds.add(R.drawable.text_00049);
        textStickerIds.add(R.drawable.text_00050);
        textStickerIds.add(R.drawable.text_00051);
        textStickerIds.add(R.drawable.text_00052);
        textStickerIds.add(R.drawable.text_00053);
        textStickerIds.add(R.drawable.text_00054);
        textStickerIds.add(R.drawable.text_00055);
        textStickerIds.add(R.drawable.text_00056);
    }
    private void loadMiscStickerIds(){
        miscStickerIds = new ArrayList<>();
        miscStickerIds.add(R.drawable.sticker_00051);
        miscStickerIds.add(R.drawable.sticker_00052);
        miscStickerIds.add(R.drawable.sticker_00053);
        miscStickerIds.add(R.drawable.sticker_00054);
        miscStickerIds.add(R.drawable.sticker_00055);
        miscStickerIds.add(R.drawable.sticker_00056);
        miscStickerIds.add(R.drawable.sticker_00057);
        miscStickerIds.add(R.drawable.sticker_00058);
        miscStickerIds.add(R.drawable.sticker_00059);
        miscStickerIds.add(R.drawable.sticker_00060);
        miscStickerIds.add(R.drawable.sticker_00061);
        miscStickerIds.add(R.drawable.sticker_00062);
        miscStickerIds.add(R.drawable.sticker_00063);
        miscStickerIds.add(R.drawable.sticker_00064);
        miscStickerIds.add(R.drawable.sticker_00065);
        miscStickerIds.add(R.drawable.sticker_00066);
        miscStickerIds.add(R.drawable.sticker_00067);
        miscStickerIds.add(R.drawable.sticker_00068);
        miscStickerIds.add(R.drawable.sticker_00069);
        miscStickerIds.add(R.drawable.sticker_00070);
        miscStickerIds.add(R.drawable.sticker_00071);
        miscStickerIds.add(R.drawable.sticker_00072);
        miscStickerIds.add(R.drawable.sticker_00073);
        miscStickerIds.add(R.drawable.sticker_00074);
        miscStickerIds.add(R.drawable.sticker_00075);
        miscStickerIds.add(R.drawable.sticker_00076);
        miscStickerIds.add(R.drawable.sticker_00077);
        miscStickerIds.add(R.drawable.sticker_00078);
        miscStickerIds.add(R.drawable.sticker_00079);
        miscStickerIds.add(R.drawable.sticker_00080);
        miscStickerIds.add(R.drawable.sticker_00081);
        miscStickerIds.add(R.drawable.sticker_00082);
        miscStickerIds.add(R.drawable.sticker_00083);
        miscStickerIds.add(R.drawable.sticker_00084);
        miscStickerIds.add(R.drawable.sticker_00085);
        miscStickerIds.add(R.drawable.sticker_00086);
        miscStickerIds.add(R.drawable.sticker_00087);
        miscStickerIds.add(R.drawable.sticker_00088);
        miscStickerIds.add(R.drawable.sticker_00089);
        miscStickerIds.add(R.drawable.sticker_00090);
        miscStickerIds.add(R.drawable.sticker_00091);
        miscStickerIds.add(R.drawable.sticker_00092);
        miscStickerIds.add(R.drawable.sticker_00093);
        miscStickerIds.add(R.drawable.sticker_00094);
        miscStickerIds.add(R.drawable.sticker_00095);
        miscStickerIds.add(R.drawable.sticker_00096);
        miscStickerIds.add(R.drawable.sticker_00097);
        miscStickerIds.add(R.drawable.sticker_00098);
        miscStickerIds.add(R.drawable.sticker_00099);
        miscStickerIds.add(R.drawable.sticker_00100);
        miscStickerIds.add(R.drawable.sticker_00101);
        miscStickerIds.add(R.drawable.sticker_00102);
        miscStickerIds.add(R.drawable.sticker_00103);
    }
    private void loadCartoonStickerIds(){
        cartoonStickerIds = new ArrayList<>();
        cartoonStickerIds.add(R.drawable.c1);
        cartoonStickerIds.add(R.drawable.c3);
        cartoonStickerIds.add(R.drawable.c4);
        cartoonStickerIds.add(R.drawable.c5);
        cartoonStickerIds.add(R.drawable.c6);
        cartoonStickerIds.add(R.drawable.c7);
        cartoonStickerIds.add(R.drawable.c8);
        cartoonStickerIds.add(R.drawable.c9);
        cartoonStickerIds.add(R.drawable.c10);
        cartoonStickerIds.add(R.drawable.c11);
        cartoonStickerIds.add(R.drawable.c12);
        cartoonStickerIds.add(R.drawable.c13);
        cartoonStickerIds.add(R.drawable.c14);
        cartoonStickerIds.add(R.drawable.c15);
        cartoonStickerIds.add(R.drawable.c16);
        cartoonStickerIds.add(R.drawable.c17);
        cartoonStickerIds.add(R.drawable.c18);
        cartoonStickerIds.add(R.drawable.c19);
        cartoonStickerIds.add(R.drawable.c20);
        cartoonStickerIds.add(R.drawable.c21);
        cartoonStickerIds.add(R.drawable.c22);
        cartoonStickerIds.add(R.drawable.c23);
        cartoonStickerIds.add(R.drawable.c24);
        cartoonStickerIds.add(R.drawable.c25);
        cartoonStickerIds.add(R.drawable.c26);
        cartoonStickerIds.add(R.drawable.c27);
        cartoonStickerIds.add(R.drawable.c28);
        cartoonStickerIds.add(R.drawable.c29);
        cartoonStickerIds.add(R.drawable.c30);
        cartoonStickerIds.add(R.drawable.c31);
        cartoonStickerIds.add(R.drawable.c32);
        cartoonStickerIds.add(R.drawable.c33);
        cartoonStickerIds.add(R.drawable.c34);
        cartoonStickerIds.add(R.drawable.c35);
        cartoonStickerIds.add(R.drawable.c36);
        cartoonStickerIds.add(R.drawable.c37);
        cartoonStickerIds.add(R.drawable.c38);
        cartoonStickerIds.add(R.drawable.woman_00001);
        cartoonStickerIds.add(R.drawable.woman_00002);
        cartoonStickerIds.add(R.drawable.woman_00003);
        cartoonStickerIds.add(R.drawable.woman_00004);
        cartoonStickerIds.add(R.drawable.woman_00005);
        cartoonStickerIds.add(R.drawable.woman_00006);
        cartoonStickerIds.add(R.drawable.woman_00007);
        cartoonStickerIds.add(R.drawable.woman_00008);
        cartoonStickerIds.add(R.drawable.woman_00009);
        cartoonStickerIds.add(R.drawable.woman_00010);
        cartoonStickerIds.add(R.drawable.woman_00011);
        cartoonStickerIds.add(R.drawable.woman_00012);
        cartoonStickerIds.add(R.drawable.woman_00013);
        cartoonStickerIds.add(R.drawable.woman_00014);
        cartoonStickerIds.add(R.drawable.woman_00015);
        cartoonStickerIds.add(R.drawable.woman_00016);
    }
    /**
     * Backs the category sticker GridView. Each cell shows the drawable at index position, scaled
     * to half its size.
     */
    public class StickerNAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Integer> resIds;

        public StickerNAdapter(Context context, ArrayList<Integer> resIds) {
            this.context = context;
            this.resIds = resIds;
        }

        @Override
        public int getCount() {
            return resIds.size();
        }

        @Override
        public Object getItem(int position) {
            return resIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and only its image is replaced.
            View view = convertView;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
            }

            // Load and scale the bitmap
            Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), resIds.get(position));
            // Half of each side as the bound; a 1-pixel-wide or 1-pixel-tall drawable gives a
            // bound of 0 and is shown unscaled.
            Bitmap scaledBitmap = scaleBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);

            ImageView ivSticker = view.findViewById(R.id.iv_list_stker);
            ivSticker.setImageBitmap(scaledBitmap);

            return view;
        }

        /**
         * Fits the bitmap inside maxWidth x maxHeight and keeps its aspect ratio. For example, 200
         * x 100 into 100 x 50: the ratio is 2.0, 100 / 50 is not above it, so the height becomes
         * 100 / 2.0 = 50.
         */
        private Bitmap scaleBitmap(Bitmap originalBitmap, int maxWidth, int maxHeight) {
            if (maxHeight > 0 && maxWidth > 0) {
                float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
                int newWidth = maxWidth;
                int newHeight = maxHeight;

                // If the box is wider than the image, the width is cut to match the height.
                // Otherwise the height is cut to match the width.
                if (newWidth / (float) newHeight > aspectRatio) {
                    newWidth = (int) (newHeight * aspectRatio);
                } else {
                    newHeight = (int) (newWidth / aspectRatio);
                }

                return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
            } else {
                return originalBitmap; // fallback to original if invalid dimensions
            }
        }
    }

    /**
     * Click handler for the general category. It adds the tapped drawable as a sticker and closes
     * the grid.
     */
    class DefaultStickerClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set the stickerImage on the canvas
            Bitmap src = ((BitmapDrawable)getResources().getDrawable(generalStickerIds.get(position))).getBitmap();
            Log.e("TAG","on click "+src);
            addStickerView(src);
            llMainSticker.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the filter thumbnail strip. onPreExecute runs on the UI thread and adds the Original
     * thumb, doInBackground renders one thumbnail per filter, and onPostExecute resets the label
     * counter.
     */
    class FilterThumbTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            try {

                // Exceptions are only logged. The task then finishes with whatever thumbnails were
                // already delivered.
                generateThumb(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onThumbReady(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recreated before addDefaultThumb, so the Original thumb always lands at index 0.
            thumbLayouts = new ArrayList<>();
            addDefaultThumb();

        }

        protected void onThumbReady(Bitmap result) {
            // Resets labelling, so a later build starts again from the first name.
            thumbIndex = 0;
        }

        /**
         * Crops one 120 x 120 thumbnail and runs it through every filter in gpuFilters. The
         * listener receives one result per filter, in list order.
         */
        protected Bitmap generateThumb(Void... params) {
            try {

                GPUImage.getBitmapForMultipleFilters(
                        ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120),
                        gpuFilters, filterResponseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Backs the emoji RecyclerView. Tapping an emoji renders its TextView to a bitmap and adds
     * that bitmap as a sticker.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerView>{
        Context context;
        ArrayList<String> emojis;
        public  StickerAdapter(Context context, ArrayList<String>emojis){
            this.context = context;
            this.emojis =emojis;
        }

        @NonNull
        @Override
        public StickerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_stick_grid,parent,false);
            StickerView stickerView = new StickerView(view);
            return stickerView;
        }

        @Override
        public void onBindViewHolder(@NonNull final StickerView holder, int position) {

            Log.e("TAG","values "+emojis.get(position));
            holder.txtemoji.setText(emojis.get(position));
            holder.txtemoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Hides the cursor before the cell is rendered. Bitmap.createBitmap then
                    // copies the drawing cache into a bitmap the sticker owns.
                    holder.txtemoji.setCursorVisible(false);
                    holder.txtemoji.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(holder.txtemoji.getDrawingCache());
                    Log.e("TAG","on click "+bitmap);
                    addStickerView(bitmap);
                    // The emoji grid closes after each pick.
                    recStickers.setVisibility(View.GONE);

                }
            });

        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        /**
         * Holder for one emoji cell; ButterKnife fills txtemoji from the inflated item view.
         */
        public class StickerView extends RecyclerView.ViewHolder {
            @BindView(R.id.txtemoji)
            TextView txtemoji;
            public StickerView(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

    }




    /**
     * Backs the mask shape list; each cell shows one mask drawable.
     */
    public class  ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeView>{
        Context context;
        int[]shapes;
        public  ShapeAdapter(Context context, int[]shapes){
            this.context=context;
            this.shapes =shapes;
        }


        @NonNull
        @Override
        public ShapeView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.lay_mask, parent, false);
            ShapeView shapeView = new ShapeView(view);
            return shapeView;
        }

        @Override
        public void onBindViewHolder(@NonNull ShapeView holder, final int position) {

            holder.ivMask.setImageResource(shapes[position]);
            holder.ivMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final at bind time, so the cell applies the shape it
                    // was bound with. The current tint on imgFront is kept.
                    imgFront.setImageResource(shapes[position]);

                }
            });
        }

        @Override
        public int getItemCount() {
            return shapes.length;
        }

        /**
         * Holder for one mask cell; ButterKnife binds its image and container.
         */
        public class ShapeView extends RecyclerView.ViewHolder {
            @BindView(R.id.ivMask)
            ImageView ivMask;
            @BindView(R.id.llMask)
            LinearLayout llMask;


            public ShapeView(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

}
