/*
 * Shows each recipe as a row with its title and a favourite icon, binding rows from a list of
 * ItemDetails that it keeps rather than copies. Tapping the icon flips the item's favourite flag
 * both in memory and in the database, through a DataBaseHelper that each row holder creates, so a
 * later rebind of that item shows the new icon. Tapping the row opens ItemDetailActivity with the
 * item's id and the list mode the adapter was built with.
 */
package com.belvetix.dessertFrozenRecipe.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetix.dessertFrozenRecipe.ItemDetailActivity;
import com.belvetix.dessertFrozenRecipe.R;
import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelper;
import com.belvetix.dessertFrozenRecipe.interfaces.Extras;
import com.belvetix.dessertFrozenRecipe.models.ItemDetails;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    Context context;
    /**
     * The list passed in by the caller; rows read it by position, and favourite toggles change its
     * items in place.
     */
    private final ArrayList<ItemDetails> items;
    private final OnItemClickListener listener = null;
    private int mSelection;

    DisplayMetrics metrics = new DisplayMetrics();
    private int lastPosition = -1;

    public interface OnItemClickListener {
        public void onItemClick(ItemDetails item);
    }

    /**
     * selection goes unchanged to the detail screen under Extras.SELECTION, so it should be
     * Extras.ALL_LIST or Extras.FAVOURITE_LIST.
     */
    public ItemAdapter(Context context, ArrayList<ItemDetails> items, int selection) {
        this.context = context;
        this.items = items;
        this.mSelection = selection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout's params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private LinearLayout ll_favourite;
       
        final DataBaseHelper db = new DataBaseHelper(context);

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.ivFavorite);
            ll_favourite = itemView.findViewById(R.id.llFavoriteClcik);
        }

        public void bind(final ItemDetails item, final OnItemClickListener listener) {

            // Each bind sets the icon from the model, because a recycled holder may still show the
            // previous item's icon.
            if (item.isFavorite()) {
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            } else {
                image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
            }

            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The icon, the model and the stored row change together so the list and
                    // database agree; e.g. a favourite item becomes not favourite, and its row
                    // gets isfavourite "0".
                    if (item.isFavorite()) {
                        image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
                        item.setFavorite(false);

                        db.updateFavourite(item.getId(), false);
                    } else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);
                    }


                }
            });

            name.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    // Needed when context is not an Activity, since starting an activity from
                    // another kind of context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Extras.DATA, item.getId());
                    intent.putExtra(Extras.SELECTION, mSelection);
                    context.startActivity(intent);


                }
            });
        }
    }
}
