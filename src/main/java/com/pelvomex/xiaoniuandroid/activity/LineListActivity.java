/*
 * Lists logistics lines through NiuListActivity, configured for service 303 with its fragment
 * layout and list view ID. Tapping a row opens LineDetailActivity with that row's line ID. Header
 * buttons go back, open the add-line screen, or open the search screen for a result; both screens
 * receive the current query conditions.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;

public class LineListActivity extends NiuListActivity implements View.OnClickListener {
    public static final int ACTIVITY_RESULT_CODE = 1;

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        // The configuration reaches NiuListActivity through the savedInstanceState argument, so
        // any real saved state given to this method is not passed on.
        final Bundle bundle = new Bundle();
        bundle.putInt( "SERVICE", 303 );
        bundle.putInt( "FRAGMENT_RESOURCE_ID", R.layout.fragment_line );
        bundle.putInt( "LIST_VIEW_ID", R.id.line_list );

        super.onCreate( bundle );
    }

    @Override
    public void onListItemClick( final AdapterView<?> l, final View v, final int position, final long id ) {
        final Intent intent = new Intent( this, LineDetailActivity.class );
        // The clicked position is one more than its index in _listData: position 1 reads item 0.
        intent.putExtra( "lineID", ((LineAbstractInfo) _listData.get( position - 1 )).getLineID() );
        // The detail screen is started for a result with request code 23, but onActivityResult
        // here only defers to the base class.
        startActivityForResult( intent, 23 );
        overridePendingTransition( R.anim.slide_right_in, R.anim.slide_left_out );
    }

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent intent ) {
        super.onActivityResult( requestCode, resultCode, intent );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The header title and button listeners are set again on every start, after the base class has
     * created the views.
     */
    @Override
    public void onStart() {
        super.onStart();
        
        TextView title = (TextView)findViewById( R.id.activity_title );
        title.setText( getResources().getString( R.string.title_line ) );
        
        findViewById( R.id.btn_back_activity ).setOnClickListener( this );
        findViewById( R.id.btn_add_activity ).setOnClickListener( this );
        findViewById( R.id.btn_search_activity ).setOnClickListener( this );
    }

    @Override
    public void onClick( final View view ) {
        switch( view.getId() ) {
            case R.id.btn_back_activity:
                finish();
                overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out );
                break;
            case R.id.btn_add_activity:
                final Intent intent = new Intent( this, LineAddActivity.class );
                // The add screen receives the list's current NiuDataParser under "CONDITIONS", the
                // same key the search screen reads.
                intent.putExtra( "CONDITIONS", getNiuDataParser() );
                startActivity( intent );
                overridePendingTransition( R.anim.slide_down_in, R.anim.slide_none );
                break;
            case R.id.btn_search_activity:
                final Intent intentSearch = new Intent( this, LineSearchActivity.class );
                intentSearch.putExtra( "CONDITIONS", getNiuDataParser() ); // 用户搜索
                // Search is started for a result with request code 16; the search screen returns
                // its edited conditions under "CONDITIONS".
                startActivityForResult( intentSearch, 16 );
                overridePendingTransition( R.anim.slide_right_in, R.anim.slide_none );
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
