/*
 * Binds each FavouriteItem of a shared list to a row with its title and a CheckBox. The box's
 * checked state comes from whether FavouriteDatabase holds that item's file name. Tapping the box
 * writes the change at once: checked adds the item, unchecked removes it, so the database holds
 * the favourite state, not the list. A tap elsewhere on the row goes to the listener, which gets
 * the whole list and the row's position; with no listener set, the tap does nothing. The list is
 * kept by reference, so a caller that changes it calls refresh to rebind every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvriVex.minecraft.DragonMaid.R;

import java.util.List;

import database.FavouriteDatabase;
import models.FavouriteItem;

/**
 * Rows of mods, each with its title and a favourite toggle that saves it to, or removes it from,
 * the database. Used by the mods list and the favourites screen.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, List<FavouriteItem> model, int pos);
    }

    private final Context context;
    private final List<FavouriteItem> items;
    private final FavouriteDatabase database;
    private OnItemClickListener listener;

    public FavouriteAdapter(Context context, List<FavouriteItem> items, FavouriteDatabase database) {
        this.context = context;
        this.items = items;
        this.database = database;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_favourite, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FavouriteItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // The state is read from the database on every bind, so a recycled row shows its new
        // item's state.
        holder.favourite.setChecked(database.contains(item));
        // CheckBox toggles itself before running the click listener, so isChecked here is already
        // the new state.
        holder.favourite.setOnClickListener(v -> {
            if (holder.favourite.isChecked()) database.add(item);
            else database.remove(item);
        });
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from position, since the row may
            // have moved since it was bound.
            if (listener != null) listener.onItemClick(v, items, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox favourite;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            favourite = view.findViewById(R.id.favourite);
        }
    }
}
