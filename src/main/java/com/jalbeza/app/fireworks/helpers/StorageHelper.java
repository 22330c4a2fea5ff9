package com.jalbeza.app.fireworks.helpers;

import android.content.Context;

import com.jalbeza.app.fireworks.Const;

import java.io.File;

/**
 * Files for saved photos, kept in Const.PHOTO_DIRECTORY under the app's external files directory.
 */
public class StorageHelper {

    /**
     * A new .jpg file named name; the directory is made when missing.
     */
    public static File getFile(Context context, String name) {
        File directory = new File(context.getExternalFilesDir(null), Const.PHOTO_DIRECTORY);
        directory.mkdirs();
        return new File(directory, name + ".jpg");
    }
}
