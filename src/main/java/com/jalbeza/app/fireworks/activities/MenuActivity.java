/*
 * Runs the menu screen where the user picks a fireworks type and a background, then starts the
 * fireworks screen. Choices are kept through Preferences under keys such as "number_bomb",
 * "number_background", "is_transparent_screen", "background_color" and "background_gallery_path",
 * and loadPreferences reads them back when the screen is created. The transparency checkbox
 * decides whether the background row is shown; on API 23 and later, showing it first needs the
 * write-storage permission, and the answer comes back through onRequestPermissionsResult. A
 * gallery pick returns through onActivityResult, which re-encodes the image into a JPEG file named
 * by a timestamp and stores that file's path.
 */
package com.jalbeza.app.fireworks.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdListener;
import com.jalbeza.app.fireworks.Element;
import com.jalbeza.app.fireworks.R;
import com.jalbeza.app.fireworks.ViewAdapter;
import com.jalbeza.app.fireworks.helpers.Preferences;
import com.jalbeza.app.fireworks.helpers.StorageHelper;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuActivity extends BaseActivity
{
    /**
     * These fields are filled by MenuActivity_ViewBinding when ButterKnife.bind runs in onCreate,
     * and are null before that.
     */
    @BindView(R.id.checkBoxTransparentBackground) CheckBox checkBoxTransparentBackground;
    @BindView(R.id.imageViewTypeOfFireworksItem) ImageView imageViewTypeOfFireworksItem;
    @BindView(R.id.textViewTypeOfFireworksItem) TextView textViewTypeOfFireworksItem;
    @BindView(R.id.layoutBackground) LinearLayout layoutBackground;
    @BindView(R.id.textViewBackground) TextView textViewBackground;
    @BindView(R.id.imageViewBackgroundItem) ImageView imageViewBackgroundItem;
    @BindView(R.id.textViewBackgroundItem) TextView textViewBackgroundItem;
    @BindView(R.id.buttonStart) Button buttonStart;
    @BindView(R.id.listViewFreeApps) ListView listViewFreeApps;
    @BindView(R.id.layoutBannerContainer) RelativeLayout layoutBannerContainer;

    /**
     * Set to this activity in onCreate, so the anonymous listeners can pass a Context without
     * naming MenuActivity.this.
     */
    private Context mContext;
    /**
     * "number_bomb" stores a position in this list, so the order of entries defines what a saved
     * number means.
     */
    private List<Element> listFireworks = new ArrayList<>();
    /**
     * Position 0 is the color choice and position 1 the gallery choice; "number_background" stores
     * these positions and the background dialog branches on exactly these two values.
     */
    private List<Element> listBackgrounds = new ArrayList<>();
    /**
     * Separate request codes let onRequestPermissionsResult tell which permission an answer
     * belongs to.
     */
    private final int REQUEST_CODE_CAMERA_PERMISSIONS = 123;
    private final int REQUEST_CODE_WRITE_PERMISSIONS = 124;

    /**
     * Must run before loadPreferences and before any dialog opens, since those index into both
     * lists. Reordering or removing entries changes what indices that were already stored point
     * at.
     */
    private void init()
    {
        // init listFireworks
        listFireworks.add( new Element(R.drawable.icon_fireworks01, "Fireworks 1") );
        listFireworks.add( new Element(R.drawable.icon_fireworks02, "Fireworks 2") );
        listFireworks.add( new Element(R.drawable.icon_fireworks03, "Fireworks 3") );
        listFireworks.add( new Element(R.drawable.icon_fireworks04, "Fireworks 4") );
        listFireworks.add( new Element(R.drawable.icon_fireworks05, "Fireworks 5") );
        listFireworks.add( new Element(R.drawable.icon_fireworks06, "Fireworks 6") );
        listFireworks.add( new Element(R.drawable.icon_fireworks07, "Fireworks 7") );
        listFireworks.add( new Element(R.drawable.icon_fireworks08, "Fireworks 8") );
        listFireworks.add( new Element(R.drawable.icon_fireworks09, "Fireworks 9") );

        // init listBackgrounds
        listBackgrounds.add( new Element(R.drawable.icon_color, "Choose color") );
        listBackgrounds.add( new Element(R.drawable.icon_gallery, "Gallery") );
    }

    /**
     * Below API 23 permissions are granted at install, so nothing is asked. Otherwise the request
     * runs asynchronously and its answer is handled under REQUEST_CODE_CAMERA_PERMISSIONS.
     */
    private void initCameraPermission()
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            if ( checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED )
            {
                requestPermissions( new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSIONS );
            }
        }
    }

    /**
     * Reached only from the checkbox listener on API 23 and later. If the permission is already
     * held, the row is shown at once in opaque text with its click listener. If not, the request
     * is sent and the row stays hidden until the grant arrives.
     */
    private void initWritePermission()
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            if ( checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
            {
                requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_PERMISSIONS );
                // Called from the checked-change listener, which does not run again for this
                // nested change, so true is stored here; the row stays hidden.
                checkBoxTransparentBackground.setChecked(true);
                Preferences.putBoolean(mContext, "is_transparent_screen", true);
            }
            else
            {
                textViewBackground.setTextColor(Color.parseColor("#000000"));
                setLayoutBackgroundClickListener();
                layoutBackground.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Missing keys fall back to index 0 in both lists and to true for transparency. A first launch
     * therefore shows "Fireworks 1" and "Choose color", with the background row hidden. For
     * example, a stored "number_bomb" of 3 shows the icon and name of "Fireworks 4".
     */
    private void loadPreferences()
    {
        int index = Preferences.getInteger(mContext, "number_bomb", 0);
        imageViewTypeOfFireworksItem.setBackgroundResource( listFireworks.get(index).getIconResource() );
        textViewTypeOfFireworksItem.setText( listFireworks.get(index).getStringName() );

        index = Preferences.getInteger(mContext, "number_background", 0);
        imageViewBackgroundItem.setBackgroundResource( listBackgrounds.get(index).getIconResource() );
        textViewBackgroundItem.setText( listBackgrounds.get(index).getStringName() );

        boolean isCheckedBackground = Preferences.getBoolean(mContext, "is_transparent_screen", true);
        // Runs before onCreate attaches the checked-change listener, so restoring the state
        // neither writes it back nor asks for a permission.
        checkBoxTransparentBackground.setChecked(isCheckedBackground);

        if ( checkBoxTransparentBackground.isChecked() )
        {
            // Alpha 0x50 out of 0xFF gives a faint label that marks the row as unavailable.
            // INVISIBLE keeps the row's space in the layout, so nothing around it shifts.
            textViewBackground.setTextColor(Color.parseColor("#50000000"));
            layoutBackground.setVisibility(View.INVISIBLE);
        }
        else
        {
            textViewBackground.setTextColor(Color.parseColor("#000000"));
            // The row's click listener is attached only on the paths that make the row visible.
            setLayoutBackgroundClickListener();
            layoutBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Presets the wheel to colorId, both as the old center color and as the current one, so the
     * previous choice is shown. The passed listener receives each color change, so the caller can
     * store every change at once. The OK button only dismisses the dialog, and closing it any
     * other way reverts nothing.
     */
    private void pickColor(int colorId, final ColorPicker.OnColorChangedListener colorChangedListener)
    {
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.color_picker_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( getString(R.string.title_activity_color_picker) );
        builder.setView(dialogLayout);

        final AlertDialog dialogDetails = builder.create();
        dialogDetails.show();

        Button buttonOkColor = dialogLayout.findViewById(R.id.buttonOkColor);
        buttonOkColor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogDetails.dismiss();
            }
        });

        ColorPicker picker = dialogLayout.findViewById(R.id.picker);
        picker.setOldCenterColor(colorId);
        picker.setColor(colorId);
        picker.setOnColorChangedListener(colorChangedListener);

        SaturationBar saturationBar = dialogLayout.findViewById(R.id.saturationbar);
        // Linking the saturation and SV bars to the wheel makes dragging them adjust the same
        // color.
        picker.addSaturationBar(saturationBar);

        SVBar svBar = dialogLayout.findViewById(R.id.svbar);
        picker.addSVBar(svBar);
    }

    /**
     * Called from onCreate and again after the camera permission is granted; each call replaces
     * the listener with an equivalent one.
     */
    private void setButtonStartClickListener()
    {
        buttonStart.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, FireworksActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens a single-choice list of listBackgrounds, where -1 means no row starts preselected. The
     * tapped position is saved and shown before branching. Position 0 opens the color picker,
     * seeded from "background_color" or from Color.BLACK if nothing is saved. Position 1 asks the
     * system chooser for any openable image.
     */
    private void setLayoutBackgroundClickListener()
    {
        layoutBackground.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // MenuActivity.this is needed here because inside the listener, this refers to the
                // listener itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                final ListAdapter listAdapter = new ViewAdapter(mContext, listBackgrounds);
                builder.setSingleChoiceItems(listAdapter, -1, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        dialog.dismiss();
                        Preferences.putInteger(mContext, "number_background", item);

                        imageViewBackgroundItem.setBackgroundResource( listBackgrounds.get(item).getIconResource() );
                        textViewBackgroundItem.setText( listBackgrounds.get(item).getStringName() );

                        if ( item == 0 )
                        {
                            int colorId = Preferences.getInteger(mContext, "background_color", Color.BLACK);
                            pickColor(colorId, new ColorPicker.OnColorChangedListener()
                            {
                                @Override
                                public void onColorChanged(int color)
                                {
                                    // Each change reported by the wheel is written immediately, so
                                    // the last color shown when the dialog closes is the stored
                                    // one.
                                    Preferences.putInteger(mContext, "background_color", color);
                                }
                            });
                        }
                        else if ( item == 1 )
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            // SELECT_PHOTO is the request code checked in onActivityResult.
                            startActivityForResult(Intent.createChooser(intent, "Select a Picture"), SELECT_PHOTO);
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Bound through MenuActivity_ViewBinding, which wraps the click in a debouncing listener. The
     * tapped position is stored as "number_bomb", and its icon and name replace those in the menu
     * row.
     */
    @OnClick( R.id.layoutTypeOfFireworks )
    void changeBomb()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ListAdapter listAdapter = new ViewAdapter(mContext, listFireworks);
        builder.setSingleChoiceItems(listAdapter, -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                dialog.dismiss();
                Preferences.putInteger(mContext, "number_bomb", item);
                imageViewTypeOfFireworksItem.setBackgroundResource( listFireworks.get(item).getIconResource() );
                textViewTypeOfFireworksItem.setText( listFireworks.get(item).getStringName() );
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Acts only on a successful pick under SELECT_PHOTO; a cancelled pick or another request code
     * does nothing. A null result Intent is ignored without a message, while a null Uri or an
     * unreadable image shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ( resultCode == RESULT_OK && requestCode == SELECT_PHOTO )
        {
            if ( data != null )
            {
                Uri imageUri = data.getData();
                if ( imageUri != null )
                {
                    Bitmap bitmap = null;
                    try
                    {
                        // Decodes the image at full size. An IOException leaves bitmap null, which
                        // leads to the toast further down.
                        bitmap = MediaStore.Images.Media.getBitmap( getContentResolver(), imageUri );
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    if ( bitmap != null )
                    {
                        // save bitmap to a new file
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Re-encodes the image in memory as JPEG at quality 90 of 100, so the file
                        // is written in one call and the bitmap can be released right after.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        byte[] image = stream.toByteArray();

                        // The name is built from the current local time as year, month and day,
                        // then hour, minute and second, so it changes once per second.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        // StorageHelper.getFile decides where the file goes; only the timestamp
                        // name comes from here.
                        File fileImage = StorageHelper.getFile(this, timeStamp);

                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(fileImage);
                            fileOutputStream.write(image);
                            fileOutputStream.close();
                        } catch ( IOException ioe ) {
                            ioe.printStackTrace();
                            // A failed write keeps the previous background.
                            fileImage = null;
                        } finally {
                            // Releases the stream when write fails; a second close does nothing.
                            if ( fileOutputStream != null ) {
                                try { fileOutputStream.close(); } catch ( IOException ioe ) { ioe.printStackTrace(); }
                            }
                        }
                        // end: save bitmap to a new file

                        // free bitmap
                        bitmap.recycle();

                        // Only the absolute path is stored; the image bytes exist only in the
                        // written file.
                        if ( fileImage != null )
                            Preferences.putString(mContext, "background_gallery_path", fileImage.getAbsolutePath());
                    }
                    else
                    {
                        // Reached when the content resolver could not decode the chosen image.
                        Toast.makeText( this, getString(R.string.failed_to_read_photo), Toast.LENGTH_LONG ).show();
                    }
                }
                else
                {
                    // Reached when the result Intent carries no Uri.
                    Toast.makeText( this, getString(R.string.failed_to_read_photo), Toast.LENGTH_LONG ).show();
                }
            }
        }
    }

    /**
     * super is not called, so the menu closes only when adsManager calls startAction on this
     * listener.
     */
    @Override
    public void onBackPressed()
    {
        adsManager.showInterstitial(this, new ActionAdListener()
        {
            @Override
            public void startAction()
            {
                finish();
            }
        });
    }

    /**
     * The order matters here. Views are bound before init and loadPreferences touch them, mContext
     * is set before loadPreferences reads preferences, and the checked-change listener is attached
     * only after the saved state has been restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ButterKnife.bind(this);
        mContext = this;

        init();
        loadPreferences();
        loadCrossPromo(listViewFreeApps);

        checkBoxTransparentBackground.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The new state is stored before any permission check; initWritePermission may
                // then overwrite it with true when it has to ask.
                Preferences.putBoolean(mContext, "is_transparent_screen", isChecked);

                if ( isChecked )
                {
                    textViewBackground.setTextColor(Color.parseColor("#50000000"));
                    layoutBackground.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Below API 23 there is no runtime permission to ask for, so the row is shown
                    // straight away.
                    if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                    {
                        initWritePermission();
                    }
                    else
                    {
                        textViewBackground.setTextColor(Color.parseColor("#000000"));
                        setLayoutBackgroundClickListener();
                        layoutBackground.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        enableAdmob(layoutBannerContainer);

        // Asks for the camera on API 23 and later; the answer arrives later in
        // onRequestPermissionsResult.
        initCameraPermission();
        setButtonStartClickListener();
    }

    /**
     * Routes each answer by request code and passes unknown codes to the superclass. grantResults
     * can be empty when a request is interrupted, which is why the length is checked before index
     * 0 is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch( requestCode )
        {
            case REQUEST_CODE_CAMERA_PERMISSIONS:
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                {
                    setButtonStartClickListener();
                }
                else
                {
                    // After a denial, the start button keeps the listener that onCreate set.
                    Toast.makeText(this, "Cannot use Camera without permission.", Toast.LENGTH_SHORT).show();
                }
                break;

            case REQUEST_CODE_WRITE_PERMISSIONS:
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                {
                    // Unchecks the box put back while asking, which also stores false.
                    checkBoxTransparentBackground.setChecked(false);
                    // These lines repeat the listener's granted path, so the row becomes visible
                    // whether or not setChecked fired the listener.
                    textViewBackground.setTextColor(Color.parseColor("#000000"));
                    setLayoutBackgroundClickListener();
                    layoutBackground.setVisibility(View.VISIBLE);
                }
                else
                {
                    // After a denial the box stays checked, as it was set while asking, so the row
                    // stays hidden.
                    Toast.makeText(this, "Cannot use gallery without permission.", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
