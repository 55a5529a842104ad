/*
 * Lets the user pick a province, then a city or district, then optionally a county from the local
 * niu_division table. Each level is shown in its own CityFragment behind a row of radio tabs.
 * getCites builds a level's query from the parent dict_code, and replaceFragment loads that list
 * into the level's fragment and swaps it in. performCitySelected records the picked index and
 * moves on by clicking the next tab, which runs back through the checked-change listener. Shared
 * state is the current parent code plus the last picked index per level. finishSelected joins the
 * picked names and returns them, with the deepest picked code, as RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.fragment.CityFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 此为切换城市页面的Activity,通过RadioButton的切换实现Fragment的切换同时更改adapter的数据源.
 */
public class CitySelectorActivity extends FragmentActivity {
	private FragmentManager _fragmentManager = null;
	private RadioGroup _radioGroup = null;

    /**
     * Taken from CITY_LEVEL with a default of 3; only the value 3 creates the third fragment and
     * shows the third tab.
     */
    private int  _nCityLevel = 0;
    private boolean _isShowAll = false;
    /**
     * Code of the extra nationwide entry that getCites puts first when _isShowAll is set; picking
     * it ends selection.
     */
    public static final String ALLCODE = "-1000";
    private ArrayList<HashMap<String, String>> _arrCitesOne = null; // 查询的省份
    private ArrayList<HashMap<String, String>> _arrCitesTwo = null; // 查询的市和区域
    private ArrayList<HashMap<String, String>> _arrCitesThree = null; // 查询的县级市

    /**
     * dict_code of the latest pick at level one or two; the next level's list is queried under it.
     */
    String _strParentCode = null;
    /**
     * Parent code each level's list was last loaded for; a repeat visit with the same String
     * object skips the query.
     */
    String _strLastParentCodeOne = "";
    String _strLastParentCodeTwo = "";
    String _strLastParentCodeThree = "";

    /**
     * Index of the picked row in each level's list, or -1 while nothing is picked there;
     * finishSelected reads these.
     */
    int _nLastParentPositionOne = -1;
    int _nLastParentPositionTwo = -1;
    int _nLastParentPositionThree = -1;

    CityFragment _cfOne = null;
    CityFragment _cfTwo = null;
    CityFragment _cfThree = null;

    RadioButton _radioCityOne = null;
    RadioButton _radioCityTwo = null;
    RadioButton _radioCityThree = null;

    /**
     * When IS_DISPLAY is set, outside taps and the back key do not close the screen.
     */
    boolean _isDisplay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selector);
        View v = findViewById(R.id.activity_city_selector);
		_isDisplay = this.getIntent().getBooleanExtra("IS_DISPLAY", false);
        // A tap on the root view closes the screen: with a province picked it returns the
        // selection so far, otherwise RESULT_CANCELED.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!_isDisplay){
                    if(-1 != _nLastParentPositionOne){
                        finishSelected();
                    }else{
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                    }
                }
            }
        });

        _nCityLevel = this.getIntent().getIntExtra("CITY_LEVEL", 3);
        _isShowAll = this.getIntent().getBooleanExtra("IS_ALL", false);

		_radioGroup = (RadioGroup) findViewById(R.id.rg_tab_group);
		
		/*创建各级城市的Fragment并获取对应的RadioButton*/
		_cfOne = new CityFragment();
		_cfTwo = new CityFragment();
		// Without a third fragment, replaceFragment ignores requests for level 3.
		if(3 == _nCityLevel){
		    _cfThree = new CityFragment();
		}
		_radioCityOne = (RadioButton)_radioGroup.findViewById(R.id.radioCityOne);
		_radioCityTwo = (RadioButton)_radioGroup.findViewById(R.id.radioCityTwo);

        _radioCityThree = (RadioButton)_radioGroup.findViewById(R.id.radioCityThree);
        if(3 == _nCityLevel){
            _radioCityThree.setVisibility(View.VISIBLE);
        }else{
            _radioCityThree.setVisibility(View.GONE);
        }

		_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                 // Returning to tab one disables tabs two and three until a new province is
                 // picked; tabs two and three do nothing while no parent code is set.
                 if (checkedId == _radioCityOne.getId()) {
                     _radioGroup.getChildAt(1).setEnabled(false);
                     _radioGroup.getChildAt(2).setEnabled(false);
                     replaceFragment(1, _strParentCode);
                 } else if(checkedId == _radioCityTwo.getId()){
                     if(TextUtils.isEmpty(_strParentCode)){
                         return;
                     }
                     replaceFragment(2, _strParentCode);
                 } else if (3 == _nCityLevel  &&  checkedId == _radioCityThree.getId()){
                     if(TextUtils.isEmpty(_strParentCode)){
                         return;
                     }
                     replaceFragment(3, _strParentCode);
                 }
            }
        });

        // Starts with the province list, which needs no parent code.
        replaceFragment(1, null);
	}

    private void finishSelected()
    {
        // Collects picked rows from the top level down. Level two is added only with an index set
        // and a non-empty list, and level three only with three levels and an index set. Level one
        // must already be picked.
        ArrayList<HashMap<String, String>> selectedCites = new ArrayList();
        selectedCites.add(_arrCitesOne.get(_nLastParentPositionOne));
        if(_nLastParentPositionTwo >= 0 && _arrCitesTwo.size() > 0){
            selectedCites.add(_arrCitesTwo.get(_nLastParentPositionTwo));
        }
        if(3 == _nCityLevel && -1 != _nLastParentPositionThree){
            selectedCites.add(_arrCitesThree.get(_nLastParentPositionThree));
        }

        String strMergeResult = null;
        // Joins names with commas, so picks named A, B and C give "A,B,C"; the 市辖区 and 县 names are
        // skipped only from a fourth entry onward.
        for(int i=0; i<selectedCites.size(); i++){
            if(i <= 2){
                if(0 < i){
                    strMergeResult += ("," + selectedCites.get(i).get("dict_name"));
                }else {
                    strMergeResult = selectedCites.get(i).get("dict_name");
                }
            } else if(selectedCites.get(i).get("dict_name").equalsIgnoreCase("市辖区") ||
                    selectedCites.get(i).get("dict_name").equalsIgnoreCase("县")){
                continue;
            } else if(0 < i){
                strMergeResult += ("," + selectedCites.get(i).get("dict_name"));
            } else {
                strMergeResult = selectedCites.get(i).get("dict_name");
            }
        }
        // The deepest picked row supplies the returned code; if that is the ALLCODE entry, the
        // nationwide label replaces the joined names.
        String strDictCode = selectedCites.get(selectedCites.size()-1).get("dict_code");

        // The starting intent is reused, so any extras it arrived with go back alongside
        // CITES_NAME and CITY_CODE.
        Intent intentResult = getIntent();
        if(strDictCode.equalsIgnoreCase(ALLCODE)){
            intentResult.putExtra("CITES_NAME", getString(R.string.button_nationwide));
        } else {
            intentResult.putExtra("CITES_NAME", strMergeResult);
        }
        intentResult.putExtra("CITY_CODE", strDictCode);
        setResult(Activity.RESULT_OK, intentResult);
        finish();
        overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
    }

	/**
	 * 处理某一级城市列表中的选中项
	 */
	public void performCitySelected(int postion, int id){
        // A level-one pick clears deeper picks. The ALLCODE entry finishes at once; otherwise tab
        // two is enabled and clicked, which loads level two under the new parent code.
        if(1 == postion){
            _nLastParentPositionOne = id;
            _nLastParentPositionTwo = -1;
            _nLastParentPositionThree = -1;
            _strParentCode = _arrCitesOne.get(id).get("dict_code");
            if(_strParentCode.equalsIgnoreCase(ALLCODE)){
                finishSelected();
            } else {
                _radioGroup.getChildAt(1).setEnabled(true);
                _radioGroup.getChildAt(1).performClick();
                _radioGroup.getChildAt(2).setEnabled(false);
            }
        }else if(2 == postion){
            _nLastParentPositionTwo = id;
            // Level two ends selection when only two levels are used or the parent code is
            // ALLCODE; otherwise the picked code becomes the parent and tab three is clicked.
            if((2 == postion) && (postion == _nCityLevel || _strParentCode.equalsIgnoreCase(ALLCODE))){
                finishSelected();
            } else {
                _strParentCode = _arrCitesTwo.get(id).get("dict_code");
                _radioGroup.getChildAt(1).setEnabled(true);
                _radioGroup.getChildAt(2).performClick();
            }
        } else if(3 == postion){
            _nLastParentPositionThree = id;
            finishSelected();
        }
    }

	/**
	 * 此方法用于更换内容区域中显示的内容
	 */
	private void replaceFragment(int postion, String mutiString) {
        CityFragment cf = null;
        if(1 == postion){
            // Compared with !=, so only a different String object triggers a reload. A new
            // province list empties the lower lists.
            if(mutiString != _strLastParentCodeOne){
                // clone gives the field a shallow copy of the queried list.
                _arrCitesOne = (ArrayList<HashMap<String, String>>) getCites(postion, mutiString).clone();
                if(null != _arrCitesTwo){
                    _arrCitesTwo.clear();
                }

                if(null != _arrCitesThree){
                    _arrCitesThree.clear();
                }
                _cfOne.setCites(_arrCitesOne, postion);
                _strLastParentCodeOne = mutiString;
            }
            cf = _cfOne;
        } else if(2 == postion){
            if(mutiString != _strLastParentCodeTwo){
                _arrCitesTwo = (ArrayList<HashMap<String, String>>) getCites(postion, mutiString).clone();
                // A province with no level-two rows goes straight to level three with the same
                // parent code; getCites then takes its fallback query because _arrCitesTwo is
                // empty. The recursive call swaps the fragment itself, hence the return.
                if(0 == _arrCitesTwo.size() && 3 == _nCityLevel){
                    replaceFragment(3, mutiString);
                    return;
                }
                if(null != _arrCitesThree){
                    _arrCitesThree.clear();
                }
                _cfTwo.setCites(_arrCitesTwo, postion);
                _strLastParentCodeTwo = mutiString;
            }
            cf = _cfTwo;
            // With two levels, an empty list ends selection with the province alone, because
            // performCitySelected left the level-two index at -1.
            if(2 == _nCityLevel && 0 == _arrCitesTwo.size()){
                finishSelected();
                return;
            }
            // With two levels, a list made of exactly the 市辖区 and 县 rows also ends selection at
            // the province.
            if(2 == _nCityLevel && 2 == _arrCitesTwo.size()){
                if(_arrCitesTwo.get(0).get("dict_name").equalsIgnoreCase("市辖区") &&
                   _arrCitesTwo.get(1).get("dict_name").equalsIgnoreCase("县")){
                    finishSelected();
                    return;
                }
            }
        }else if(3 == postion && null != _cfThree){
            if(mutiString != _strLastParentCodeThree){
                _arrCitesThree = (ArrayList<HashMap<String, String>>) getCites(postion, mutiString).clone();
                // An empty county list ends selection with what is picked so far.
                if(null == _arrCitesThree || 0 == _arrCitesThree.size()){
                    finishSelected();
                    return;
                }
                _cfThree.setCites(_arrCitesThree, postion);
                _strLastParentCodeThree = mutiString;
            }
            cf = _cfThree;
        }

		// The fragment manager is fetched on first use and kept.
		if (_fragmentManager == null) {
			_fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction ft = _fragmentManager.beginTransaction();
		ft.replace(R.id.city_fragment_container, cf);
		ft.commit();
	}

    private ArrayList<HashMap<String, String>> getCites(int nCityLevel, String mutilStr) {
        String sql = "";
        String szWhereStr = "";
        // SQL SUBSTR counts from 1, so level one keeps codes whose characters 3 to 6 are "0000",
        // e.g. "120000" but not "120100".
        if(1 == nCityLevel){
            szWhereStr = "WHERE SUBSTR( dict_code, 3, 4 ) = '0000'";
        }else if(2 == nCityLevel){
            // Without a parent code, level two is an empty list.
            if(null == mutilStr || 0 == mutilStr.length()){
                return new ArrayList<HashMap<String, String>>();
            }
            // Level two keeps codes that share the parent's first two characters and do not have
            // "00" in characters 3–4. For prefix "50" the rule is characters 4–5 not "20";
            // otherwise characters 5–6 must be "00". For example, parent "120000" gives "120100"
            // but not "120101".
            if(mutilStr.substring(0,2).equals("50")){
                szWhereStr = "WHERE SUBSTR( dict_code, 1, 2 ) = '" + mutilStr.substring(0,2) +
                        "' AND SUBSTR( dict_code, 3, 2) != '00'" +
                        "  AND SUBSTR( dict_code, 4, 2) != '20'";
            }else {
                szWhereStr = "WHERE SUBSTR( dict_code, 1, 2 ) = '" + mutilStr.substring(0,2) +
                        "' AND SUBSTR( dict_code, 3, 2) != '00'" +
                        "  AND SUBSTR( dict_code, 5, 2) = '00'";
            }
        }else if(3 == nCityLevel){
            // Level three returns nothing for a missing parent or prefix "50"; replaceFragment
            // then finishes selection.
            if(null == mutilStr ||
                    0 == mutilStr.length()||
                     mutilStr.substring(0,2).equals("50")){
                return new ArrayList<HashMap<String, String>>();
            }
            // When level two was empty, rows match the first two characters with "01" in
            // characters 3–4. Otherwise they share the parent's first four characters and do not
            // have "00" in characters 5–6, e.g. parent "120100" yields "120101".
            if(null == _arrCitesTwo || 0 == _arrCitesTwo.size()){
                szWhereStr = "WHERE SUBSTR( dict_code, 1, 2 ) = '" + mutilStr.substring(0, 2) +
                        "' AND SUBSTR( dict_code, 3, 2) = '01'";
            }else {
                szWhereStr += "WHERE SUBSTR( dict_code, 1, 4 ) = '" + mutilStr.substring(0, 4) +
                        "' AND SUBSTR( dict_code, 5, 2) != '00'";
            }
        }
        sql = "SELECT dict_code, dict_name FROM niu_division " + szWhereStr;
        Cursor mQuery = NiuApplication.mDatabaseHelper.query(sql);
        ArrayList<HashMap<String, String>> mcites = new ArrayList<HashMap<String, String>>();
        // The nationwide entry is added before the query rows, so it sits at index 0 of every
        // level's list.
        if(_isShowAll){
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("dict_code", ALLCODE);
            mHashMap.put("dict_name", getString(R.string.button_nationwide));
            mcites.add(mHashMap);
        }
        while (mQuery.moveToNext()) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("dict_code", mQuery.getString(0));
            mHashMap.put("dict_name", mQuery.getString(1));
            mcites.add(mHashMap);
        }
        // The cursor is closed once every row is copied into maps.
        mQuery.close();
        return mcites;
    }

	@Override
	public void onBackPressed() {
		// In display mode the back key is swallowed.
		if(!_isDisplay){
			super.onBackPressed();
		}
	}
}
