/*
 * Shows the fireworks picture chosen in preferences over a live camera preview or a chosen
 * background, lets the user light its fuse, and then plays an explosion video and sound before
 * showing an interstitial and closing. onCreate reads the preferences, then init sizes every
 * bitmap to the screen, loads the fuse frames and sound, places the fuse button and builds the
 * fuse Runnable for the chosen picture. A tap on the fuse button submits that Runnable to a
 * two-thread pool, and each of its steps posts a UI update that draws the next fuse frame and
 * erases part of the fireworks picture with a clearing paint. When the fuse position crosses its
 * limit, the UI step clears isFuseActive, which ends the loop, and calls playExplosion, whose
 * completion chain stops the sound and finishes the activity. isActivityActive, toggled by onPause
 * and onResume, also stops the loop, and onResume resubmits the loop if it ended before the
 * explosion.
 */
package com.jalbeza.app.fireworks.activities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdListener;
import com.jalbeza.app.fireworks.R;
import com.jalbeza.app.fireworks.helpers.CameraHelper;
import com.jalbeza.app.fireworks.helpers.Preferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The activity itself is the callback of the camera SurfaceView only; the video SurfaceView gets
 * its own anonymous callback in playExplosion.
 */
public class FireworksActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Values of the stored "number_bomb" preference; each one selects the picture, sound, fuse
     * button box and fuse path that init sets up.
     */
    private static final int FIREWORKS_1 = 0;
    private static final int FIREWORKS_2 = 1;
    private static final int FIREWORKS_3 = 2;
    private static final int FIREWORKS_4 = 3;
    private static final int FIREWORKS_5 = 4;
    private static final int FIREWORKS_6 = 5;
    private static final int FIREWORKS_7 = 6;
    private static final int FIREWORKS_8 = 7;
    private static final int FIREWORKS_9 = 8;

    @BindView(R.id.layoutMain)
    RelativeLayout layoutMain;
    @BindView(R.id.imageViewFuse)
    ImageView imageViewFuse;
    @BindView(R.id.buttonFuse)
    Button buttonFuse;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceViewCamera;
    @BindView(R.id.surfaceViewVideo)
    SurfaceView surfaceViewVideo;
    @BindView(R.id.imageViewFireworks)
    ImageView imageViewFireworks;
    @BindView(R.id.layoutBannerContainer)
    RelativeLayout layoutBannerContainer;
    @BindView(R.id.imageViewBackground)
    ImageView imageViewBackground;
    @BindView(R.id.buttonVideo)
    Button buttonVideo;


    private int screenWidth;
    private int screenHeight;
    private int timerValue = 0;
    private int digit = 0;
    private int numberFireworks;
    private int backgroundColor;
    private int numberBackground;
    /**
     * Sound ID returned by soundPool.load in init for the fuse sound; buttonFuse plays it on an
     * endless loop and playExplosion pauses it.
     */
    private int mCurrentLoadedSound;
    /**
     * When true, init shows the camera preview behind the picture instead of a background image or
     * colour.
     */
    private boolean isTransparentBackground;
    /**
     * Cleared by onPause and set by onResume; every fuse loop checks it before each step, so a
     * pause ends the loop.
     */
    private boolean isActivityActive;
    private boolean isFireworksDestroyed = false;
    private String backgroundGalleryPath;
    private SoundPool soundPool;
    /**
     * Screen-sized transparent overlay shown by imageViewFuse; drawBitmap wipes and redraws it for
     * every fuse frame.
     */
    private Bitmap bitmapFuse;
    private Canvas canvasFuse;
    /**
     * Mutable, screen-sized copy of the fireworks picture; the fuse steps punch transparent holes
     * into it with mPaintFireworks and hand it back to imageViewFireworks.
     */
    private Bitmap bitmapFireworks;
    private Canvas canvasFireworks;
    private Bitmap bitmapCutter;
    /**
     * Fill paint with the CLEAR transfer mode: drawRect with it sets pixels to fully transparent,
     * so the layers behind show through.
     */
    private Paint mPaintFireworks;
    private Camera mCamera;
    private CountDownTimer mCountDownTimer;
    /**
     * Player for the explosion video, replaced on each startAnimation call.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Player for the explosion sound track, set to loop in init for every case except FIREWORKS_4
     * and the default.
     */
    private MediaPlayer explosionSound;
    private List<Bitmap> listFuseFrameBitmaps;
    /**
     * Built by init for the chosen picture but never started as a thread: it is only passed as a
     * Runnable to threadPoolExecutor, which lets onResume submit it again.
     */
    private Thread thread;
    private Thread threadExplosion;
    private ThreadPoolExecutor threadPoolExecutor;
    /**
     * Future of the latest submission of thread; onResume uses isDone to tell whether the loop has
     * ended.
     */
    private Future<?> fuseTask;
    /**
     * Loop condition of the fuse Runnables; the UI step that reaches the fuse limit sets it false,
     * so the worker exits after its current sleep, and onResume reads it to know whether the fuse
     * is still burning.
     */
    private boolean isFuseActive = true;
    List<String> listExplosionFramesAssets = new ArrayList<>();
    private Context mContext;


    /**
     * Draws one fuse frame into the overlay at the given offsets, stretching its width to the
     * screen width and keeping its own height. With a 1080-pixel-wide screen, marginLeft -108,
     * marginTop 998 and a 200-pixel-tall frame, the frame lands in the rectangle from (-108, 998)
     * to (972, 1198), so its left tenth falls off screen.
     */
    private void drawBitmap(Bitmap bitmap, int marginTop, int marginLeft) {
        // Wipes the previous frame first; without it each step would leave a trail of earlier fuse
        // positions.
        canvasFuse.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Rect dest = new Rect(marginLeft, marginTop, screenWidth + marginLeft, marginTop + bitmap.getHeight());
        canvasFuse.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dest, null);

        // Handing the bitmap to the view again after drawing is how the new frame gets shown.
        imageViewFuse.setImageBitmap(bitmapFuse);
    }

    /**
     * Decodes, in order, every drawable listed in the given typed array resource, giving the
     * frames that the fuse steps cycle through by frame number modulo list size.
     */
    private List<Bitmap> getBitmapFramesList(int bitmapList) {
        List<Bitmap> list = new ArrayList<>();
        TypedArray frames = getResources().obtainTypedArray(bitmapList);
        for (int i = 0; i < frames.length(); i++) {
            int id = frames.getResourceId(i, 0);
            list.add(BitmapFactory.decodeResource(getResources(), id));
        }
        // A TypedArray must be recycled once it has been read.
        frames.recycle();
        return list;
    }

    /**
     * Reads each entry of the given typed array resource as a string, in order.
     */
    private List<String> getFramesListAssets(int bitmapList) {
        List<String> list = new ArrayList<>();
        TypedArray frames = getResources().obtainTypedArray(bitmapList);
        for (int i = 0; i < frames.length(); i++) {
            list.add(frames.getString(i));
        }
        frames.recycle();
        return list;
    }

    /**
     * Decodes a drawable and stretches it to exactly the screen size, ignoring its aspect ratio.
     */
    private Bitmap getMutableBitmapFromDrawable(int drawableId, Bitmap.Config bitmapConfig) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);

        bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
        // copy with mutable set to true gives a bitmap a Canvas can draw into; decoded and scaled
        // bitmaps may be immutable, and constructing a Canvas over an immutable bitmap throws.
        bitmap = bitmap.copy(bitmapConfig, true);
        return bitmap;
    }

    /**
     * Returns a value from min to max with both ends included: nextInt of (max - min) + 1 yields 0
     * to max - min, then min is added. For min 0 and max 2 that is nextInt(3), so 0, 1 or 2.
     */
    private int getRandNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Chooses one of three explosion videos with equal chance; the default branch covers 0, since
     * getRandNumber(0, 2) yields only 0, 1 or 2.
     */
    private int getRandomExplosionAnimation() {
        int rand = getRandNumber(0, 2);
        switch (rand) {
            case 1:
                return R.raw.explosion02;
            case 2:
                return R.raw.explosion05;
            default:
                return R.raw.explosion01;
        }
    }

    private void hideVideoButton() {
        buttonVideo.setVisibility(View.GONE);
    }

    /**
     * Screen size and the fuse frames are set up before the final switch because each fuse
     * Runnable reads them in its field initializers when it is created at the end of its case.
     */
    private void init() {
        // Up to three simultaneous streams on the music stream; only the fuse sound is loaded into
        // this pool.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // Full display size in pixels; every bitmap, margin and fuse path below is a fraction of
        // these two numbers.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        mPaintFireworks = new Paint();
        mPaintFireworks.setStyle(Paint.Style.FILL);
        PorterDuffXfermode porterDuffMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaintFireworks.setXfermode(porterDuffMode);

        // In the camera case the preview is opened only later, in surfaceCreated, once this
        // activity's callback sees the surface exist.
        if (isTransparentBackground) {
            surfaceViewCamera.setVisibility(View.VISIBLE);
            SurfaceHolder surfaceHolder = surfaceViewCamera.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } else {
            surfaceViewCamera.setVisibility(View.GONE);
            // 1 shows the gallery image at backgroundGalleryPath, fitted by resize, and 0 fills
            // with backgroundColor; any other value, or a null path, leaves imageViewBackground as
            // laid out.
            switch (numberBackground) {
                case 1:
                    if (backgroundGalleryPath != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeFile(backgroundGalleryPath, options);
                        imageViewBackground.setImageBitmap(resize(bitmap, screenWidth, screenHeight));
                    }
                    break;
                case 0:
                    imageViewBackground.setBackgroundColor(backgroundColor);
                    break;
            }
        }

        listFuseFrameBitmaps = new ArrayList<>();
        listFuseFrameBitmaps = getBitmapFramesList(R.array.fuseAnimation);

        // Same size as the screen, so drawBitmap's offsets are screen coordinates.
        bitmapFuse = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        canvasFuse = new Canvas(bitmapFuse);

        // One set of full-size params whose margins shrink the fuse button to a box over the fuse
        // drawn in the chosen picture. For FIREWORKS_1 on a 1080 by 1920 screen the margins are
        // 378 left, 1056 top, 486 right and 480 bottom, leaving a 216 by 384 box.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // SoundPool loads in the background; the returned ID is kept for buttonFuse to play.
        mCurrentLoadedSound = soundPool.load(mContext, R.raw.sound04_fuse, 0);

        // Every numbered case pairs the picture with its sound, its fuse button box and its fuse
        // Runnable. The first five place the banner (bottom for the first two, top for the next
        // three); the last four show the video button instead, and playExplosion later moves the
        // banner to the bottom for them.
        switch (numberFireworks) {
            case FIREWORKS_1:
                setBannerPosition(true);
                explosionSound = MediaPlayer.create(this, R.raw.fireworks01);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks01, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.35), (int) (screenHeight * 0.55), (int) (screenWidth * 0.45), (int) (screenHeight * 0.25));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks01();
                break;
            case FIREWORKS_2:
                setBannerPosition(true);
                explosionSound = MediaPlayer.create(this, R.raw.fireworks02);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks02, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.5), (int) (screenHeight * 0.55), (int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks02();
                break;
            case FIREWORKS_3:
                setBannerPosition(false);
                explosionSound = MediaPlayer.create(this, R.raw.fireworks01);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks03, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.3), (int) (screenHeight * 0.35), (int) (screenWidth * 0.4), (int) (screenHeight * 0.5));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks03();
                break;
            case FIREWORKS_4:
                setBannerPosition(false);
                explosionSound = MediaPlayer.create(this, R.raw.fireworks04);
                // FIREWORKS_4's sound plays once instead of looping.
                explosionSound.setLooping(false);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks04, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.25), (int) (screenHeight * 0.2), (int) (screenWidth * 0.35), (int) (screenHeight * 0.5));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks04();
                break;
            case FIREWORKS_5:
                setBannerPosition(false);
                explosionSound = MediaPlayer.create(this, R.raw.fireworks01);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks05, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.35), (int) (screenHeight * 0.90), (int) (screenWidth * 0.35), 0);
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks05();
                break;
            case FIREWORKS_6:
                showVideoButton();
                explosionSound = MediaPlayer.create(this, R.raw.fireworks02);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks06, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.35), (int) (screenHeight * 0.70), (int) (screenWidth * 0.5), (int) (screenHeight * 0.05));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks06();
                break;
            case FIREWORKS_7:
                showVideoButton();
                explosionSound = MediaPlayer.create(this, R.raw.fireworks01);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks07, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.35), (int) (screenHeight * 0.70), (int) (screenWidth * 0.5), (int) (screenHeight * 0.05));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks07();
                break;
            case FIREWORKS_8:
                showVideoButton();
                explosionSound = MediaPlayer.create(this, R.raw.fireworks0809);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks08, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.2), 0, (int) (screenWidth * 0.5), (int) (screenHeight * 0.8));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks08();
                break;
            case FIREWORKS_9:
                showVideoButton();
                explosionSound = MediaPlayer.create(this, R.raw.fireworks0809);
                explosionSound.setLooping(true);
                bitmapFireworks = getMutableBitmapFromDrawable(R.drawable.fireworks09, Bitmap.Config.ARGB_8888);
                canvasFireworks = new Canvas(bitmapFireworks);
                imageViewFireworks.setImageBitmap(bitmapFireworks);
                lp.setMargins((int) (screenWidth * 0.4), 0, (int) (screenWidth * 0.45), (int) (screenHeight * 0.8));
                buttonFuse.setLayoutParams(lp);
                thread = threadFireworks09();
                break;
            default:
                // Default sound for numberFireworks outside 0..8; thread stays unassigned.
                explosionSound = MediaPlayer.create(this, R.raw.fireworks01);
                break;
        }
    }

    /**
     * Must run before init, which reads all five fields through these keys. The defaults are the
     * first picture, the camera background, background 0 and black.
     */
    private void loadPreferences() {
        numberFireworks = Preferences.getInteger(mContext, "number_bomb", 0);
        isTransparentBackground = Preferences.getBoolean(mContext, "is_transparent_screen", true);
        numberBackground = Preferences.getInteger(mContext, "number_background", 0);
        backgroundColor = Preferences.getInteger(mContext, "background_color", Color.BLACK);
        backgroundGalleryPath = Preferences.getString(mContext, "background_gallery_path", null);
    }

    /**
     * Switches from the fuse to the explosion video. twoTimes plays the same video twice in a row;
     * the explosion sound from startPlayingExplosionSound keeps running until the last video
     * completes, when it is stopped and the interstitial is shown, whose startAction closes the
     * activity.
     */
    private void playExplosion(final int explosionRes, final boolean twoTimes) {
        // The last four pictures show the video button instead of a banner in init, so for them
        // the banner appears, at the bottom, only now.
        if (numberFireworks == FIREWORKS_6 || numberFireworks == FIREWORKS_7 || numberFireworks == FIREWORKS_8 || numberFireworks == FIREWORKS_9) {
            setBannerPosition(true);
        }

        // Pauses every active SoundPool stream, which silences the looping fuse sound.
        soundPool.autoPause();
        surfaceViewCamera.setVisibility(View.GONE);
        // Making the video surface visible makes it create its surface; playback is started from
        // surfaceCreated so that setDisplay gets a holder whose surface exists.
        surfaceViewVideo.setVisibility(View.VISIBLE);
        surfaceViewVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    startAnimation(explosionRes, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mediaPlayer) {
                            // Second pass: startAnimation releases the finished player and plays
                            // the same video again before the ending runs.
                            if (twoTimes) {
                                try {
                                    startAnimation(explosionRes, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            stopPlayingExplosionSound();
                                            adsManager.showInterstitial(FireworksActivity.this, new ActionAdListener() {
                                                @Override
                                                public void startAction() {
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                stopPlayingExplosionSound();
                                adsManager.showInterstitial(FireworksActivity.this, new ActionAdListener() {
                                    @Override
                                    public void startAction() {
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Nothing is needed when the video surface changes or goes away.
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }

    /**
     * Fits a gallery image to the screen in portrait: a landscape image is turned 90 degrees
     * first, then scaled keeping its aspect ratio. Returns the image unchanged if it is null or
     * either bound is not positive.
     */
    private Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (image != null && maxHeight > 0 && maxWidth > 0) {
            int oldWidth;
            int oldHeight;
            if (image.getWidth() > image.getHeight()) {
                image = rotateBitmap(image, 90);
            }
            oldWidth = image.getWidth();
            oldHeight = image.getHeight();
            float oldRatio = (float) oldWidth / (float) oldHeight;
            // On a portrait screen the width is kept and the height follows the ratio: a 1000 by
            // 2000 image (ratio 0.5) on a 1080 by 1920 screen becomes 1080 by 2160, taller than
            // the screen. On a landscape screen the height is kept instead.
            if ((float) maxWidth / (float) maxHeight > 1) {
                maxWidth = (int) (maxHeight * oldRatio);
            } else {
                maxHeight = (int) (maxWidth / oldRatio);
            }
            image = Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);

            return image;
        }
        return image;
    }


    /**
     * Returns a new bitmap rotated by degree; createBitmap with the matrix sizes the result to fit
     * the rotated image, so 90 degrees swaps width and height.
     */
    private Bitmap rotateBitmap(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Rotates the view's image about the view's centre through its image matrix; ImageView applies
     * that matrix only with the MATRIX scale type.
     */
    private void rotateScale(ImageView view, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, view.getWidth() / 2, view.getHeight() / 2);
        view.setImageMatrix(matrix);
    }

    /**
     * Makes the banner container visible and aligns it to the bottom or top of its parent.
     */
    private void setBannerPosition(boolean onBottom) {
        layoutBannerContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutBannerContainer.getLayoutParams();
        if (onBottom) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        layoutBannerContainer.setLayoutParams(lp);
    }

    private void showVideoButton() {
        buttonVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Plays a raw video resource into the video surface on a fresh MediaPlayer, releasing any
     * earlier one first. With a completion listener the video plays once and the listener runs at
     * its end; with null it loops. Preparation is asynchronous and onPrepared starts playback, so
     * this method returns before anything plays.
     */
    private void startAnimation(final int animationResource, MediaPlayer.OnCompletionListener completionListener) throws IOException {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDisplay(surfaceViewVideo.getHolder());
            AssetFileDescriptor afd = getResources().openRawResourceFd(animationResource);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer's contract lets the caller close the descriptor as soon as setDataSource
            // returns.
            afd.close();
            mediaPlayer.setVolume(1f, 1f);
            // Returning false from onError tells MediaPlayer the error is not handled, so the
            // completion listener is then called and the ending in playExplosion still runs.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e(TAG, "Failed to run player: " + what + " extra: " + extra);
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "Failed to start animation", e);
                    }
                }
            });
            if (completionListener != null) {
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.setLooping(true);
            }
            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Failed to prepareAsync", e);
            }
        } catch (Exception e) {
            // Any failure during setup is logged and the method returns normally, leaving that
            // player without playback.
            Log.e(TAG, "Failed to start animation", e);
        }
    }


    /**
     * Failures, including a player that could not be created, are logged instead of thrown.
     */
    private void startPlayingExplosionSound() {
        try {
            explosionSound.start();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Called when the last explosion video ends; failures are only logged, as in
     * startPlayingExplosionSound.
     */
    private void stopPlayingExplosionSound() {
        try {
            explosionSound.stop();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * FIREWORKS_1 fuse, moving up and right on the left half. The Runnable's fields hold the fuse
     * position and frame number between steps and are set when init creates it. Each step posts a
     * UI update, advances the frame, moves the position and sleeps 83 ms, so about twelve steps
     * run per second.
     */
    private Thread threadFireworks01() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.52);
            int marginLeft = (int) (screenWidth * -0.1);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    // The posted update reads marginTop, marginLeft and currentFrameFuse when it
                    // runs on the UI thread, not when it is posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Upper limit: once the fuse has climbed above 45% of the height, the
                            // UI step ends the loop and starts the explosion instead of drawing.
                            if (marginTop < (int) (screenHeight * 0.45)) {
                                isFuseActive = false;
                                playExplosion(getRandomExplosionAnimation(), true);
                                startPlayingExplosionSound();
                            } else {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                                // Erases the left half of the picture from the fuse's vertical
                                // middle down to the bottom, so the fuse drawn in the picture
                                // disappears behind the burning frame.
                                canvasFireworks.drawRect(0, marginTop + (listFuseFrameBitmaps.get(0).getHeight() / 2), screenWidth / 2, screenHeight, mPaintFireworks);
                                imageViewFireworks.setImageBitmap(bitmapFireworks);
                            }
                        }
                    });

                    currentFrameFuse++;

                    // Moves up by 0.18% of the height per step, at least 1 pixel, and stops moving
                    // once past the limit. On a 1080 by 1920 screen the fuse starts at 998 and
                    // moves 3 pixels a step, crossing the 864 limit after 45 steps, about 3.7 s;
                    // marginLeft goes from -108 in steps of 12 until it passes 21, stopping at 24.
                    if (marginTop >= (int) (screenHeight * 0.45)) {
                        if ((int) (screenHeight * 0.0018) < 1) {
                            marginTop = marginTop - 1;
                        } else {
                            marginTop = marginTop - (int) (screenHeight * 0.0018);
                        }
                        if (marginLeft < (int) (screenWidth * 0.02)) {
                            marginLeft = marginLeft + (int) (screenWidth * 0.012);
                        }
                    }

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_2 fuse: the mirror of FIREWORKS_1 on the right half, moving up and left.
     */
    private Thread threadFireworks02() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.55);
            int marginLeft = (int) (screenWidth * 0.25);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (marginTop < (int) (screenHeight * 0.45)) {
                                isFuseActive = false;
                                playExplosion(getRandomExplosionAnimation(), true);
                                startPlayingExplosionSound();
                            } else {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                                // Erases the right half of the picture below the fuse's vertical
                                // middle.
                                canvasFireworks.drawRect(screenWidth / 2, marginTop + (listFuseFrameBitmaps.get(0).getHeight() / 2), screenWidth, screenHeight, mPaintFireworks);
                                imageViewFireworks.setImageBitmap(bitmapFireworks);
                            }
                        }
                    });

                    currentFrameFuse++;

                    if (marginTop >= (int) (screenHeight * 0.45)) {
                        // On a 1080 by 1920 screen the fuse starts at 1056 and moves up 9 pixels a
                        // step (0.48% of 1920 is 9.2), so it passes the 864 limit after 22 steps,
                        // about 1.8 s. marginLeft goes from 270 down by 32 while above 140, ending
                        // at 110.
                        marginTop = marginTop - (int) (screenHeight * 0.0048);

                        if (marginLeft > (int) (screenWidth * 0.13)) {
                            marginLeft = marginLeft - (int) (screenWidth * 0.03);
                        }
                    }

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_3 fuse: moves down and right from near the top, erasing the whole width above it,
     * and explodes once it passes 25% of the height.
     */
    private Thread threadFireworks03() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.15);
            int marginLeft = (int) (screenWidth * -0.05);
            int currentFrameFuse = 0;
            // Half the first frame's height, fixed at creation, marks the fuse's vertical middle
            // for erasing; listFuseFrameBitmaps must already be loaded when init's switch creates
            // this Runnable.
            int marginTopEraser = (listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()).getHeight()) / 2;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            // Unlike the first two, the frame is drawn before the check, so the
                            // last step still draws the fuse as the explosion starts.
                            if (marginTop <= (int) (screenHeight * 0.25)) {
                                canvasFireworks.drawRect(0, 0, screenWidth, marginTop + marginTopEraser, mPaintFireworks);
                                imageViewFireworks.setImageBitmap(bitmapFireworks);
                            } else {
                                isFuseActive = false;
                                playExplosion(getRandomExplosionAnimation(), true);
                                startPlayingExplosionSound();
                            }
                        }
                    });

                    currentFrameFuse++;

                    // Above 13% of the height it moves 4 down and 7 right per step, from there on
                    // 9 down and 4 right. Starting at 15%, this fuse takes the faster branch from
                    // the first step: on a 1920-pixel screen it goes from 288 past 480 in 22
                    // steps, about 1.8 s.
                    if (marginTop <= (int) (screenHeight * 0.25)) {
                        if (marginTop >= (int) (screenHeight * 0.13)) {
                            marginTop += 9;
                            marginLeft += 4;
                        } else {
                            marginTop += 4;
                            marginLeft += 7;
                        }
                    }

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_4 fuse: the same path rules as FIREWORKS_3, starting higher and further left, with
     * one fixed explosion video.
     */
    private Thread threadFireworks04() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.06);
            int marginLeft = (int) (screenWidth * -0.21);
            int currentFrameFuse = 0;
            int marginTopEraser = (listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()).getHeight()) / 2;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the limit the frame is no longer drawn, but the erase
                            // rectangle is still drawn in every step.
                            if (marginTop <= (int) (screenHeight * 0.25)) {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            } else {
                                isFuseActive = false;
                                // Plays explosion08 once, with twoTimes false.
                                playExplosion(R.raw.explosion08, false);
                                startPlayingExplosionSound();
                            }
                            canvasFireworks.drawRect(0, 0, screenWidth, marginTop + marginTopEraser, mPaintFireworks);
                            imageViewFireworks.setImageBitmap(bitmapFireworks);
                        }
                    });
                    // Frame and position advance only below the limit, so steps posted after it
                    // reuse the last position. On a 1920-pixel screen the fuse starts at 115,
                    // moves 4 per step for 34 steps to 251, then 9 per step for 26 more past 480:
                    // 60 steps, about 5 s.
                    if (marginTop <= (int) (screenHeight * 0.25)) {
                        currentFrameFuse++;

                        if (marginTop >= (int) (screenHeight * 0.13)) {
                            marginTop += 9;
                            marginLeft += 4;
                        } else {
                            marginTop += 4;
                            marginLeft += 7;
                        }
                    }

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_5 fuse: climbs up and left by 2 pixels a step and does not erase the fireworks
     * picture. On a 1920-pixel screen it starts at 1497 and drops below the 1440 limit after 29
     * steps, about 2.4 s.
     */
    private Thread threadFireworks05() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.78);
            int marginLeft = (int) (screenWidth * 0.1);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (marginTop >= (int) (screenHeight * 0.75)) {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            } else {
                                isFuseActive = false;
                                playExplosion(getRandomExplosionAnimation(), true);
                                startPlayingExplosionSound();
                            }
                        }
                    });

                    currentFrameFuse++;

                    // The position moves every step without a limit check; the loop itself ends
                    // once the UI step clears isFuseActive.
                    marginTop = marginTop - 2;
                    marginLeft = marginLeft - 2;

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_6 fuse: climbs 3 pixels and moves 1 right per step, erasing the left 48% of the
     * picture below its middle. On a 1920-pixel screen it goes from 1344 to below 1056 in 97
     * steps, about 8 s.
     */
    private Thread threadFireworks06() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.7);
            int marginLeft = (int) (screenWidth * -0.05);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (marginTop >= (int) (screenHeight * 0.55)) {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            } else {
                                isFuseActive = false;

                                playExplosion(getRandomExplosionAnimation(), true);
                                startPlayingExplosionSound();
                            }
                            // The erase also runs in the step that starts the explosion, clearing
                            // up to the final position.
                            canvasFireworks.drawRect(0, marginTop + (listFuseFrameBitmaps.get(0).getHeight() / 2), (int) (screenWidth * 0.48), screenHeight, mPaintFireworks);
                            imageViewFireworks.setImageBitmap(bitmapFireworks);
                        }
                    });

                    currentFrameFuse++;

                    marginTop = marginTop - 3;
                    marginLeft = marginLeft + 1;

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_7 fuse: the same as FIREWORKS_6, except that it climbs straight up until it is
     * above 63.5% of the height and only then also moves 2 right per step.
     */
    private Thread threadFireworks07() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * 0.7);
            int marginLeft = (int) (screenWidth * -0.05);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (marginTop >= (int) (screenHeight * 0.55)) {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            } else {
                                isFuseActive = false;
                                playExplosion(getRandomExplosionAnimation(), true);
                                startPlayingExplosionSound();
                            }
                            canvasFireworks.drawRect(0, marginTop + (listFuseFrameBitmaps.get(0).getHeight() / 2), (int) (screenWidth * 0.48), screenHeight, mPaintFireworks);
                            imageViewFireworks.setImageBitmap(bitmapFireworks);
                        }
                    });

                    currentFrameFuse++;

                    // On a 1920-pixel screen that bend is at 1219, so the fuse climbs straight
                    // from 1344 for 42 steps before it starts moving right.
                    if (marginTop >= (int) (screenHeight * 0.635)) {
                        marginTop = marginTop - 3;
                    } else {
                        marginTop = marginTop - 3;
                        marginLeft = marginLeft + 2;
                    }

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_8 fuse: starts above the top edge and moves 5 down and 5 right per step, erasing
     * the left half from the top down to its middle, and explodes once marginTop turns positive.
     * On a 1920-pixel screen it goes from -288 past 0 in 58 steps, about 4.8 s.
     */
    private Thread threadFireworks08() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * -0.15);
            int marginLeft = (int) (screenWidth * -0.15);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (marginTop <= (int) (screenHeight * 0.00)) {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            } else {
                                isFuseActive = false;

                                // Plays explosion06 once.
                                playExplosion(R.raw.explosion06, false);
                                startPlayingExplosionSound();
                            }
                            canvasFireworks.drawRect(0, 0, screenWidth / 2, marginTop + (listFuseFrameBitmaps.get(0).getHeight() / 2), mPaintFireworks);
                            imageViewFireworks.setImageBitmap(bitmapFireworks);
                        }
                    });

                    currentFrameFuse++;

                    marginTop = marginTop + 5;
                    marginLeft = marginLeft + 5;

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * FIREWORKS_9 fuse: like FIREWORKS_8 but starting at -10% of the height, moving 5 down and 3
     * right, and exploding once it passes -2% of the height. On a 1920-pixel screen the limit
     * truncates to -38, reached from -192 in 31 steps, about 2.6 s.
     */
    private Thread threadFireworks09() {
        return new Thread(new Runnable() {
            int marginTop = (int) (screenHeight * -0.1);
            int marginLeft = (int) (screenWidth * 0.00);
            int currentFrameFuse = 0;

            @Override
            public void run() {
                isFuseActive = true;
                while (isFuseActive && isActivityActive) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (marginTop <= (int) (screenHeight * -0.02)) {
                                drawBitmap(listFuseFrameBitmaps.get(currentFrameFuse % listFuseFrameBitmaps.size()), marginTop, marginLeft);
                            } else {
                                isFuseActive = false;
                                playExplosion(R.raw.explosion07, false);
                                startPlayingExplosionSound();
                            }
                            canvasFireworks.drawRect(0, 0, screenWidth / 2, marginTop + (listFuseFrameBitmaps.get(0).getHeight() / 2), mPaintFireworks);
                            imageViewFireworks.setImageBitmap(bitmapFireworks);
                        }
                    });

                    currentFrameFuse++;

                    marginTop = marginTop + 5;
                    marginLeft = marginLeft + 3;

                    try {
                        Thread.sleep(83);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Starts the fuse: the Runnable in thread runs on a pool worker, and the fuse sound loops
     * endlessly (loop -1) at a 0.99 playback rate until playExplosion or a pause stops it.
     */
    @OnClick(R.id.buttonFuse)
    void buttonFuse() {
        // Guard so the fuse can be lit only once per activity; the flag is never reset, and a fuse
        // loop stopped by onPause is restarted by onResume.
        if (!isFireworksDestroyed) {
            isFireworksDestroyed = true;
            fuseTask = threadPoolExecutor.submit(thread);
            soundPool.play(mCurrentLoadedSound, 1.0f, 1.0f, 0, -1, 0.99f);
        }
    }

    /**
     * Shows an interstitial and does nothing when its action runs, so the activity stays open.
     */
    @OnClick(R.id.buttonVideo)
    void buttonVideo() {
        adsManager.showInterstitial(FireworksActivity.this, new ActionAdListener() {
            @Override
            public void startAction() {

            }
        });
    }

    /**
     * Stops and releases both players before the interstitial; the activity closes only when the
     * ad listener's startAction calls finish.
     */
    @Override
    public void onBackPressed() {
        try {
            if (explosionSound != null) {
                explosionSound.stop();
                explosionSound.release();
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        adsManager.showInterstitial(FireworksActivity.this, new ActionAdListener() {
            @Override
            public void startAction() {
                finish();
            }
        });
    }

    /**
     * Order matters here: views are bound before init uses them, mContext is set before
     * loadPreferences and init read through it, and preferences load before init. The pool has two
     * fixed threads and an unbounded queue; the fuse Runnable is submitted to it only from
     * buttonFuse and onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bomb_explosion);
        ButterKnife.bind(this);
        mContext = this;

        loadPreferences();
        init();

        threadPoolExecutor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enableAdmob(layoutBannerContainer);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Lets the pool's threads end and frees the sound pool and both players.
        threadPoolExecutor.shutdown();
        soundPool.release();
        if (explosionSound != null) {
            explosionSound.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Pauses the fuse sound, lets the fuse loop end at its next check, and stops and releases the
     * camera, clearing mCamera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (soundPool != null) {
            soundPool.autoPause();
        }
        isActivityActive = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityActive = true;
        // A lit fuse that has not exploded burns on after a pause: its sound resumes, and its loop
        // starts again from where it stopped if the pause ended it.
        if (fuseTask != null && isFuseActive) {
            if (fuseTask.isDone()) {
                fuseTask = threadPoolExecutor.submit(thread);
            }
            soundPool.autoResume();
        }
    }

    /**
     * Once the preview surface has its size, asks CameraHelper for a preview size matching w and h
     * from the supported list, applies it and starts the preview; nothing happens if no camera was
     * opened.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = CameraHelper.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), w, h);
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        }
    }

    /**
     * Opens the default camera as soon as the preview surface exists and shows its preview there,
     * turned 90 degrees. Camera.open throws a RuntimeException when the camera cannot be
     * connected, for example without permission, and the activity then shows a message and closes;
     * an IOException from setPreviewDisplay only releases the camera and leaves mCamera null.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            mCamera = Camera.open();
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.setDisplayOrientation(90);
                mCamera.startPreview();
            } catch (IOException e) {
                mCamera.release();
                mCamera = null;
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "Cannot use Camera without permission.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Surface will be destroyed when we return, so stop the preview.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
