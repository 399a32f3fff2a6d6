package com.callazo.cardbutler.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.City;
import com.callazo.cardbutler.ui.adapter.CityListAdapter;
import com.callazo.cardbutler.ui.adapter.PopupCityListAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down city list: the located city first, under its own heading, then the given cities by
 * letter. A tap passes the city's name on.
 */
public class CitySelectPopupView extends PartShadowPopupView {

    private Context context;
    private List<City> cityList;
    private String locationCityName;
    private OnRecyclerViewSingleClickListener singleClickListener;

    public CitySelectPopupView(@NonNull Context context, List<City> cityList, String locationCityName) {
        super(context);
        this.context = context;
        this.cityList = cityList;
        this.locationCityName = locationCityName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_city_list_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A null pinyin gives the located city PopupCityListAdapter's current-location heading.
        List<City> cities = new ArrayList<>();
        if (!TextUtils.isEmpty(locationCityName)) {
            cities.add(new City(locationCityName, null));
        }
        cities.addAll(cityList);
        ListView listView = (ListView) findViewById(R.id.popup_city_list);
        PopupCityListAdapter adapter = new PopupCityListAdapter(context, cities);
        adapter.setItemClickListener(new CityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, City city) {
                // Read at tap time; taps with no listener set are ignored.
                if (singleClickListener != null) {
                    singleClickListener.onSingleClick(city.getName());
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public void setOnSingleClickListener(OnRecyclerViewSingleClickListener listener) {
        singleClickListener = listener;
    }

    public interface OnRecyclerViewSingleClickListener {
        void onSingleClick(String city);
    }
}
