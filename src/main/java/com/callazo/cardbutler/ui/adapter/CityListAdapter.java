/*
 * Feeds a ListView of cities whose first row is a grid of hot cities and whose other rows are city
 * names grouped under letter headers. The constructor scans the city list once and writes, into
 * the caller's map, the first position of each section key so the caller can jump to a section.
 * getView works out the same key for each row to decide whether to show its header. Taps from the
 * grid and from name rows both go to the one onItemClickListener, which is read at tap time and so
 * may be set after binding.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.City;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {

	private Context context;
	private List<City> cityList, hotCityList;
	/**
	 * Filled by buildLetterIndex with section key to first list position; the caller's map is
	 * written into directly.
	 */
	private Map<String, Integer> letterPositions;
	private LayoutInflater inflater;

	/**
	 * Reported by getViewTypeCount, while getItemViewType only ever yields 0 and 1.
	 */
	private final int maxViewTypes = 5;

	/**
	 * Holds a section key only at positions that start a section; every other slot stays null.
	 */
	private String[] sectionTitles;

	public CityListAdapter(Context context, List<City> cityList,
			List<City> hotCityList, Map<String, Integer> letterPositions) {
		this.context = context;
		this.cityList = cityList;
		this.hotCityList = hotCityList;
		this.letterPositions = letterPositions;

		this.inflater = LayoutInflater.from(this.context);

		buildLetterIndex();
	}

	/**
	 * Compares each city's key with the key of the city before it. Position 0 is compared with a
	 * space, which getSectionLetter never returns, so it always starts a section. Example: pinyins
	 * 0, anhui, aomen, beijing store 热门 at 0, A at 1 and B at 3. A key that comes back after
	 * another key overwrites its earlier position.
	 */
	private void buildLetterIndex() {
		sectionTitles = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			String currentStr = getSectionLetter(cityList.get(i).getPinyin());
			String previewStr = (i - 1) >= 0 ? getSectionLetter(cityList.get(
					i - 1).getPinyin()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getSectionLetter(cityList.get(i).getPinyin());
				letterPositions.put(name, i);
				sectionTitles[i] = name;
			}
		}
	}
	/**
	 * Null or blank gives "#". A leading ASCII letter after trimming gives that letter
	 * upper-cased, so " shanghai" gives "S". The exact untrimmed string "0" gives the hot key 热门.
	 * Anything else gives "#".
	 */
	private String getSectionLetter(String pinyin) {
		if(pinyin == null){
			return "#";
		}else{
			if(pinyin.trim().length() == 0){
				return "#";
			}
			char c = pinyin.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				return ((c + "").toUpperCase());
			} else if(pinyin.equals("0")){
				return "热门";
			} else {
				return "#";
			}		}

	}
	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Position 0 is the hot-city grid and every later position is a name row, so cityList's
		// first entry is counted but never shown by name.
		int viewType = getItemViewType(position);
		View view = null;
		Holder holder = null;
		if (viewType == 0) {
			// The grid row is inflated anew on every call instead of reusing convertView.
			view = inflater.inflate(R.layout.item_city_grid, null);

			GridView grid = (GridView) view.findViewById(R.id.grid_city);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The grid's own position indexes hotCityList, not cityList.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick2(view,
								hotCityList.get(position));
					}
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
			grid.setAdapter(new HotCityAdapter(context, hotCityList));

			TextView recentText = (TextView) view
					.findViewById(R.id.recentHint);
			recentText.setText("热门城市");
		} else {
			// Reuses a recycled name row and takes its Holder from the view tag.
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_city_list, null);

				holder = new Holder();
				holder.letterView = (TextView) view
						.findViewById(R.id.tv_letter);
				holder.nameView = (TextView) view.findViewById(R.id.tv_name);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}

			// Always true here, because getItemViewType maps every position from 1 up to type 1.
			if (position >= 1) {
				holder.nameView.setText(cityList.get(position).getName());

				String currentStr = getSectionLetter(cityList.get(position)
						.getPinyin());
				String previewStr = (position - 1) >= 0 ? getSectionLetter(
						cityList.get(position - 1).getPinyin()) : " ";
				// Shows the header only on the first city of a section, which matches the
				// positions buildLetterIndex stored.
				if (!previewStr.equals(currentStr)) {
					holder.letterView.setVisibility(View.VISIBLE);
					holder.letterView.setText(currentStr);
				} else {
					holder.letterView.setVisibility(View.GONE);
				}

				holder.nameView
						.setOnClickListener(createItemClickListener(cityList
								.get(position)));
			}
		}

		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// Gives 0 for position 0 and 1 for every position above it.
		return position >= 1 ? 1 : position;
	}

	@Override
	public int getViewTypeCount() {
		return maxViewTypes;
	}

	class Holder {
		TextView letterView, nameView;
	}

	/**
	 * Captures the city so the tap reports it. If no listener is set, the callback is skipped but
	 * the analytics tracking still runs.
	 */
	public View.OnClickListener createItemClickListener(final City city) {

		return new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick2(view, city);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		};
	}

	public interface OnItemClickListener {
		public void onItemClick2(View view, City city);
	}

	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
