/*
 * Binds a list of themes to thumbnail rows and shows each row's download state: ring with progress
 * while downloading, nothing once downloaded, a download icon otherwise. Tapping a row calls the
 * full-screen ad helper first and acts only in its Ads_return callback. A downloaded theme opens
 * the set-theme bottom sheet with its file path; any other theme starts a ThemeDownloader when no
 * download is flagged in MyApplication and a network exists, else a toast explains why not.
 * Progress shown on rebind comes from the same ThemeItem object that the downloader is given.
 */
package com.mellefen.voicelockcustom.Adapter_pack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norberia.AdsCalling.FullScreenAdsView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eralp.circleprogressview.CircleProgressView;
import com.mellefen.voicelockcustom.Appdata.download.ThemeDownloader;
import com.mellefen.voicelockcustom.Appdata.dialog.SetThemeBottomSheet;
import com.mellefen.voicelockcustom.Appdata.model.ThemeItem;
import com.norberia.AdsCalling.GlobMastApp;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.activity.MyApplication;

import java.util.List;
import java.util.Random;

public class Voice_Theme_Adapter extends RecyclerView.Adapter<Voice_Theme_Adapter.VoiceThemeViewHolder> {
    private final Bundle extras;
    private final Context context;
    private final List<ThemeItem> themes;
    private final ColorDrawable[] placeholderColors = {
            new ColorDrawable(Color.parseColor("#9ACCCD")),
            new ColorDrawable(Color.parseColor("#8FD8A0")),
            new ColorDrawable(Color.parseColor("#CBD890")),
            new ColorDrawable(Color.parseColor("#DACC8F")),
            new ColorDrawable(Color.parseColor("#D9A790")),
            new ColorDrawable(Color.parseColor("#D18FD9")),
            new ColorDrawable(Color.parseColor("#FF6772")),
            new ColorDrawable(Color.parseColor("#DDFB5C"))
    };

    public Voice_Theme_Adapter(Context context, List<ThemeItem> themes) {
        this.extras = new Bundle();
        this.context = context;
        this.themes = themes;
    }

    @NonNull
    @Override
    public VoiceThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_home_theme_category_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceThemeViewHolder themeHolder, final int position) {
        ThemeItem theme = themes.get(position);
        
        // Downloading takes precedence over downloaded, so if both flags are true the ring and its
        // progress value are shown.
        if (theme.isDownloading()) {
            themeHolder.progressView.setVisibility(View.VISIBLE);
            themeHolder.downloadIcon.setVisibility(View.GONE);
            themeHolder.progressView.setProgress(theme.getProgress());
        } else if (theme.isDownloaded()) {
            themeHolder.progressView.setVisibility(View.GONE);
            themeHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            themeHolder.progressView.setVisibility(View.GONE);
            themeHolder.downloadIcon.setVisibility(View.VISIBLE);
        }

        // Placeholder colour is drawn afresh on each bind and stays visible until the thumbnail
        // loads.
        Glide.with(context)
                .load(theme.getThumbnail())
                .apply(new RequestOptions().placeholder(randomPlaceholder()))
                .into(themeHolder.frameImage);

        themeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only triggers the ad helper; all state checks happen later in
                // Ads_return, against the ThemeItem captured for this row.
                FullScreenAdsView.setFullscreenAds(context, new FullScreenAdsView.callbackFull() {
                    @Override
                    public void Ads_return() {
                        // Only a theme whose file is complete opens the bottom sheet. A row whose
                        // download is running gets the wait message below.
                        if (!theme.isDownloaded()) {
                            String message;
                            // While MyApplication.isThemeDownloading is true, a download is taken as
                            // running and a new one is refused with a message.
                            if (MyApplication.isThemeDownloading) {
                                message = "Please wait while downloading complete";
                            } else if (GlobMastApp.hasNetwork()) {
                                // The ring is reset to zero and shown at once so the row reflects
                                // the started download before the downloader's first progress
                                // update.
                                themeHolder.downloadIcon.setVisibility(View.GONE);
                                themeHolder.progressView.setVisibility(View.VISIBLE);
                                themeHolder.progressView.setProgress(0.0f);
                                // Set before the downloader is built, so any tap on another row
                                // from now on gets the wait message instead of a second download.
                                MyApplication.isThemeDownloading = true;
                                new ThemeDownloader(theme, context);
                                return;
                            } else {
                                // Shown when no download is flagged but no network is available;
                                // nothing in the row changes.
                                message = context.getResources().getString(R.string.internet_not);
                            }
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } else {
                            showBottomSheet(theme.getPath());
                        }
                    }
                });
            }
        });
    }

    public void showBottomSheet(String path) {
        // Needs the context to be an AppCompatActivity for its fragment manager, or this cast
        // throws when a downloaded theme is tapped.
        SetThemeBottomSheet.newInstance(path, null).show(((AppCompatActivity) context).getSupportFragmentManager(), "ExitBottomSheet");
    }

    public ColorDrawable randomPlaceholder() {
        // A new Random per call picks uniformly from the eight colours, for example nextInt(8)
        // returning 0 gives the first colour in the array.
        Random random = new Random();
        return placeholderColors[random.nextInt(placeholderColors.length)];
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the three views found
     * once per inflated row.
     */
    public static class VoiceThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;
        public ImageView downloadIcon;
        public CircleProgressView progressView;

        public VoiceThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.ivThemeFrame);
            downloadIcon = itemView.findViewById(R.id.ivDownLoad);
            progressView = itemView.findViewById(R.id.downloadProgress);
        }
    }
}
