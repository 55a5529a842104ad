/*
 * Shows the full details of one logistics line, fetched from the server by the "lineID" extra, and
 * lets the viewer either start an order on it or, if they published it, edit it. onCreate sends a
 * service-304 request through NiuAsyncHttp. setResultJsonData takes the reply JSON and parses its
 * body content into _linedetail. It then picks the modify or go button, fills the views through
 * pullDataToView and may jump straight to the order screen through eventTrigger. When an edit
 * returns result code 1, onActivityResult hides the content, fetches the line again and sets the
 * static isUpload flag, so the back button later reports RESULT_OK to the caller.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuandroid.model.LineInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

public class LineDetailActivity extends NiuBaseActivity implements View.OnClickListener {

    private NiuItem   niCarrierCompany;       
    private NiuItem   niCarrierLinkman;       
    private NiuItem   niLogisticLine;           
    private NiuItem   niTransportMode;          
    private NiuItem   niExpressType;            
    private NiuItem   niDeliveryMode;            
    private NiuItem   niETA;                    
    private NiuItem   niHeavyCargo;             
    private NiuItem   niLightCargo;             
    private NiuItem   niHeavyLightCargo;        
    private TextView  niMark;    
    
    private Button     btnGo; 
    private Button     btnModify;
    /**
     * 向后台发送数据的容器
     */
    private NiuDataParser _niuDataParser    = null;

    /**
     * 线路详细信息
     */
    private LineInfo      _linedetail       = null;
    private boolean       isOpen            = true;

    /** Set once the line has been modified; reported back as RESULT_OK when leaving. */
    public static boolean isUpload          = false;
    public static final int RESULT_UPLOAD_CODE = 0;

    /**
     * 画面创建
     */
    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_line_detail );
        ((TextView) findViewById( R.id.activity_title )).setText( getTitle() );
        // The back button reports RESULT_OK only when the line was modified here; otherwise the
        // caller receives the default RESULT_CANCELED.
        findViewById( R.id.btn_back_activity ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( final View vw ) {
                // setResult must come before finish, because a result set after finishing is not
                // delivered to the caller.
                if( isUpload ) setResult( RESULT_OK, new Intent() );
                LineDetailActivity.this.finish();
                LineDetailActivity.this.overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out );
            }
        });

        // Views must be bound before the request is sent, since handling the reply touches btnGo,
        // btnModify and every NiuItem.
        initView();
        
        // 取得线路ID
        _niuDataParser = new NiuDataParser( 304 );
        // The request carries only the line ID; if the extra is absent, getStringExtra yields null
        // and that null is sent.
        _niuDataParser.setData( "lineID", getIntent().getStringExtra( "lineID" ) );
        // The service number given here must match the one the parser was built with (304).
        final NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp( 304, this );
        niuAsyncHttp.doCommunicate( _niuDataParser.getData() );
    }

    //内容初始化
    private void initView(){
        niCarrierCompany = (NiuItem)findViewById(R.id.niCarrierCompany);
        niCarrierLinkman = (NiuItem)findViewById(R.id.niCarrierLinkman);
        niLogisticLine   = (NiuItem)findViewById(R.id.niLogisticLine);
        niTransportMode  = (NiuItem)findViewById(R.id.niTransportMode);
        niExpressType    = (NiuItem)findViewById(R.id.niExpressType);
        niDeliveryMode   = (NiuItem)findViewById(R.id.niDeliveryMode);
        niETA            = (NiuItem)findViewById(R.id.niETA);
        niHeavyCargo     = (NiuItem)findViewById(R.id.niHeavyCargo);
        niLightCargo     = (NiuItem)findViewById(R.id.niLightCargo);
        niHeavyLightCargo= (NiuItem)findViewById(R.id.niHeavyLightCargo);
        niMark           = (TextView)findViewById(R.id.niMark);
        
        btnGo            = (Button)findViewById(R.id.btnGo);
        btnModify        = (Button)findViewById(R.id.btnModify);
    }
    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, final Intent intent ) {
        super.onActivityResult( requestCode, resultCode, intent );
        // This tests only resultCode, not requestCode; 1 is the code checked after the edit
        // screen, which onClick starts with request code 1.
        if( resultCode == 1 ) {
            isUpload = true;
            // A fresh parser is built for the refetch so that no leftover data rides along with
            // the lineID.
            _niuDataParser = new NiuDataParser( 304 );
            _niuDataParser.setData( "lineID", getIntent().getStringExtra( "lineID" ) );
            // The content stays hidden until pullDataToView makes it visible again with the
            // reloaded line.
            findViewById(R.id.container).setVisibility(View.GONE);
            final NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp( 304, this );
            niuAsyncHttp.doCommunicate( _niuDataParser.getData() );
        }
    }

    /**
     * UI显示
     */
    private void pullDataToView() {
        // Nothing is shown until a line has been parsed, so the container stays in whatever state
        // it is in.
        if( _linedetail == null ) {
            return;
        }
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        
        /**
                 * 设置承运公司：登录公司为自然个人时不现实
         */
        NiuApplication _niuApplication = (NiuApplication) getApplication();
        final UserInfo userInfo = _niuApplication.getUserInfo();
        // With no logged-in user, the carrier company row keeps its current visibility but its
        // text is still filled below.
        if( userInfo == null ) {
            Log.d( "error", "errorororor" );
        }
        else if( !userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase( CompanyInfo.natural_person ) ) {
            niCarrierCompany.setVisibility( View.VISIBLE );
        }
        else {
            niCarrierCompany.setVisibility( View.GONE );
        }
        niCarrierCompany.setContents( _linedetail.getUserAbstractInfo().getCompanyAbstractInfo().getCompanyName() );  // 承运公司
        niCarrierLinkman.setContents( _linedetail.getUserAbstractInfo().getUserName() ); // 联系人
        niCarrierLinkman.setExtContentPhoneNumber( _linedetail.getUserAbstractInfo().getMobile() ); //联系电话
        niLogisticLine.setContents( DisplayUtils.getCityShortName( _linedetail.getDeliveryCity() ) + " -> " + DisplayUtils.getCityShortName( _linedetail.getDestinationCity() ) ); //物流线路
        
        final String transportModeDesc = _linedetail.getTransportModeDesc();
        niTransportMode.setContents( transportModeDesc ); // 运输方式
        
        final String agingTypeDesc = _linedetail.getAgingTypeDesc();
        niExpressType.setContents( agingTypeDesc ); // 快件类型
        

        StringBuffer sbDeliveryModeInfo = new StringBuffer();
        // Joins the delivery mode descriptions with " | " and no trailing separator, so modes A,
        // B, C give "A | B | C", one mode gives "A", and an empty list gives "".
        for( int i = 0; i < _linedetail.getArrDeliveryModeInfo().size(); i++ ) {
            sbDeliveryModeInfo.append( ((DeliveryModeInfo) _linedetail.getArrDeliveryModeInfo().get( i )).getDeliveryModeDesc() );
            if( i != _linedetail.getArrDeliveryModeInfo().size() - 1 ) {
                sbDeliveryModeInfo.append( " | " );
            }
        }
        niDeliveryMode.setContents( sbDeliveryModeInfo.toString() ); // 发货方式
        
        //预计送达时限
        niETA.setExtContent(_linedetail.getPlanDateDesc());  
        
        // 重货价格
        if(_linedetail.getHeavyPrice().doubleValue() == 0){
            // A price of exactly zero is shown as the negotiable text instead of an amount; the
            // same rule applies to the light and mixed cargo prices below.
            niHeavyCargo.setExtContent("面议"); 
        }else{
            niHeavyCargo.setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_linedetail.getHeavyPrice()));
        }
        
        // 轻货价格
        if(_linedetail.getLightPrice().doubleValue() == 0){
            niLightCargo.setExtContent("面议");
        }else{
            niLightCargo.setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_linedetail.getLightPrice()));
        }
        
        // 轻重货价格
        if(_linedetail.getDeadweightPrice().doubleValue() == 0){
            niHeavyLightCargo.setExtContent( "面议"); 
        }else{
            niHeavyLightCargo.setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_linedetail.getDeadweightPrice())); 
        }
           
        // A null or empty description becomes "", so the remark view never shows the text "null".
        niMark.setText( TextUtils.isEmpty( _linedetail.getDesc() ) ? "" : _linedetail.getDesc() ); // 备注
    }

    /**
     * A body code of 0 or more counts as success. A null jObject gives a null body and falls to
     * the alert branch.
     */
    public void setResultJsonData( JsonObject jObject ) {
        final JsonObject body = jObject != null ? (JsonObject) jObject.get( "body" ) : null;
        
        if( body != null && body.get( "code" ).getAsInt() >= 0 ) {
            // A JSON null content is turned into Java null before parsing, so the early return
            // below handles it; that return also skips attaching the button listeners at the end.
            _linedetail = Utils.getObjectFromJson( body.get( "content" ) instanceof JsonNull ? null : (JsonObject) body.get( "content" ), LineInfo.class );

            if( _linedetail == null ) {
                return;
            }

                //如果是当前登录用户发布的线路,显示修改按钮,否则显示找货按钮
                String currCompanyID = ((NiuApplication) getApplication()).getUserInfo().getUserID();
                // The publisher ID is read null-safely, because the line may arrive without user
                // abstract info.
                String userID = _linedetail.getUserAbstractInfo()==null?null:_linedetail.getUserAbstractInfo().getUserID();
                // If either ID is empty, neither button's visibility is changed, so both keep
                // their layout defaults.
                if(!TextUtils.isEmpty(currCompanyID)&&!TextUtils.isEmpty(userID)){
                    // IDs are trimmed before comparing, so "u1 " and "u1" count as the same
                    // publisher and the modify button is shown.
                    if (currCompanyID.trim().equals(userID.trim())) {
                        btnModify.setVisibility(View.VISIBLE);
                        btnGo.setVisibility(View.GONE);
                    } else {
                        btnModify.setVisibility(View.GONE);
                        btnGo.setVisibility(View.VISIBLE);
                    }
                }

            // The views are filled before eventTrigger, which uses _linedetail and may leave this
            // screen at once.
            pullDataToView();
            eventTrigger();
        }else{
            ViewUtils.alertMessage( this, body );
        }

        // The listeners are attached after both the success and the error branch, so the buttons
        // respond even when the fetch failed.
        btnGo.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        Log.i( "LineDetailActivity", "setResultJsonData has been triggered." );
    }

    private void eventTrigger(){
        // The EVENT_TRIGGER extra lets the opener skip the detail view and go straight to adding
        // an order.
        String EVENT_TRIGGER = getIntent().getStringExtra("EVENT_TRIGGER");

        //界面跳转
        if(!TextUtils.isEmpty(EVENT_TRIGGER)&&EVENT_TRIGGER.equalsIgnoreCase("ADD_ORDER")){
            Intent intent = new Intent(LineDetailActivity.this,OrderAddActivity.class);
            intent.putExtra("lineInfo", _linedetail);
            intent.putExtra("Type","orderCreUpd");
            intent.putExtra("Entrance", "Line");
            startActivity(intent);
            LineDetailActivity.this.overridePendingTransition( R.anim.slide_right_in, R.anim.slide_left_out );
        }
    }

    @Override
    public void onClick( View v ) {

        switch (v.getId()) {
        case R.id.btnGo:
            //go to order page for add order.
            Intent intent = new Intent(LineDetailActivity.this,OrderAddActivity.class);
            intent.putExtra("lineInfo", _linedetail);
            intent.putExtra("Type","orderCreUpd");
            intent.putExtra("Entrance", "Line");
            startActivity(intent);
            LineDetailActivity.this.overridePendingTransition( R.anim.slide_right_in, R.anim.slide_left_out );
            break;
        // Editing is started for a result with request code 1, and a result code of 1 from it
        // makes onActivityResult reload the line. The extra key here is "LineInfo", while the
        // order screen receives "lineInfo".
        case R.id.btnModify:
            //go to line update page for update line.
            Intent intentLineModify = new Intent(LineDetailActivity.this,LineAddActivity.class);
            intentLineModify.putExtra("LineInfo", _linedetail);
            startActivityForResult( intentLineModify, 1 );
            LineDetailActivity.this.overridePendingTransition( R.anim.slide_down_in, R.anim.slide_none );
            break;
        }
    }


}
