/*
 * Shows each button style as a row-wide preview, painting the same drawable on every pin button
 * slot of the row over a shared background image. A row's selection indicator first follows the
 * style id saved under "pin_lock_button_style". After the first tap it follows the tapped position
 * instead. A tap reports the position to the listener, stores it and rebinds every row, so exactly
 * one indicator moves to the tapped row.
 */
package com.mellefen.voicelockcustom.Adapter_pack;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

import java.util.ArrayList;
import java.util.List;

public class PinLockStyleAdapter extends RecyclerView.Adapter<PinLockStyleAdapter.PinStyleViewHolder> {
    private final Context context;
    /**
     * Drawable resource ids, one per row; the same ids are what the saved preference is compared
     * against, so the stored value must be one of these ids for any row to show as selected.
     */
    private final Integer[] styles;
    private final PinStyleClickListener listener;
    /**
     * -1 means nothing has been tapped since this adapter was built, which makes binding fall back
     * to the stored preference; any other value is a position in styles.
     */
    private int selectedPosition = -1;
    private final PreferenceHelper preferences;

    public PinLockStyleAdapter(Context context, Integer[] styles, PinStyleClickListener listener) {
        this.context = context;
        this.styles = styles;
        this.listener = listener;
        this.preferences = PreferenceHelper.getInstance(context);
    }

    @NonNull
    @Override
    public PinStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PinStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_pin_style, parent, false));
    }

    @Override
    public int getItemCount() {
        return styles.length;
    }

    @Override
    public void onBindViewHolder(@NonNull PinStyleViewHolder holder, final int position) {
        Log.d("RecyclerViewLoadItem", "onBindViewHolder: " + position);

        // Set button styles
        for (int i = 0; i < holder.pinButtons.size(); i++) {
            if (holder.pinButtons.get(i) != null) {
                holder.pinButtons.get(i).setImageResource(styles[position]);
            }
        }

        // Set selection indicator
        if (selectedPosition == -1) {
            // Falls back to styles[0] when nothing is saved, so with no preference the first row
            // shows as selected; styles is only read here while a row is being bound, so an empty
            // array never reaches this line.
            int current = preferences.getInt("pin_lock_button_style", styles[0]);
            holder.selectedIndicator.setVisibility(current == styles[position] ? View.VISIBLE : View.GONE);
        } else {
            holder.selectedIndicator.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }

        // Load background
        holder.styleImage.setAlpha(0.9f);
        Glide.with(context).load(R.drawable.bg1).into(holder.styleImage);

        // Click listener
        holder.transparentView.setOnClickListener(v -> {
            // The listener runs before the position is stored and the rows are redrawn, so it sees
            // the old selection still on screen.
            listener.onStyleClick(position);
            selectedPosition = position;
            // A full rebind is used because both the old and new indicator rows must change, and
            // the old row's position is not kept.
            notifyDataSetChanged();
        });
    }

    public interface PinStyleClickListener {
        void onStyleClick(int position);
    }

    public class PinStyleViewHolder extends RecyclerView.ViewHolder {
        RecyclerView styleList;
        ConstraintLayout rootLayout;
        ConstraintLayout selectedIndicator;
        LinearLayout transparentView;
        ImageView selectedThemeImage;
        ImageView styleImage;
        /**
         * Filled in fixed order in the constructor; the index order only matters for which slots
         * are null, since all non-null slots get the same image.
         */
        private final List<ImageView> pinButtons = new ArrayList<>();

        public PinStyleViewHolder(@NonNull View itemView) {
            super(itemView);
            styleList = itemView.findViewById(R.id.recButtonStyle);
            rootLayout = itemView.findViewById(R.id.constraintRoot);
            transparentView = itemView.findViewById(R.id.transparnetView);
            selectedThemeImage = itemView.findViewById(R.id.ivSelectedTheme);
            styleImage = itemView.findViewById(R.id.ivStyle);
            selectedIndicator = itemView.findViewById(R.id.constraintSelectStyle);

            pinButtons.add(itemView.findViewById(R.id.btnPinStyle1));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle2));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle3));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle4));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle5));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle6));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle7));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle8));
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle9));
            pinButtons.add(null);
            pinButtons.add(itemView.findViewById(R.id.btnPinStyle10));
            pinButtons.add(null);
        }
    }
}
