/*
 * Adapter listing countries by name, with a check mark on the row whose code matches the stored
 * CHOOSE_COUNTRY preference. Each holder sets its click listener once, when it is created, and
 * reads the row's current adapter position at tap time. The adapter never writes the preference.
 * After the caller saves a new choice, it must rebind the rows to move the check mark.
 */
package com.vv.facebaby;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vv.facebaby.models.countryListModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.List;

public class Adp_choose_country extends RecyclerView.Adapter<Adp_choose_country.ViewHolder> {

    int select_position = -1;
    List<countryListModel> countryList;
    Context context;
    private final OnItemClickListener listener;


    public Adp_choose_country(List<countryListModel> countryList, Context context, OnItemClickListener listener) {
        this.countryList = countryList;
        this.context = context;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<countryListModel> countryList, int position);
    }

    @NonNull
    @Override
    public Adp_choose_country.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_country, parent, false);
        return new Adp_choose_country.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sel_country_name;
        ImageView iv_country_check;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sel_country_name = itemView.findViewById(R.id.tv_sel_country_name);
            iv_country_check = itemView.findViewById(R.id.iv_country_check);
            // The listener is attached once per holder; getAdapterPosition gives the row's current
            // index, or RecyclerView.NO_POSITION (-1) while the layout is changing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(countryList, getAdapterPosition());
                }
            });


        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Preferences are initialised before each bind because the saved country is read right
        // below.
        PreferenceManager.init(context);

        holder.tv_sel_country_name.setText(countryList.get(position).getName());
        // The stored value is compared with the row's code, not its name. The fallback "United
        // States" is used only when nothing has been saved.
        String countryName = PreferenceManager.getStringlang(ConstantsValue.CHOOSE_COUNTRY, "United States");
        if (countryName.equals(countryList.get(position).getCode())) {
            // VISIBLE and INVISIBLE are both set explicitly, so a recycled row never keeps an old
            // check mark; INVISIBLE still takes up layout space.
            holder.iv_country_check.setVisibility(View.VISIBLE);
            Log.d("BTAG", "countryName==>  " + countryList.get(position).getName());
        }else{
            holder.iv_country_check.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }
}
