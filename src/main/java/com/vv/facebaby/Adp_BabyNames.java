/*
 * Adapter that shows BabyNameModel entries as rows with name, meaning and origin. The gender
 * string picks the row's background colour and icon. Taps are passed to the listener together with
 * the whole list and the row index, unless setClickable(false) has turned them off. updateData
 * swaps in a new list and rebinds every row.
 */
package com.vv.facebaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vv.facebaby.ViewModel.BabyNameModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class Adp_BabyNames extends RecyclerView.Adapter<Adp_BabyNames.ViewHolder> {
    ArrayList<BabyNameModel> babydata;
    Context context;
    /**
     * Read when a tap happens, not at bind time, so changing it takes effect without rebinding.
     */
    private boolean isClickable = true;
    private final OnItemClickListener listener;

    public Adp_BabyNames(ArrayList<BabyNameModel> babydata, Context context, OnItemClickListener listener) {
        this.babydata = babydata;
        this.context = context;
        this.listener = listener;
    }
    public void setClickable(boolean clickable) {
        this.isClickable = clickable;
    }
    public interface OnItemClickListener {
        void onItemClick(ArrayList<BabyNameModel> babyList, int position);
    }

    @NonNull
    @Override
    public Adp_BabyNames.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_name, parent, false);
        // Runs for each newly created holder; nothing else in this adapter reads preferences.
        PreferenceManager.init(context);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_gender;
        TextView tv_babyName, tv_meaning, tv_origin;
        ConstraintLayout cl_baby_name_main, cl_origin, cl_meaning;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_gender = itemView.findViewById(R.id.iv_gender);
            tv_babyName = itemView.findViewById(R.id.tv_babyName);
            tv_meaning = itemView.findViewById(R.id.tv_meaning);
            tv_origin = itemView.findViewById(R.id.tv_origin);
            cl_baby_name_main = itemView.findViewById(R.id.cl_baby_name_main);
            cl_origin = itemView.findViewById(R.id.cl_origin);
            cl_meaning = itemView.findViewById(R.id.cl_meaning);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Adp_BabyNames.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        BabyNameModel babyData = babydata.get(position);
        holder.tv_babyName.setText(babyData.getBaby_name());
        holder.tv_meaning.setText(babyData.getMeaning());
        holder.tv_origin.setText(babyData.getOrigin());

        // Only the exact strings "Boys" and "Girls" set a style. Rows with any other value keep
        // the colour and icon their recycled view had before.
        if (babyData.getGender().equals("Boys")) {
            holder.cl_baby_name_main.setBackgroundColor(context.getResources().getColor(R.color.checkbaby_father_stroke));
            holder.iv_gender.setImageResource(R.drawable.boy_white);
        } else if (babyData.getGender().equals("Girls")) {
            holder.cl_baby_name_main.setBackgroundColor(context.getResources().getColor(R.color.checkbaby_mother_stroke));
            holder.iv_gender.setImageResource(R.drawable.female_icon);
        }

        // The meaning and origin containers are always hidden while their text views are kept
        // visible.
        holder.cl_meaning.setVisibility(View.GONE);
        holder.cl_origin.setVisibility(View.GONE);
        holder.tv_meaning.setVisibility(View.VISIBLE);
        holder.tv_origin.setVisibility(View.VISIBLE);



        // Passes babydata as it is at tap time, so the list is current even after updateData,
        // while the position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (isClickable && listener != null) {
                listener.onItemClick(babydata, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return babydata.size();
    }
    public void updateData(List<BabyNameModel> newList) {
        // The new list must really be an ArrayList, or this cast throws ClassCastException. The
        // list is used directly, not copied.
        babydata = (ArrayList<BabyNameModel>) newList;
        notifyDataSetChanged();
    }
}
