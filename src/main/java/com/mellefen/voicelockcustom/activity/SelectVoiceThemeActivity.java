/*
 * Shows a three-column grid of themes and tracks their download state. loadThemes builds the list
 * from a cached JSON file under the category key; with no cache and a network connection it
 * fetches from the server, saves a trimmed copy through saveThemesFromJson and calls loadThemes
 * again to build the adapter from that copy. The download callbacks match items by
 * case-insensitive name, set the ThemeItem flags and update the row's view holder when one is laid
 * out. The instance registers itself on MyApplication in onCreate and unregisters in onDestroy.
 * The gallery menu item opens an image picker after an ad callback, and an OK result with request
 * code 203 opens the set-theme bottom sheet.
 */
package com.mellefen.voicelockcustom.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.norberia.AdsCalling.FullScreenAdsView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mellefen.voicelockcustom.Adapter_pack.Select_Theme_Adapter;
import com.mellefen.voicelockcustom.Appdata.dialog.SetThemeBottomSheet;
import com.mellefen.voicelockcustom.Appdata.model.ThemeItem;
import com.mellefen.voicelockcustom.Appdata.retrofit.APIClient;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.Appdata.utils.FileUtils;
import com.norberia.AdsCalling.GlobMastApp;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectVoiceThemeActivity extends AppCompatActivity {

    Bundle bundleState = new Bundle();
    public android.net.Uri imageUri;
    File tempGalleryFile;
    RecyclerView imagesRecycler;
    private Select_Theme_Adapter mSelectthemeadapter;

    public ArrayList<ThemeItem> themeList;
    RelativeLayout loadingLayout;
    private LinearLayout retryLayout;
    private Button retryButton;
    String lockBgId;
    /**
     * Key under which the theme JSON is read and written by FileUtils, so the fetch and the cache
     * always use the same file.
     */
    String themeCategory = "all_theme";
    private GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectvoicetheme_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stores this instance in a static field on MyApplication; onDestroy clears it.
        MyApplication.selectVoiceThemeActivity = SelectVoiceThemeActivity.this;

        // Order matters: initViews must run first because setupRecycler calls loadThemes, which
        // uses the loading and retry views, and setupClickListeners needs retryButton.
        initViews();
        setupRecycler();
        setupClickListeners();
    }

    private void initViews() {
        loadingLayout = findViewById(R.id.rl_loading_pager);
        imagesRecycler = findViewById(R.id.rvImages);
        retryLayout = findViewById(R.id.llRetry);
        retryButton = findViewById(R.id.btnRetry);
    }

    private void setupRecycler() {
        lockBgId = PreferenceHelper.getInstance(this).getString("lockbg", "8");
        imagesRecycler.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 3);
        // Rows whose view type is 1 or 3 take all 3 spans and fill a whole row; every other type
        // takes 1 span, so three such items share a row. The adapter field is read here, which
        // works once loadThemes has set an adapter, since layout runs only after that.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mSelectthemeadapter.getItemViewType(position);
                return (viewType == 1 || viewType == 3) ? 3 : 1;
            }
        });
        imagesRecycler.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) imagesRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        loadThemes();
        tempGalleryFile = new File(FileUtils.getAppDir(this), "tempGalleryImage.jpg");
    }

    /**
     * The list object is kept and refilled rather than replaced, but a new adapter is built on
     * each successful call. The retry button also calls this, so a retry first checks the cache
     * again before going to the network.
     */
    public void loadThemes() {
        String themesJson = FileUtils.readData(SelectVoiceThemeActivity.this, themeCategory);
        if (themesJson != null) {
            if (themeList == null) {
                themeList = new ArrayList<>();
            }
            if (themeList.size() > 0) {
                themeList.clear();
            }
            // A cache hit marks each item as downloaded or not before the adapter first binds, so
            // rows start in the right state.
            Log.e("curTimeStamp", "else");
            themeList.addAll(FileUtils.parseThemeList(themesJson, SelectVoiceThemeActivity.this));
            updateDownloadedStatus();
            loadingLayout.setVisibility(View.GONE);

            mSelectthemeadapter = new Select_Theme_Adapter(SelectVoiceThemeActivity.this, themeList);
            imagesRecycler.setAdapter(mSelectthemeadapter);

        } else {
            // Without a cache, one of two outcomes shows: the loading view while a fetch runs, or
            // the retry view when offline.
            if (GlobMastApp.hasNetwork()) {
                retryLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                fetchThemesFromServer();
            } else {
                retryLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    private void fetchThemesFromServer() {
        Log.d("TagTest", themeCategory);
        APIClient.ApiInterface apiService = APIClient.getClient().create(APIClient.ApiInterface.class);
        Call<JsonObject> call = apiService.getSubFrameList("287", "1");
        // The Retrofit callbacks are delivered on the main thread on Android, which is why they
        // can change view visibility directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("Test", "onFailure");
                Log.e("RetrofitResponce", "Error :  " + t.getMessage());
                retryLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Test", "onResponse");
                Log.e("RetrofitResponce", "" + response.body());
                if (response.isSuccessful()) {
                    Log.e("Test", "onResponse Successful");
                    try {
                        // The Gson JsonObject is serialized to text and parsed again into an
                        // org.json object for saveThemesFromJson. A null body serializes to
                        // "null", which JSONObject rejects with a JSONException, so that case ends
                        // on the retry view.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        PreferenceHelper.getInstance(SelectVoiceThemeActivity.this)
                                .putString("pref_last_load_time_theme", String.valueOf(System.currentTimeMillis()));
                        saveThemesFromJson(jsonObject);
                        // A successful save makes the next readData return the new list, so this
                        // call takes the cache branch and builds the adapter.
                        loadThemes(); // Reload from the saved list
                    } catch (JSONException e) {
                        Log.e("RetrofitResponce", "" + e.getMessage());
                        e.printStackTrace();
                        retryLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("Test", "onResponse Fali");
                    Toast.makeText(SelectVoiceThemeActivity.this, "Something went wrong try again later", Toast.LENGTH_LONG).show();
                    retryLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateDownloadedStatus() {
        for (int i = 0; i < themeList.size(); i++) {
            // The theme counts as downloaded exactly when the file at its path exists.
            themeList.get(i).setDownloaded(new File(themeList.get(i).getPath()).exists());
        }
    }

    /**
     * Scans the whole list, so every entry with a matching name is reset, including any that are
     * scrolled off screen. When a row has no laid-out view holder, only its model fields change.
     */
    public void onDownloadStart(String themeFileName) {
        Log.d("BF", "onProgress() called AnimFileName = " + themeFileName);
        if (gridLayoutManager != null && mSelectthemeadapter != null) {
            for (int i = 0; i < themeList.size(); i++) {
                if (i <= themeList.size() - 1) {
                    if (themeList.get(i).getName().equalsIgnoreCase(themeFileName)) {
                        themeList.get(i).setDownloading(true);
                        themeList.get(i).setDownloaded(false);
                        themeList.get(i).setProgress(0);
                        Select_Theme_Adapter.SelectThemeViewHolder holder =
                                (Select_Theme_Adapter.SelectThemeViewHolder) imagesRecycler.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            holder.progressView.setVisibility(View.VISIBLE);
                            holder.progressView.setProgress(0.0f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other download callbacks, only positions between the first and last visible item
     * are checked. For example, with items 6 to 14 on screen, an item at position 20 keeps its old
     * progress value until a later call finds it visible. Both lookups return -1 when nothing is
     * laid out, and then nothing is updated.
     */
    public void updateDownloadProgress(String themeFileName, float downloadProgress) {
        if (gridLayoutManager != null && mSelectthemeadapter != null) {
            int visiblePos = gridLayoutManager.findFirstVisibleItemPosition();
            int endPos = gridLayoutManager.findLastVisibleItemPosition();
            if (visiblePos != -1 && endPos != -1) {
                if (imagesRecycler == null) {
                    return;
                }
                for (int i = visiblePos; i <= endPos; i++) {
                    // Guards against a visible range that runs past the list, for example when the
                    // adapter holds more rows than themeList.
                    if (i <= themeList.size() - 1) {
                        if (themeList.get(i).getName().equalsIgnoreCase(themeFileName)) {
                            themeList.get(i).setDownloading(true);
                            themeList.get(i).setDownloaded(false);
                            // The progress is stored truncated to an int; 42.9 is stored as 42.
                            // onDownloadStart resets it to 0.
                            themeList.get(i).setProgress((int) downloadProgress);
                            Select_Theme_Adapter.SelectThemeViewHolder holder =
                                    (Select_Theme_Adapter.SelectThemeViewHolder) imagesRecycler.findViewHolderForAdapterPosition(i);
                            if (holder != null) {
                                // The download icon is hidden while the progress view is shown, so
                                // the two never appear together for a row updated here.
                                holder.downloadIcon.setVisibility(View.GONE);
                                holder.progressView.setVisibility(View.VISIBLE);
                                holder.progressView.setProgress((int) downloadProgress);
                            }
                        }
                    }
                }
            }
        }
    }

    public void showActionSheet(String themeFileName, Uri selecteduri) {
        SetThemeBottomSheet.newInstance(themeFileName, selecteduri).show(getSupportFragmentManager(), "ExitBottomSheet");
    }


    /**
     * Keeps only thumbnail_img, Img_name and Img_full_url from each entry. An entry that lacks one
     * of them is skipped, and the others are still written.
     */
    public void saveThemesFromJson(JSONObject jsonObject) {
        try {
            // getJSONArray throws when "data" is missing or not an array; the catch below then
            // skips the write, leaving the previous cache file as it was. With three entries where
            // one lacks Img_full_url, an array of two objects is written.
            JSONArray dataArray = jsonObject.getJSONArray("data");
            JSONArray thumbArray = new JSONArray();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject objectInArray = dataArray.getJSONObject(i);
                if (!objectInArray.has("thumbnail_img") || !objectInArray.has("Img_name") || !objectInArray.has("Img_full_url")) {
                    continue;
                }
                String thumbnail_img = objectInArray.getString("thumbnail_img");
                String img_name = objectInArray.getString("Img_name");
                String img_full = objectInArray.getString("Img_full_url");

                JSONObject newobj = new JSONObject();
                newobj.put("thumbnail_img", thumbnail_img);
                newobj.put("Img_name", img_name);
                newobj.put("Img_full_url", img_full);

                thumbArray.put(newobj);
            }
            // The written array holds only the three kept keys, and loadThemes reads it back
            // through parseThemeList.
            FileUtils.writeData(this, thumbArray.toString(), themeCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every matching item as downloaded and hides both the progress view and the download
     * icon of any laid-out row.
     */
    public void onDownloadComplete(String themeFileName) {
        if (gridLayoutManager == null || mSelectthemeadapter == null) {
            return;
        }
        if (imagesRecycler == null) {
            return;
        }

        for (int i = 0; i < themeList.size(); i++) {
            if (i <= themeList.size() - 1) {
                if (themeList.get(i).getName().equalsIgnoreCase(themeFileName)) {
                    themeList.get(i).setDownloading(false);
                    themeList.get(i).setDownloaded(true);
                    Select_Theme_Adapter.SelectThemeViewHolder holder =
                            (Select_Theme_Adapter.SelectThemeViewHolder) imagesRecycler.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns matching items to the not-downloaded state and shows the download icon again, so the
     * user can start the download anew.
     */
    public void resetDownloadState(String themeFileName) {
        if (gridLayoutManager == null || mSelectthemeadapter == null) {
            return;
        }
        if (imagesRecycler == null) {
            return;
        }

        for (int i = 0; i < themeList.size(); i++) {
            if (i <= themeList.size() - 1) {
                if (themeList.get(i).getName().equalsIgnoreCase(themeFileName)) {
                    themeList.get(i).setDownloading(false);
                    themeList.get(i).setDownloaded(false);
                    Select_Theme_Adapter.SelectThemeViewHolder holder =
                            (Select_Theme_Adapter.SelectThemeViewHolder) imagesRecycler.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void setupClickListeners() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadThemes();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with request code 203 is read through CropImage.getActivityResult, and its URI
        // is passed on together with the temporary gallery file path as the theme name.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                showActionSheet(tempGalleryFile.getPath(), resultUri);

            } else if (resultCode == 204) {
                result.getError();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.theme_menu, menu);

        // mutate gives this menu icon its own drawable state, so the white SRC_IN tint recolors
        // the icon's shape here without changing other users of the same drawable resource.
        MenuItem menuItem = menu.findItem(R.id.gallery);
        Drawable icon = menuItem.getIcon();
        icon.mutate().setColorFilter(
                getResources().getColor(R.color.white),
                PorterDuff.Mode.SRC_IN
        );
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Downloads report to this screen only while it exists.
        if (MyApplication.selectVoiceThemeActivity == this) {
            MyApplication.selectVoiceThemeActivity = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.gallery) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            // The picker is launched only inside the Ads_return callback, so it opens after the
            // full-screen ad step hands control back; its result arrives in onActivityResult with
            // request code 203.
            FullScreenAdsView.setFullscreenAds(this, new FullScreenAdsView.callbackFull() {
                @Override
                public void Ads_return() {
                    startActivityForResult(intent, 203);
                }
            });
        }
        // Returns the superclass result even when the gallery item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
