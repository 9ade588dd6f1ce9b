/*
 * Generic single-layout RecyclerView adapter. Every row is inflated from the one layout id given
 * to the constructor, and subclasses fill each row in convert. One optional listener receives row
 * clicks, with the adapter position as it is at click time.
 */
package com.ixvera.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder> {
    private final int layoutId;
    /**
     * The adapter owns this list, and addNewData copies into it rather than keeping the caller's
     * list, so later changes to that list are not seen.
     */
    protected final List<T> data = new ArrayList<>();
    private OnItemClickListener listener;

    protected BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Replaces all rows and redraws the whole list. An empty list clears it; a null list throws
     * from addAll after the old rows have already been cleared.
     */
    public void addNewData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract void convert(Holder holder, T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not when the row was bound, so a
                // row shifted by later changes reports its current index; it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }

        /**
         * Returns this so several calls can be chained; the id must name a TextView in the row, or
         * the lookup or the cast fails.
         */
        public Holder setText(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
            return this;
        }
    }
}
