/*
 * Backs a ListView of cities grouped under letter headers. getView reuses row views through a
 * Holder kept in the view tag and sets the city name. It shows the header letter only when that
 * letter differs from the previous city's, so the list must already be ordered by pinyin for each
 * letter to form one group. Tapping a name forwards the city to a
 * CityListAdapter.OnItemClickListener through onItemClick2.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.City;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Pattern;

public class PopupCityListAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities;
    private LayoutInflater inflater;

    private String[] sectionLetters;

    private final int sectionLimit = 5;

    public PopupCityListAdapter(Context context, List<City> cities){
        this.context = context;
        this.cities = cities;

        inflater = LayoutInflater.from(this.context);

        buildSectionLetters();
    }

    private void buildSectionLetters(){
        sectionLetters = new String[cities.size()];

        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);

            String preLetter = " ";
            if (i - 1 >= 0) {
                preLetter = getPinyinLetter(cities.get(i - 1).getPinyin());
            }

            String thisLetter = getPinyinLetter(city.getPinyin());

            if (!preLetter.equals(thisLetter)) {
                sectionLetters[i] = getPinyinLetter(city.getPinyin());

            }

        }
    }

    /**
     * Maps a pinyin string to its header label: null gives "当前定位城市" and a blank string gives "#".
     * A leading ASCII letter is upper-cased, so "beijing" or " beijing" gives "B", and anything
     * else, such as "1city", gives "#".
     */
    private String getPinyinLetter(String pinyin) {
        if(pinyin == null){
            return "当前定位城市";
        }

        if (pinyin.trim().length() == 0) {
            return "#";
        }

        char c = pinyin.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A new row is inflated only when no recycled view is offered; otherwise the Holder stored
        // in the view's tag skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, null);
            holder = new Holder();

            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.nameView.setText(cities.get(position).getName());

        String letter = getPinyinLetter(cities.get(position).getPinyin());

        // The first row compares against " ", which getPinyinLetter never returns, so position 0
        // always shows its letter.
        String preLetter = " ";
        if (position - 1 >= 0) {
            preLetter = getPinyinLetter(cities.get(position - 1).getPinyin());
        }

        // Example: cities with pinyin beijing then baoding both give B, so the second row hides
        // its header; a following shanghai gives S and shows one.
        if (!preLetter.equals(letter)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(letter);

        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        // A fresh listener is set on each bind so a recycled row reports the city now at its
        // position, not the one it showed before.
        holder.nameView.setOnClickListener(createClickListener(cities.get(position)));

        return convertView;
    }

    public View.OnClickListener createClickListener(final City city)
    {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                    // Without a registered listener, the click is only tracked.
                    if(itemClickListener!=null)
                        itemClickListener.onItemClick2(v,city);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


    CityListAdapter.OnItemClickListener itemClickListener;
    public void setItemClickListener(CityListAdapter.OnItemClickListener itemClickListener)
    {
        this.itemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
    }

    class Holder {
        TextView letterView;
        TextView nameView;
    }
}
