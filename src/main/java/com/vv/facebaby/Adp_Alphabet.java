/*
 * Adapter for a horizontal list of strings with a single highlighted selection. Position 0 is
 * inflated from its own "first" layout and drawables, and every other position uses the alphabet
 * layout. A tap tells the listener first, then moves selectedPosition and rebinds every row, so
 * exactly one row shows the selected style. setSelectedAlphabet lets a caller select a row by its
 * value, falling back to position 0 when the value is not in the list.
 */
package com.vv.facebaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Adp_Alphabet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the only rule
     * is that they differ.
     */
    private static final int TYPE_TRENDING = 0;
    private static final int TYPE_ALPHABET = 1;
    List<String> alphaList;

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * something else is chosen.
     */
    public int selectedPosition = 0;
    Context context;
    private final OnItemClickListener listener;


    public Adp_Alphabet(List<String> alphaList,Context context, OnItemClickListener listener) {
        this.alphaList = alphaList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * indexOf finds the first matching string. Example: for the list ["Trending","A","B"],
     * selecting "B" gives 2, while "Z" gives -1 and falls back to 0.
     */
    public void setSelectedAlphabet(String selectedAlpha) {
        int pos = alphaList.indexOf(selectedAlpha);
        if (pos >= 0) {
            selectedPosition = pos;
        } else {
            selectedPosition = 0; // default to the first item if not found
        }
        // Rebinds all rows, because both the old and the new selected row need their style
        // changed.
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(List<String> alphaList, int position);
    }



    @Override
    public int getItemViewType(int position) {

        // The type depends only on position, so whatever string sits at index 0 always gets the
        // first-item layout.
        if (position == 0) {
            return TYPE_TRENDING;
        } else {
            return TYPE_ALPHABET;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TRENDING) {
            View view_trending = inflater.inflate(R.layout.item_alphabet_first, parent, false);
            return new TrendingViewHolder(view_trending);
        } else {
            View view_alphabet = inflater.inflate(R.layout.item_alphabet, parent, false);
            return new ViewHolder(view_alphabet);
        }
    }

    /**
     * Holder for the position-0 layout, whose view ids differ from those in the alphabet layout.
     */
    class TrendingViewHolder extends RecyclerView.ViewHolder {

        TextView tv_alphabet_first;
        ConstraintLayout cl_main_first;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            tv_alphabet_first = itemView.findViewById(R.id.tv_alphabet_first);
            cl_main_first = itemView.findViewById(R.id.cl_main_first);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_alphabet;
        ConstraintLayout cl_main;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_alphabet = itemView.findViewById(R.id.tv_alphabet);
            cl_main = itemView.findViewById(R.id.cl_main);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The holder's class, not the position, chooses which branch binds the row; this matches
        // the type from getItemViewType.
        if (holder instanceof TrendingViewHolder) {
            // Bind for trending
            TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
            trendingViewHolder.tv_alphabet_first.setText(alphaList.get(position));
            // Every bind sets both the background and the text colour, so a recycled view never
            // keeps the style from its previous row.
            if (position == selectedPosition) {
                trendingViewHolder.cl_main_first.setBackground(context.getResources().getDrawable(R.drawable.bg_alphabet_first_selected));
                trendingViewHolder.tv_alphabet_first.setTextColor(context.getResources().getColor(R.color.sel_text));
            } else {
                trendingViewHolder.cl_main_first.setBackground(context.getResources().getDrawable(R.drawable.bg_alphabet_first_deselected));
                trendingViewHolder.tv_alphabet_first.setTextColor(context.getResources().getColor(R.color.white));
            }
            trendingViewHolder.cl_main_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before selectedPosition changes, so during the callback
                    // this adapter still reports the old selection.
                    listener.onItemClick(alphaList, position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });

        } else if (holder instanceof ViewHolder ) {
            // Bind for alphabet
            ViewHolder alphaViewHolder = (Adp_Alphabet.ViewHolder) holder;
            alphaViewHolder.tv_alphabet.setText(alphaList.get(position));
            if (position == selectedPosition) {
                alphaViewHolder.cl_main.setBackground(context.getResources().getDrawable(R.drawable.bg_select_alpha));
                alphaViewHolder.tv_alphabet.setTextColor(context.getResources().getColor(R.color.sel_text));
            } else {
                alphaViewHolder.cl_main.setBackground(context.getResources().getDrawable(R.drawable.bg_unselect_alpha));
                alphaViewHolder.tv_alphabet.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Same selection handling as the first row, using the alphabet drawables. The position
            // is captured at bind time and is only refreshed by the full rebind that follows.
            alphaViewHolder.cl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(alphaList, position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return alphaList.size();
    }

}
