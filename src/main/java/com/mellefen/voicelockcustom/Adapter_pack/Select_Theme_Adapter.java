/*
 * Lists downloadable themes as thumbnails, showing a progress ring, a download icon or neither
 * depending on each item's download state. A tap first goes through a full-screen ad call, and the
 * real action runs in its Ads_return callback. A downloaded theme opens the set-theme bottom sheet
 * with its path. Otherwise a download starts, but only when no other download is flagged in
 * MyApplication and a network is available; a toast explains a refusal. The ThemeItem object is
 * shared with ThemeDownloader, whose progress and state the bind step reads back on later rebinds.
 */
package com.mellefen.voicelockcustom.Adapter_pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

public class Select_Theme_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Eight fixed colours used as thumbnail placeholders while Glide loads the real image.
     */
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
    Context context;
    List<ThemeItem> themes;
    private final Activity activity;

    public Select_Theme_Adapter(Context context, List<ThemeItem> themes) {
        this.context = context;
        this.themes = themes;
        // The context must be an Activity, or this cast throws when the adapter is built;
        // showBottomSheet further needs it to be an AppCompatActivity.
        this.activity = (Activity) context;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SelectThemeViewHolder themeHolder = (SelectThemeViewHolder) holder;
        final ThemeItem theme = themes.get(position);
        
        // Downloading is checked before downloaded, so an item with both flags set shows the
        // progress ring.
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
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is opened or downloaded until the ad helper calls Ads_return, so every
                // tap path below depends on that callback being delivered.
                FullScreenAdsView.setFullscreenAds(context, new FullScreenAdsView.callbackFull() {
                    @Override
                    public void Ads_return() {
                        // The state is read from the shared ThemeItem when the callback runs, not
                        // when the row was bound, so a download that finished in between opens the
                        // sheet.
                        if (theme.isDownloaded()) {
                            showBottomSheet(theme.getPath(), null);
                            return;
                        }
                        
                        String message;
                        // MyApplication.isThemeDownloading is set just before a download starts,
                        // and while it is true, taps on any other undownloaded theme only show a
                        // wait message, so only one download starts at a time from this adapter.
                        if (MyApplication.isThemeDownloading) {
                            message = "Please wait while downloading complete";
                        } else if (GlobMastApp.hasNetwork()) {
                            // The row switches to a ring at zero right away, before the downloader
                            // reports any progress, so the tap shows feedback at once.
                            themeHolder.downloadIcon.setVisibility(View.GONE);
                            themeHolder.progressView.setVisibility(View.VISIBLE);
                            themeHolder.progressView.setProgress(0.0f);
                            // The flag is set before the downloader is created so that a second
                            // tap arriving meanwhile already gets the wait message.
                            MyApplication.isThemeDownloading = true;
                            new ThemeDownloader(theme, context);
                            return;
                        } else {
                            message = context.getResources().getString(R.string.internet_not);
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // A placeholder colour is picked on every bind, so a row that is rebound before its
        // thumbnail is cached can flash a different colour.
        Glide.with(context)
                .load(themes.get(position).getThumbnail())
                .apply(new RequestOptions().placeholder(randomPlaceholder()))
                .into(themeHolder.frameImage);
    }

    public void showBottomSheet(String path, Uri uri) {
        // No Uri is passed from this adapter's tap path; the sheet gets only the downloaded
        // theme's path.
        SetThemeBottomSheet.newInstance(path, uri).show(((AppCompatActivity) context).getSupportFragmentManager(), "ExitBottomSheet");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_horizontal_category_list, viewGroup, false);
        return new SelectThemeViewHolder(v);
    }

    public ColorDrawable randomPlaceholder() {
        // Returns one of the eight colours with equal chance, for example index 3 gives the fourth
        // colour in the array.
        Random random = new Random();
        return placeholderColors[random.nextInt(placeholderColors.length)];
    }

    public class SelectThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;
        public ImageView downloadIcon;
        public CircleProgressView progressView;

        public SelectThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.ivHorizontalFrame);
            downloadIcon = itemView.findViewById(R.id.ivDownLoad);
            progressView = itemView.findViewById(R.id.downloadProgress);
        }
    }
}
