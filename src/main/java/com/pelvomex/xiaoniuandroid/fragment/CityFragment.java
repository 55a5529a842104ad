/*
 * Shows one level of a city list as a grid, with each cell labelled by the "dict_name" entry of a
 * row map. A tap is reported back to the hosting CitySelectorActivity with the current level and
 * the tapped position.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CitySelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CityFragment extends NiuBaseFragment {
    private ArrayList<HashMap<String, String>> _arrCites = null;
	int _nCurrentLevel = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The adapter binds to whatever list _arrCites holds at this point, so setCites must run
		// before the view is created for its cities to show.
		GridView gv = (GridView) inflater.inflate(
				R.layout.fragment_city, container,false);

		// create a adapter and set
		gv.setAdapter(new SimpleAdapter(getActivity(), _arrCites,
				R.layout.com_city, new String[] { "dict_name" },
				new int[] { R.id.tv_city }));

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
        // Passes the level given to setCites together with the grid position. For example, the
        // third cell at level 1 gives (1, 2). The host must be a CitySelectorActivity or the cast
        // fails.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CitySelectorActivity)getActivity()).performCitySelected(_nCurrentLevel,
                        position);
            }
        });
		return gv;
	}

	/**
	 * The level is stored even when arrCites is null; in that case the previous list is kept.
	 */
	public void setCites(ArrayList<HashMap<String, String>> arrCites, int nCurrentLevel) {
		_nCurrentLevel = nCurrentLevel;
		if (arrCites == null) {
			return;
		}
		_arrCites = arrCites;
	}
}
