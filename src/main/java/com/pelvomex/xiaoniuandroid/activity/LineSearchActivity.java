/*
 * Edits the search conditions for the line list. It receives a NiuDataParser under the
 * "CONDITIONS" extra and fills the fields from it. City and dictionary choices are made in picker
 * screens, each started with its own request code. onActivityResult writes each choice's code and
 * display name into the parser and updates the matching field. Commit stores the company name and
 * returns the parser with RESULT_OK; clean empties the parser and every field.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.HashMap;

public class LineSearchActivity extends NiuBaseActivity implements View.OnClickListener {
    /**
     * These request codes tell onActivityResult which picker a result comes from, so each must be
     * distinct.
     */
    final int   REQUEST_CODE_CITY_FROM          = 0;
    final int   REQUEST_CODE_CITY_TO            = 1;
    final int   REQUEST_CODE_TRANSPORT_TYPE     = 2;
    final int   REQUEST_CODE_DELIVERY_MODE      = 3;
    
    private NiuDataParser _niuDataParser        = null;
    
    /**
     * These hold the currently selected dictionary IDs, which are handed to the picker when it
     * opens.
     */
    private String _strHisTransportType = null;
    private String _strHisDeliveryMode  = null;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_line_search );
        
        TextView title = (TextView)findViewById( R.id.activity_title );
        title.setText( getTitle() );
        // The caller must supply this extra, since the lines below read from the parser without a
        // null check.
        _niuDataParser = (NiuDataParser) getIntent().getSerializableExtra( "CONDITIONS" );
        
        ((NiuItem) findViewById( R.id.Depart )).setContents( (String) _niuDataParser.getDataByKey( "deliveryCity" ) );
        ((NiuItem) findViewById( R.id.Arrive )).setContents( (String) _niuDataParser.getDataByKey( "destinationCity" ) );
        ((NiuItem) findViewById( R.id.TransportType )).setContents( (String) _niuDataParser.getDataByKey( "transportModeDesc" ) );
        ((NiuItem) findViewById( R.id.DeliveryMode )).setContents( (String) _niuDataParser.getDataByKey( "deliveryModeDesc" ) );
        ((NiuItem) findViewById( R.id.LogisticCompany )).setEditContent( (String) _niuDataParser.getDataByKey( "companyName" ) );

        findViewById( R.id.Depart ).setOnClickListener( this );
        findViewById( R.id.Arrive ).setOnClickListener( this );
        findViewById( R.id.TransportType ).setOnClickListener( this );
        findViewById( R.id.DeliveryMode ).setOnClickListener( this );
        findViewById( R.id.btnClean ).setOnClickListener( this );
        findViewById( R.id.btnCommit ).setOnClickListener( this );
        findViewById( R.id.btn_backward ).setOnClickListener( this );
    }

    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, final Intent intent ) {
        super.onActivityResult( requestCode, resultCode, intent );
        
        // A picker that returns no data intent leaves the conditions and fields unchanged.
        if (intent == null) {
            return;
        }
        HashMap<String, Object> dict_content = null;
        switch( requestCode ) {
            case REQUEST_CODE_CITY_FROM:
                // The city code is stored for the query and the short name for display, and the
                // short name is what onCreate shows when the screen opens again.
                _niuDataParser.setData( "deliveryCityCode", intent.getStringExtra( "CITY_CODE" ) );
                _niuDataParser.setData( "deliveryCity", DisplayUtils.getCityShortName( intent.getStringExtra( "CITES_NAME" ) ) );
                ((NiuItem) findViewById( R.id.Depart )).setContents( DisplayUtils.getCityShortName( intent.getStringExtra( "CITES_NAME" ) ) );
                break;
            case REQUEST_CODE_CITY_TO:
                _niuDataParser.setData( "destinationCityCode", intent.getStringExtra( "CITY_CODE" ) );
                _niuDataParser.setData( "destinationCity", DisplayUtils.getCityShortName( intent.getStringExtra( "CITES_NAME" ) ) );
                ((NiuItem) findViewById( R.id.Arrive )).setContents( DisplayUtils.getCityShortName( intent.getStringExtra( "CITES_NAME" ) ) );
                break;
            case REQUEST_CODE_TRANSPORT_TYPE:
                // Dictionary pickers return the chosen entry as a map; "dict_id" goes into the
                // query and "dict_name" is shown.
                dict_content = 
                    (HashMap<String, Object>) intent.getSerializableExtra("DICT_CHECKED_ITEM");                
                _niuDataParser.setData( "transportMode", dict_content.get( "dict_id" ) );
                _niuDataParser.setData( "transportModeDesc", dict_content.get( "dict_name" ) );
                ((NiuItem) findViewById( R.id.TransportType )).setContents( (String) dict_content.get( "dict_name" ) );
                break;
            case REQUEST_CODE_DELIVERY_MODE:
                dict_content = 
                    (HashMap<String, Object>) intent.getSerializableExtra("DICT_CHECKED_ITEM");                
                _niuDataParser.setData( "deliveryMode", dict_content.get( "dict_id" ) );
                _niuDataParser.setData( "deliveryModeDesc", dict_content.get( "dict_name" ) );
                ((NiuItem) findViewById( R.id.DeliveryMode )).setContents( (String) dict_content.get( "dict_name" ) );                
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick( final View view ) {
        switch( view.getId() ) {
            case R.id.Depart:
                ((NiuApplication) getApplication()).getCity( this, 2, false, REQUEST_CODE_CITY_FROM );
                break;
            case R.id.Arrive:
                ((NiuApplication) getApplication()).getCity( this, 2, false, REQUEST_CODE_CITY_TO );
                break;
            case R.id.TransportType:
                // The current transport mode ID is read just before opening the picker, so the
                // picker gets the latest selection.
                _strHisTransportType = (String) _niuDataParser.getDataByKey( "transportMode" );
                ((NiuApplication) getApplication()).getDictSelectedItem(this, true,
                        "transport_mode",
                        _strHisTransportType,
                        REQUEST_CODE_TRANSPORT_TYPE);
                break;
            case R.id.DeliveryMode:
                _strHisDeliveryMode = (String) _niuDataParser.getDataByKey( "deliveryMode" );
                ((NiuApplication) getApplication()).getDictSelectedItem( 
                            this, 
                            true, 
                            "delivery_mode", 
                            _strHisDeliveryMode, 
                            REQUEST_CODE_DELIVERY_MODE);
                break;
            case R.id.btnClean:
                // The parser is reset first, and then each field is blanked so the screen matches
                // the emptied conditions.
                _niuDataParser.clearAndRebuild();
                ((NiuItem) findViewById( R.id.Depart )).setContents( null );
                ((NiuItem) findViewById( R.id.Arrive )).setContents( null );
                ((NiuItem) findViewById( R.id.TransportType )).setContents( null );
                ((NiuItem) findViewById( R.id.DeliveryMode )).setContents( null );
                ((NiuItem) findViewById( R.id.LogisticCompany )).setEditContent( null );
                break;
            case R.id.btnCommit:
                // Empty company text is stored as null rather than "", so the condition is cleared
                // instead of set to an empty value.
                _niuDataParser.setData( "companyName", TextUtils.isEmpty( ((NiuItem) findViewById( R.id.LogisticCompany )).getEditContent() ) ? null : ((NiuItem) findViewById( R.id.LogisticCompany )).getEditContent() );

                final Intent intentBack = new Intent();
                // The edited parser goes back under the same "CONDITIONS" key it arrived with.
                intentBack.putExtra( "CONDITIONS", _niuDataParser );
                setResult( RESULT_OK, intentBack );

                finish();
                overridePendingTransition( R.anim.slide_none, R.anim.slide_right_out );
                break;
            // Going back sets no result, so none of the edits made here are returned.
            case R.id.btn_backward:
                finish();
                overridePendingTransition( R.anim.slide_none, R.anim.slide_right_out );
                break;
        }
    }
}
