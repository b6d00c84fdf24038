/*
 * Shows a list of TV channels in one grid layout, with one holder type for every position. bind
 * draws the like count and heart, a background chosen by the channel's selected flag, and the
 * illustration. It wires three taps (the tile, the heart, the programme button) to
 * TvChannelListener with the holder's adapter position at tap time. The adapter keeps the given
 * list as is, so changes to it show only after the caller notifies the adapter.
 */
package crtv.crtvnews.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.TvChannel;
import crtv.crtvnews.utilis.AppUtils;

import java.util.List;

public class TVAdapter extends RecyclerView.Adapter<TVAdapter.ViewHolder> {
    private final List<TvChannel> channels;
    private final TvChannelListener listener;

    public TVAdapter(List<TvChannel> channels, TvChannelListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context rather than the parent's, while parent still
        // supplies layout parameters without the view being attached.
        return new ViewHolder(LayoutInflater.from(AfrimoovApp.getInstance())
                .inflate(R.layout.tv_grid_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in; no extra rows such as ads or load-more are added.
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(channels.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.favoriteIcon)
        TextView favoriteIcon;
        @BindView(R.id.illustration)
        ImageView illustration;
        @BindView(R.id.programme)
        Button programme;
        @BindView(R.id.itemView)
        RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void onItemClick(TvChannel channel,View view) {
            listener.onItemClick(channel, getAdapterPosition());
        }

        private void onFavoriteClick(TvChannel channel, View view) {
            // Sends UNLIKE for a liked channel and LIKE otherwise; the heart redraws only on the
            // next bind.
            listener.onFavoriteClick(channel, getAdapterPosition(),
                    channel.isLiked() ? "UNLIKE" : "LIKE"
            );
        }

        private void onProgrammeClick(TvChannel channel, View view) {
            listener.onProgrammeClick(channel, getAdapterPosition());
        }

        void bind(TvChannel channel) {
            favoriteIcon.setText(AppUtils.formatCount(channel.getLikes()));

            favoriteIcon.setCompoundDrawablesWithIntrinsicBounds(0,
                    channel.isLiked() ? R.drawable.ic_baseline_favorite_red_24 :
                            R.drawable.ic_baseline_favorite_border_gray_24, 0, 0);
            // A selected channel gets the selected background and any other the normal one; the
            // flag is read only at bind.
            itemLayout.setBackground(ResourcesCompat.getDrawable(AfrimoovApp.getInstance().getResources(), channel.isSelected() ?
                            R.drawable.tv_item_layout_selected_bg : R.drawable.tv_item_layout_normal_bg,
                    null));
            // Premium users see the fixed app image; others load the channel illustration with
            // that image as a placeholder.
            if (!AppUtils.isPremium) {
                Picasso.get()
                        .load(channel.getIllustration())
                        .placeholder(R.drawable.camertoday_1024x1024)
                        .into(illustration);
            } else {
                Picasso.get()
                        .load(R.drawable.camertoday_1024x1024)
                        .into(illustration);
            }

            // Listeners are reset on each bind, so a recycled holder reports the channel it now
            // shows.
            itemLayout.setOnClickListener(v -> onItemClick(channel, v));
            favoriteIcon.setOnClickListener(v -> onFavoriteClick(channel, v));
            programme.setOnClickListener(v -> onProgrammeClick(channel, v));
        }
    }

    public interface TvChannelListener {
        void onItemClick(TvChannel item, int position);

        void onProgrammeClick(TvChannel item, int position);

        void onFavoriteClick(TvChannel item, int position, String type);
    }
}
