/*
 * Shows a grid whose first two tiles open the camera and an image source, followed by images from
 * the device, and turns the user's choice into a result for the caller. The picker mode extra
 * decides what each choice does: 2002, 5000 and 3001 each have their own camera request code,
 * gallery and selection route, and other modes open no camera, gallery or selection route. Device
 * images are listed only after storage permission is granted, and the camera opens only after
 * camera permission is granted. CameraImagePicker receives every activity result and the saved
 * state, and its listener closes this activity with the selected URI's path as the result.
 */
package com.lorbelio.weshare.ui.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.image.Image;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.ui.base.Permission;
import com.lorbelio.weshare.widget.recyclerview.GridSpacingDecoration;

import app.ui.CameraImagePicker;
import app.ui.ExpenseDetailsNavigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ImagePickerActivity extends BaseTaskActivity {

    protected RecyclerView imageRecyclerView;

    /** Adapter */
    private ImagePickerAdapter adapter;

    /** Image picker */
    private CameraImagePicker imagePicker;

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_image_picker;
    }

    /**
     * Each known mode has its own camera request code: 2002 uses 2004, 5000 uses 5001, and 3001
     * uses 3003. Any other mode creates the image URI but opens no camera. The camera permission
     * is asked for first.
     */
    private void launchCamera() {
        // The camera opens only from the granted callback; a denial shows an error and leaves the
        // grid unchanged.
        requestPermission(Permission.CAMERA, getString(R.string.common_permission_rationale_camera), new BaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                openCamera();
            }

            @Override
            public void onPermissionDenied(List<Permission> permissions) {
                showError(R.string.common_permission_denied_camera);
            }
        });
    }

    private void openCamera() {
        try {
            int pickerMode = getPickerMode();
            // The image URI is created before the mode is checked. If creating it throws
            // IOException, the error is logged and no camera opens.
            Uri photoUri = imagePicker.createCameraImageUri(getApplicationContext());
            if (pickerMode == 2002) {
                ExpenseDetailsNavigator.openCamera(this, 2004, photoUri);
            } else if (pickerMode == 5000) {
                ExpenseDetailsNavigator.openCamera(this, 5001, photoUri);
            } else if (pickerMode == 3001) {
                ExpenseDetailsNavigator.openCamera(this, 3003, photoUri);
            }
        } catch (IOException e) {
            Timber.e(e, "ShowCamera: Cannot create image file!");
        }
    }

    private void launchImageSource() {
        // The search tile leads here, and each of the three known modes opens a different gallery
        // through ExpenseDetailsNavigator.
        int pickerMode = getPickerMode();
        if (pickerMode == 2002) {
            ExpenseDetailsNavigator.openImageGallery(this);
        } else if (pickerMode == 5000) {
            ExpenseDetailsNavigator.openExpenseImageGallery(this);
        } else if (pickerMode == 3001) {
            ExpenseDetailsNavigator.openFileGallery(this);
        }
    }

    /**
     * Returns 0 when the extra is missing, and 0 matches no branch in openCamera,
     * launchImageSource or selectImage.
     */
    protected int getPickerMode() {
        return getIntent().getIntExtra("DATA_IMAGE_PICKER_MODE", 0);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the camera and gallery launched above arrive here; the base class handles
        // each one first, then the picker.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ImagePickerAdapter(this);
        // These are placeholder entries marked only by their path. getItemViewType turns them into
        // the camera and search tiles.
        adapter.addCameraItem();
        adapter.addSearchItem();
        adapter.setOnItemClickListener((view, position) -> {
            // Clicks are dispatched by view type rather than by position.
            if (adapter.getItemViewType(position) == ImagePickerAdapter.VIEW_TYPE_CAMERA) {
                launchCamera();
            } else if (adapter.getItemViewType(position) == ImagePickerAdapter.VIEW_TYPE_SEARCH) {
                launchImageSource();
            } else {
                selectImage(adapter.getItem(position));
            }
        });

        // Layout manager
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // Setup list
        imageRecyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_micro)));
        imageRecyclerView.setLayoutManager(manager);
        imageRecyclerView.setAdapter(adapter);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Start image picker
        imagePicker = new CameraImagePicker(this);
        imagePicker.setListener(new CameraImagePicker.ImagePickListener() {

            @Override
            public void onImageUriSelected(Uri imageUri) {
                Intent intent = new Intent();
                intent.putExtra("DATA_IMAGE_SELECTED_AND_CROPPED", imageUri.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onImagePathSelected(String imagePath) {
                Timber.d(imagePath);
            }
        });

        // Load images
        requestPermission(Permission.SD_CARD, getString(R.string.common_permission_rationale_external_storage), new BaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                CameraImagePicker.loadImages(ImagePickerActivity.this, images -> {
                    ImagePickerActivity.this.adapter.addItems(images);
                });
            }

            @Override
            public void onPermissionDenied(List<Permission> permissions) {
                ImagePickerActivity.this.adapter.setItems(new ArrayList<>());
                showError(getText(R.string.common_permission_denied_external_storage).toString());
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The picker's state is restored before the base class restores the rest. onCreate has
        // already created the picker by this point.
        imagePicker.restoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The picker's state is written into the same bundle, so restoreInstanceState can bring it
        // back if the activity is recreated.
        imagePicker.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void selectImage(Image item) {
        // Modes 2002 and 3001 pass the local path to the picker. Mode 5000 navigates with the path
        // and a null URL, the reverse of the Flickr screen's call.
        int pickerMode = getPickerMode();
        if (pickerMode == 2002) {
            imagePicker.handleCapturedImagePath(pickerMode, item.getPath());
        } else if (pickerMode == 5000) {
            ExpenseDetailsNavigator.navigateWithImage(this, getPickerMode(), item.getPath(), null);
        } else if (pickerMode == 3001) {
            imagePicker.handleCapturedImagePath(pickerMode, item.getPath());
        }
    }
}
