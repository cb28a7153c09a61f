/*
 * Lets the user search Flickr by text, shows the matching photos in a three-column staggered grid
 * and turns a tapped photo into a picked image. A submitted query builds a photos.search request,
 * which OkHttp runs on its own thread. The callback parses the JSON into FlickrPhoto items and
 * posts them to the UI thread, and any failure shows an error there. A tapped photo is either
 * passed as a URL to ExpenseDetailsNavigator (mode 5000) or downloaded to the cache and passed as
 * a file path to CameraImagePicker. The picker's listener returns a selected URI's path as this
 * activity's result and closes it.
 */
package com.lorbelio.weshare.ui.image;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.image.FlickrPhoto;
import com.lorbelio.weshare.ui.base.BaseTaskActivity;
import com.lorbelio.weshare.widget.recyclerview.GridSpacingDecoration;

import app.ui.CameraImagePicker;
import app.ui.ExpenseDetailsNavigator;
import app.ui.ImageResizer;
import app.ui.ToolbarAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageFlickrSearchActivity extends BaseTaskActivity {

    /**
     * The toolbar and grid fields are filled by ImageFlickrSearchActivity_ViewBinding.
     */
    protected Toolbar toolbar;
    protected RecyclerView imageRecyclerView;

    /** Adapter */
    private ImageSearchAdapter adapter;

    /** Menu */
    private SearchView searchView;

    /** Image picker */
    private CameraImagePicker imagePicker;

    private void searchFlickr(String name) {
        // Loading is shown first, and each outcome below calls showContent on the UI thread to
        // bring the grid back.
        showLoading();
        // The query text is encoded with Uri.encode, so "red car" is sent as red%20car. One page
        // of up to 30 results is requested, sorted by interestingness, with safe search on.
        String url = "?method=flickr.photos.search&license=1,2,3,7,9,10&format=json&nojsoncallback=1"
                + "&safe_search=1&tag_mode=all&sort=interestingness-desc&api_key=YOUR_FLICKR_API_KEY"
                + "&per_page=30&page=0&text=" + Uri.encode(name);
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        // The query string is appended straight to the base URL taken from a string resource, so
        // that resource must end where the "?" can follow.
        builder.url(getString(R.string.flickr_api_url) + url);
        // enqueue calls back on OkHttp's background threads, which is why every UI change below
        // goes through runOnUiThread.
        client.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                onSearchFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status outside 200 to 299 counts as a failed search.
                if (!response.isSuccessful()) {
                    onSearchFailed();
                } else {

                    List<FlickrPhoto> photos = new ArrayList<>();

                    try {
                        // The whole body is read as text. Malformed JSON, or a missing photos
                        // object or photo array, throws JSONException, which the catch below
                        // reports as a failed search.
                        JSONObject resp = new JSONObject(response.body().string());
                        JSONArray photoArray = resp.getJSONObject("photos").getJSONArray("photo");

                        // Each photo needs farm, id, secret, server and title. One missing key
                        // throws JSONException, which drops the whole response rather than just
                        // that photo.
                        for (int i = 0; i < photoArray.length(); i++) {
                            JSONObject object = (JSONObject) photoArray.get(i);
                            photos.add(new FlickrPhoto(
                                    object.getString("farm"),
                                    object.getString("id"),
                                    object.getString("secret"),
                                    object.getString("server"),
                                    object.getString("title")
                            ));
                        }

                        // The list is built entirely on the network thread and is only given to
                        // the adapter on the UI thread.
                        runOnUiThread(() -> {
                            showContent();
                            adapter.setItems(photos);

                            // An empty result shows the same message as a failed request: none found.
                            if (photos.isEmpty()) {
                                showError(getString(R.string.flickr_wrong_access_code));
                            }
                        });

                    } catch (JSONException e) {
                        onSearchFailed();
                    }
                }
            }
        });
    }

    /**
     * Called off the UI thread; leaves the loading view for the (empty) grid and the message.
     */
    private void onSearchFailed() {
        // This is called from the network callbacks and from the JSON catch block, so it posts to
        // the UI thread itself.
        runOnUiThread(() -> {
            showContent();
            showError(getString(R.string.flickr_wrong_access_code));
        });
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_image_flickr_search;
    }

    @Override
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_image_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        ToolbarAnimator.animateToolbar(toolbar);
    }

    /**
     * Returns 0 when the extra is absent; 0 is not 5000, so openPhoto takes the download branch.
     */
    protected int getPickerMode() {
        return getIntent().getIntExtra("DATA_IMAGE_PICKER_MODE", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the picker receives it as well.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start image picker
        imagePicker = new CameraImagePicker(this);
        imagePicker.setListener(new CameraImagePicker.ImagePickListener() {

            @Override
            public void onImageUriSelected(Uri imageUri) {
                Intent intent = new Intent();
                // The picked URI's path is returned under the cropped-image key, and the activity
                // closes.
                intent.putExtra("DATA_IMAGE_SELECTED_AND_CROPPED", imageUri.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onImagePathSelected(String imagePath) {
                showMessage(imagePath);
            }
        });

        // Setup adapter
        adapter = new ImageSearchAdapter(this);
        adapter.setOnItemClickListener((view, position) -> {
            // The position indexes the adapter's current items, so a click maps directly to the
            // photo shown in that cell.
            FlickrPhoto item = adapter.getItem(position);
            openPhoto(item);
        });

        // Setup toolbar
        setupToolbar();

        // Layout manager
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // This gap strategy lets the manager move items between the three spans to close gaps left
        // by items of different heights.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // Setup list
        imageRecyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_micro)));
        imageRecyclerView.setLayoutManager(manager);
        imageRecyclerView.setAdapter(adapter);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_search, menu);
        // setupSearchView reads this menu item's action view again and sets up its hint and
        // listener.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        setupSearchView(menu.findItem(R.id.action_search));
        return true;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_image_search;
    }

    @Override
    public void showContent() {
        super.showContent();
        // showLoading hides the grid with GONE and this brings it back, so every loading path must
        // end in showContent.
        imageRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        imageRecyclerView.setVisibility(View.GONE);
    }

    private void openPhoto(FlickrPhoto item) {
        int pickerMode = getPickerMode();
        // Mode 5000 skips the download and passes only the remote URL, with a null local path.
        // Every other mode, including the default 0, downloads the photo first.
        if (pickerMode == 5000) {
            ExpenseDetailsNavigator.navigateWithImage(this, pickerMode, null, item.getImageUrl());
        } else {
            showLoading();
            // The download runs on an I/O thread and the result is handled on the main thread. On
            // error, the grid is shown again along with a generic error.
            ImageResizer.downloadImageToCache(item.getImageUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> imagePicker.handleCapturedImagePath(pickerMode, uri.getPath()), throwable -> {
                    showContent();
                    showError(R.string.error_generic);
                });
        }
    }

    private void setupSearchView(MenuItem searchItem) {
        // A null item falls back to the searchView already stored; when both are null, nothing is
        // configured.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.flickr_searchbar_placeholder));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Leading and trailing spaces are trimmed before the search. Returning false
                    // also lets the SearchView run its default submit action.
                    searchFlickr(query.trim());
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone never starts a search; only submitting does.
                    return false;
                }
            });
            // Integer.MAX_VALUE lets the search field take the toolbar's full width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // The field is expanded at once, so the search box is already open when the menu
            // appears.
            searchView.onActionViewExpanded();
        }
    }
}
