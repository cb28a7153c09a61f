/*
 * Turns camera shots, gallery picks and crop results into image Uris for one ImagePickListener,
 * and loads the device's image list. A capture starts with createCameraImageUri, which records the
 * target file path. onActivityResult later routes each result by request code: straight to the
 * listener, into a crop whose own result comes back through onActivityResult, or to
 * ExpenseDetailsNavigator. The recorded path is the state those calls share, so hosts pass it
 * through saveInstanceState and restoreInstanceState.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.image.Image;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraImagePicker {

    /**
     * Absolute path of the camera's target file; set by createCameraImageUri or
     * restoreInstanceState and read for results 2004, 3003 and 5001.
     */
    private String cameraImagePath;
    private BaseActivity activity;
    /**
     * Must be set through setListener before any result arrives, since every success and error
     * path calls it without a null check.
     */
    private ImagePickListener listener;

    public CameraImagePicker(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call reuses one file name, so a new capture overwrites the previous photo. The
     * authority suffix must match this package's declared FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    public Uri createCameraImageUri(Context context) throws IOException {
        // The camera writes the photo to a temp file in the external cache dir, shared through the FileProvider
        File photoFile;
        File externalPath = context.getExternalCacheDir();
        photoFile = new File(externalPath, "mpTempPhoto.jpg");
        cameraImagePath = photoFile.getAbsolutePath();

        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                photoFile);
    }

    /**
     * A null bundle, or no recorded path, returns the bundle unchanged.
     */
    public Bundle saveInstanceState(Bundle outState) {
        if (outState != null && cameraImagePath != null) {
            outState.putString("currentCameraImagePath", cameraImagePath);
        }
        return outState;
    }

    public void restoreInstanceState(Bundle state) {
        if (state != null && state.containsKey("currentCameraImagePath")) {
            cameraImagePath = state.getString("currentCameraImagePath");
        }
    }

    public void setListener(ImagePickListener listener) {
        this.listener = listener;
    }

    /**
     * In this class onImagePathSelected only ever receives the generic error text; successful
     * picks arrive through onImageUriSelected.
     */
    public interface ImagePickListener {

        void onImagePathSelected(String imagePath);

        void onImageUriSelected(Uri imageUri);
    }

    /**
     * Returns true when it consumed the result. A non-OK result code or an unlisted request code
     * returns false and calls nothing. Codes 2002–2005 and 3001–3004 lead to a crop whose result
     * returns as 2003 or 3002; codes 5000–5002 have no crop step.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == BaseActivity.RESULT_OK) {
            switch (requestCode) {
                case 2004:
                    handleCameraImagePath(requestCode);
                    return true;
                case 2005:
                    handleCameraBitmap(requestCode, data);
                    return true;
                case 2002:
                    handleSelectedImageResult(data);
                    return true;
                case 2003:
                    handleCropResult(data);
                    return true;

                case 3003:
                    handleCameraImagePath(requestCode);
                    return true;
                case 3004:
                    handleCameraBitmap(requestCode, data);
                    return true;
                case 3001:
                    handleSelectedImageResult(data);
                    return true;
                case 3002:
                    handleCropResult(data);
                    return true;

                case 5001:
                    handleCameraImagePath(requestCode);
                    return true;
                case 5002:
                    handleCameraBitmap(requestCode, data);
                    return true;
                case 5000:
                    handleSelectedImageResult(data);
                    return true;
            }
        }
        return false;
    }

    /**
     * Internal cache directory, shared with ImageResizer.saveBitmapToFile and getCachedImageUri,
     * so a file saved there by name is found again by that name.
     */
    public static File getImageCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /**
     * Codes 2002, 2004 and 2005 crop to 2:1 at most 1024×512 with result code 2003. Codes 3001,
     * 3003 and 3004 crop to a square of at most 512×512 with 3002. Any other code, 5001 included,
     * starts nothing.
     */
    public void handleCapturedImagePath(int requestCode, String path) {
        switch (requestCode) {
            case 2002:
            case 2004:
            case 2005:
                startCrop(Uri.fromFile(new File(path)), 2003, 1024, 512);
                break;
            case 3001:
            case 3003:
            case 3004:
                startCrop(Uri.fromFile(new File(path)), 3002, 512, 512);
                break;
        }
    }

    private void startCrop(Uri source, int requestCode, int width, int height) {
        if (source == null) {
            listener.onImagePathSelected(activity.getString(R.string.error_generic));
            return;
        }
        // Every crop writes the same cropped.jpeg, so a later crop replaces the earlier output.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped.jpeg"));
        Crop crop = Crop.of(source, destination);
        // withAspect treats the pair as a ratio, so 1024 and 512 give 2:1, while withMaxSize caps
        // the output pixels at the same values.
        crop.withAspect(width, height);
        crop.withMaxSize(width, height);
        crop.start(activity, requestCode);
    }

    private void handleCropResult(Intent data) {
        if (data == null) {
            listener.onImagePathSelected(activity.getString(R.string.error_generic));
            return;
        } else {
            Uri output = Crop.getOutput(data);
            listener.onImageUriSelected(output);
        }
    }

    /**
     * For 5001 the photo skips cropping and goes to navigateWithImage with code 5000, the code
     * onActivityResult routes to handleSelectedImageResult. A null path means none was recorded or
     * restored, and it is reported as the error.
     */
    private void handleCameraImagePath(int requestCode) {
        if (cameraImagePath != null) {
            if (requestCode == 5001) {
                ExpenseDetailsNavigator.navigateWithImage(activity,
                        5000,
                        cameraImagePath,
                        null);
            } else {
                handleCapturedImagePath(requestCode, cameraImagePath);
            }
        } else {
            listener.onImagePathSelected(activity.getString(R.string.error_generic));
        }
    }

    /**
     * Used when the result carries a Bitmap in its "data" extra. The bitmap is saved as
     * mpTempPhoto.jpg in the internal cache, not in the external directory used by
     * createCameraImageUri, and is then routed like handleCameraImagePath, with 5002 in place of
     * 5001.
     */
    private void handleCameraBitmap(int requestCode, Intent data) {
        String imagePath = null;
        if (data != null && data.getExtras() != null) {
            Object received = data.getExtras().get("data");
            if (received != null) {
                FileOutputStream fOut = null;
                // An IOException here is swallowed and leaves imagePath null, which leads to the
                // error callback below.
                try {
                    Bitmap savedScaledPhoto = (Bitmap) received;
                    File outputDir = activity.getCacheDir();
                    File photoFile = new File(outputDir, "mpTempPhoto.jpg");
                    fOut = new FileOutputStream(photoFile);
                    savedScaledPhoto.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();

                    imagePath = photoFile.getAbsolutePath();
                } catch (IOException ignored) {
                } finally {
                    // A failed close also drops the path, so a possibly incomplete file is never
                    // passed on.
                    try {
                        if (fOut != null) {
                            fOut.close();
                        }
                    } catch (IOException ignored2) {
                        imagePath = null;
                    }
                }
            }
        }

        if (imagePath != null) {
            if (requestCode == 5002) {
                ExpenseDetailsNavigator.navigateWithImage(activity,
                        5000,
                        imagePath,
                        null);
            } else {
                handleCapturedImagePath(requestCode, imagePath);
            }
        } else {
            listener.onImagePathSelected(activity.getString(R.string.error_generic));
        }
    }

    /**
     * The cropped path wins when both extras are present. Missing data, or both extras empty,
     * reports the generic error.
     */
    private void handleSelectedImageResult(Intent data) {
        if (data != null && (!TextUtils.isEmpty(data.getStringExtra("DATA_IMAGE_SELECTED_AND_CROPPED")))) {
            Uri destination = Uri.fromFile(new File(data.getStringExtra("DATA_IMAGE_SELECTED_AND_CROPPED")));
            listener.onImageUriSelected(destination);
        } else if (data != null && (!TextUtils.isEmpty(data.getStringExtra("DATA_IMAGE_SELECTED_IMAGE")))) {
            String selectedImagePath = data.getStringExtra("DATA_IMAGE_SELECTED_IMAGE");
            listener.onImageUriSelected(Uri.fromFile(new File(selectedImagePath)));
        } else {
            listener.onImagePathSelected((activity.getString(R.string.error_generic)));
        }
    }

    public static Uri getCachedImageUri(Context context, String imageName) {
        File fileDirectory = getImageCacheDirectory(context);
        File file = new File(fileDirectory, imageName);

        if (file.exists()) {
            return Uri.fromFile(file);
        }
        return null;
    }

    // returns a list of images when loaded
    public static void loadImages(FragmentActivity activity, ImagesCallback callback) {
        activity.getSupportLoaderManager().initLoader(0, null, new ImagesLoaderCallbacks(activity, callback));
    }

    public interface ImagesCallback {
        void onImagesLoaded(List<Image> imageList);
    }

    private static class ImagesCursorLoader extends CursorLoader {
        /**
         * The three "=?" placeholders in the selection below match the three MIME strings in
         * order; results are sorted newest DATE_ADDED first.
         */
        final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

        public ImagesCursorLoader(Context context) {
            super(context);

            setProjection(projection);
            setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
            setSelection(MediaStore.Images.Media.MIME_TYPE + "=?"
                    + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                    + " or " + MediaStore.Images.Media.MIME_TYPE + "=? ");
            setSelectionArgs(new String[]{"image/jpeg", "image/jpg", "image/png"});
        }
    }

    private static class ImagesLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        private Context context;
        private ImagesCallback callback;

        public ImagesLoaderCallbacks(Context context, ImagesCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new ImagesCursorLoader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data == null) {
                return;
            }

            List<Image> images = new ArrayList<>();
            // Rewinds first because the same cursor can be delivered again with its position
            // already past the end. A null cursor returns without calling back.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long dateTaken = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                images.add(new Image(imageId, path, dateTaken));
            }
            if (callback != null) {
                callback.onImagesLoaded(images);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            loader.reset();
        }
    }
}
