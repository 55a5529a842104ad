/*
 * Presents a filter panel anchored to the top of the screen, with a date range, three text queries
 * and several radio-button choices, and hands the collected criteria to one of two callbacks. The
 * service code given at construction decides which sections switchView shows and which callback
 * onClick calls. Radio listeners registered in initLinster store the chosen code strings in fields
 * as the user taps, so the fields, not the widgets, are what gets sent. Some choices are split
 * across two radio groups that act as one: checking in one group clears the other. The reset
 * button restores every widget and field to its starting value.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;

public class ChooseMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Context used to build the date-time popups in onClick.
     */
    private Context context;
    /**
     * Pixel offset from the top of the screen, written into the window's y position in onCreate.
     */
    private int height;
    /**
     * Receives the criteria on confirm for every service except 203.
     */
    private DialogActionAbstract dialogactionabstract;
    /**
     * Receives the criteria on confirm when the service is 203.
     */
    private DialogGoodsActionAbstract dialogGoodsActionAbstract;
    private TextView tv_time_start, tv_time_end, tv_resetting, tv_sure, tv_carry_type, tv_result, tv_account,
            tv_verify_type, tv_goods_type, tv_pay_type, tv_distance_type;
    private LinearLayout ll_carrier;
    private EditText et_order_number, et_shipper, et_carrier;

    private RadioGroup rg_carry_type, rg_carry_type_two, rg_result, rg_result_two, rg_account, rg_verify_type,
            rg_goods_type, rg_goods_type_two, rg_pay_type, rg_distance_type;
    private RadioButton rb_zhengche, rb_lingdan, rb_nehe, rb_haiyun, rb_tielu, rb_kongyun, rb_kuaidi, rb_zhengchang,
            rb_yanwu, rb_posun, rb_queshi, rb_jushou, rb_yichang, rb_quanbu, rb_yijiesuan, rb_weijiesuan,rb_verify_all,
            rb_verify_wait,rb_verify_pass,rb_verify_unpass, rb_goods_one,rb_goods_two,rb_goods_three,rb_goods_four,rb_goods_five,
            rb_pay_one,rb_pay_two,rb_pay_three, rb_distance_one,rb_distance_two,rb_distance_three,rb_distance_four;
    /**
     * Service code: 612 and 203 change the layout in switchView, and only 203 sends confirm to the
     * goods callback; any other value keeps the full default layout.
     */
    private int _nService=-1;

    /**
     * Only strCarrier gets an initial empty string; the other four start as null, so timeStart and
     * timeEnd reach the callback as null unless a date was picked or reset ran.
     */
    private String timeStart, timeEnd, strOrderNumber, strShipper, strCarrier = "";
    /**
     * These starting codes match the buttons clearAll checks by default: first carry type, first
     * result, and all accounts.
     */
    private String carryType = "1041000", resultType = "1123000", acountType = "-1" ;
    /**
     * Only nearbyDistance is initialised here; auditStatus and priceMode stay null until a choice
     * is made or clearAll runs.
     */
    private String auditStatus,priceMode,nearbyDistance = "" ;
    private String goodsCondition = "1";
    /**
     * Becomes 1 once any distance is chosen and goes back to 0 only through clearAll.
     */
    private int nearbyFlg = 0 ;
    /**
     * Only stores the arguments; widgets are looked up later in onCreate, so no view field can be
     * used before the dialog is created.
     */
    public ChooseMoreDialog(Context context, int height, int nService, DialogActionAbstract dialogactionabstract, DialogGoodsActionAbstract dialogGoodsActionAbstract) {
        super(context, R.style.NiuDialog);
        this.context = context;
        this.height = height;
        this._nService = nService;
        this.dialogactionabstract = dialogactionabstract;
        this.dialogGoodsActionAbstract = dialogGoodsActionAbstract;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_more);

        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_resetting = (TextView) findViewById(R.id.tv_resetting);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_carry_type = (TextView) findViewById(R.id.tv_carry_type);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_account = (TextView) findViewById(R.id.tv_account);

        tv_verify_type = (TextView) findViewById(R.id.tv_verify_type);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_distance_type = (TextView) findViewById(R.id.tv_distance_type);

        ll_carrier = (LinearLayout) findViewById(R.id.ll_carrier);

        et_order_number = (EditText) findViewById(R.id.et_order_number);
        et_shipper = (EditText) findViewById(R.id.et_shipper);
        et_carrier = (EditText) findViewById(R.id.et_carrier);

        rg_carry_type = (RadioGroup) findViewById(R.id.rg_carry_type);
        rg_carry_type_two = (RadioGroup) findViewById(R.id.rg_carry_type_two);
        rg_result = (RadioGroup) findViewById(R.id.rg_result);
        rg_result_two = (RadioGroup) findViewById(R.id.rg_result_two);
        rg_account = (RadioGroup) findViewById(R.id.rg_account);

        rg_verify_type = (RadioGroup) findViewById(R.id.rg_verify_type);
        rg_goods_type = (RadioGroup) findViewById(R.id.rg_goods_type);
        rg_goods_type_two = (RadioGroup) findViewById(R.id.rg_goods_type_two);
        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        rg_distance_type = (RadioGroup) findViewById(R.id.rg_distance_type);

        rb_zhengche = (RadioButton) findViewById(R.id.rb_zhengche);
        rb_lingdan = (RadioButton) findViewById(R.id.rb_lingdan);
        rb_nehe = (RadioButton) findViewById(R.id.rb_nehe);
        rb_haiyun = (RadioButton) findViewById(R.id.rb_haiyun);
        rb_tielu = (RadioButton) findViewById(R.id.rb_tielu);
        rb_kongyun = (RadioButton) findViewById(R.id.rb_kongyun);
        rb_kuaidi = (RadioButton) findViewById(R.id.rb_kuaidi);
        rb_zhengchang = (RadioButton) findViewById(R.id.rb_zhengchang);
        rb_yanwu = (RadioButton) findViewById(R.id.rb_yanwu);
        rb_posun = (RadioButton) findViewById(R.id.rb_posun);
        rb_queshi = (RadioButton) findViewById(R.id.rb_queshi);
        rb_jushou = (RadioButton) findViewById(R.id.rb_jushou);
        rb_yichang = (RadioButton) findViewById(R.id.rb_yichang);
        rb_quanbu = (RadioButton) findViewById(R.id.rb_quanbu);
        rb_yijiesuan = (RadioButton) findViewById(R.id.rb_yijiesuan);
        rb_weijiesuan = (RadioButton) findViewById(R.id.rb_weijiesuan);

        rb_verify_all = (RadioButton) findViewById(R.id.rb_verify_all);
        rb_verify_wait = (RadioButton) findViewById(R.id.rb_verify_wait);
        rb_verify_pass = (RadioButton) findViewById(R.id.rb_verify_pass);
        rb_verify_unpass = (RadioButton) findViewById(R.id.rb_verify_unpass);

        rb_goods_one = (RadioButton) findViewById(R.id.rb_goods_one);
        rb_goods_two = (RadioButton) findViewById(R.id.rb_goods_two);
        rb_goods_three = (RadioButton) findViewById(R.id.rb_goods_three);
        rb_goods_four = (RadioButton) findViewById(R.id.rb_goods_four);
        rb_goods_five = (RadioButton) findViewById(R.id.rb_goods_five);

        rb_pay_one = (RadioButton) findViewById(R.id.rb_pay_one);
        rb_pay_two = (RadioButton) findViewById(R.id.rb_pay_two);
        rb_pay_three = (RadioButton) findViewById(R.id.rb_pay_three);

        rb_distance_one = (RadioButton) findViewById(R.id.rb_distance_one);
        rb_distance_two = (RadioButton) findViewById(R.id.rb_distance_two);
        rb_distance_three = (RadioButton) findViewById(R.id.rb_distance_three);
        rb_distance_four = (RadioButton) findViewById(R.id.rb_distance_four);
        tv_time_start.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        tv_resetting.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        // The window fills the width and takes only the height of its content; with top gravity
        // and the y offset below, the panel drops down from a point height pixels below the top of
        // the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Each flag is passed as both value and mask, so only that bit is set and the other window
        // flags keep their values.
        dialogWindow.setFlags(0x00000020, 0x00000020);
        dialogWindow.setFlags(0x00040000, 0x00040000);
        dialogWindow.setDimAmount(0.0f); // 0表示完全透明
        dialogWindow.setAttributes(lp);

        // Vertical offset from the top edge, taken from the constructor's height argument.
        lp.y = height;
        dialogWindow.setGravity(Gravity.TOP);

        // Touches reported outside the dialog's window arrive as ACTION_OUTSIDE and dismiss the
        // panel; the handler returns true for every event, including touches inside the decor
        // view.
        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_OUTSIDE:
                        dismiss();
                        break;
                }
                return true;
            }
        });

        // Neither call checks a radio button, so the field values stay as declared until the user
        // acts.
        switchView();
        initLinster();

    }

    /**
     * Only services 612 and 203 change the layout; fields behind hidden sections keep their
     * defaults, and for 612 sureAction still receives them on confirm.
     */
    private void switchView() {
        // For 612 the carrier row and the carry-type section are hidden while result and account
        // stay visible; the order and shipper hints are replaced.
        if(_nService == 612){
            ll_carrier.setVisibility(View.GONE);
            tv_carry_type.setVisibility(View.GONE);
            rg_carry_type.setVisibility(View.GONE);
            rg_carry_type_two.setVisibility(View.GONE);
            et_order_number.setHint("订单号/运单号/调度单号/外部单号");
            et_shipper.setHint("车船号/司机");
        }else if(_nService == 203){
            ll_carrier.setVisibility(View.GONE);
            tv_carry_type.setVisibility(View.GONE);
            rg_carry_type.setVisibility(View.GONE);
            rg_carry_type_two.setVisibility(View.GONE);

            tv_result.setVisibility(View.GONE);
            tv_account.setVisibility(View.GONE);
            rg_result.setVisibility(View.GONE);
            rg_result_two.setVisibility(View.GONE);
            rg_account.setVisibility(View.GONE);

            tv_verify_type.setVisibility(View.VISIBLE);
            tv_goods_type.setVisibility(View.VISIBLE);
            tv_pay_type.setVisibility(View.VISIBLE);
            tv_distance_type.setVisibility(View.VISIBLE);

            rg_verify_type.setVisibility(View.VISIBLE);
            rg_goods_type.setVisibility(View.VISIBLE);
            rg_goods_type_two.setVisibility(View.VISIBLE);
            rg_pay_type.setVisibility(View.VISIBLE);
            rg_distance_type.setVisibility(View.VISIBLE);
            et_order_number.setHint("货源编号/外部单号");
            et_shipper.setHint("货物名称");
        }
    }

    /**
     * Each radio group writes a code string into one field, and those fields are read only when
     * confirm is pressed.
     */
    private void initLinster() {
        rg_carry_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck on a group calls that group's listener with -1, which matches no
                // case, so clearing the partner group cannot loop back and overwrite carryType.
                switch (checkedId) {
                    case R.id.rb_zhengche:
                        // The isChecked guard changes the field only when this button is actually
                        // selected; for example, tapping rb_lingdan sets carryType to 1041010 and
                        // empties the second row.
                        if(rb_zhengche.isChecked()) {
                            carryType = "1041000";
                            rg_carry_type_two.clearCheck();
                        }
                        break;
                    case R.id.rb_lingdan:
                        if(rb_lingdan.isChecked()) {
                            carryType = "1041010";
                            rg_carry_type_two.clearCheck();
                        }
                        break;
                    case R.id.rb_nehe:
                        if(rb_nehe.isChecked()){
                            carryType = "1041020";
                            rg_carry_type_two.clearCheck();
                        }
                        break;
                    case R.id.rb_haiyun:
                        if(rb_haiyun.isChecked()) {
                            carryType = "1041030";
                            rg_carry_type_two.clearCheck();
                        }
                        break;
                }
            }
        });

        // Second row of the same carry-type choice; a pick here clears the first row so only one
        // carry type shows as selected, for example rb_kongyun gives 1041040.
        rg_carry_type_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_kuaidi:
                        if(rb_kuaidi.isChecked()) {
                            carryType = "1041050";
                            rg_carry_type.clearCheck();
                        }
                        break;
                    case R.id.rb_kongyun:
                        if(rb_kongyun.isChecked()) {
                            carryType = "1041040";
                            rg_carry_type.clearCheck();
                        }
                        break;
                    case R.id.rb_tielu:
                        if(rb_tielu.isChecked()) {
                            carryType = "1041060";
                            rg_carry_type.clearCheck();
                        }
                        break;
                }
            }
        });
        // The result choice is split over two groups and handled like carry type: the checked
        // button's code goes into resultType and the partner group is cleared.
        rg_result.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zhengchang:
                        if(rb_zhengchang.isChecked()) {
                            resultType = "1123000";
                            rg_result_two.clearCheck();
                        }
                        break;
                    case R.id.rb_yanwu:
                        if(rb_yanwu.isChecked()) {
                            resultType = "1123010";
                            rg_result_two.clearCheck();
                        }
                        break;
                    case R.id.rb_posun:
                        if(rb_posun.isChecked()) {
                            resultType = "1123020";
                            rg_result_two.clearCheck();
                        }
                        break;
                    case R.id.rb_queshi:
                        if(rb_queshi.isChecked()) {
                            resultType = "1123030";
                            rg_result_two.clearCheck();
                        }
                        break;
                }
            }
        });
        // Second row of the result choice; each pick clears rg_result.
        rg_result_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jushou:
                        if(rb_jushou.isChecked()) {
                            resultType = "1123040";
                            rg_result.clearCheck();
                        }
                        break;
                    case R.id.rb_yichang:
                        if(rb_yichang.isChecked()) {
                            resultType = "1123030";
                            rg_result.clearCheck();
                        }
                        break;
                }
            }
        });
        // A single group with no partner, so nothing is cleared; rb_quanbu gives -1, rb_yijiesuan
        // gives 1 and rb_weijiesuan gives 0.
        rg_account.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_quanbu:
                        acountType = "-1";
                        break;
                    case R.id.rb_yijiesuan:
                        acountType = "1";
                        break;
                    case R.id.rb_weijiesuan:
                        acountType = "0";
                        break;
                }
            }
        });
       // 审核 全部/待审核/审核通过/审核未通过
        rg_verify_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_verify_all:
                        auditStatus = "";
                        break;
                    case R.id.rb_verify_wait:
                        auditStatus = "2141000";
                        break;
                    case R.id.rb_verify_pass:
                        auditStatus = "2141010";
                        break;
                    case R.id.rb_verify_unpass:
                        auditStatus = "2141020";
                        break;
                }
            }
        });
        // 货物性质 ：普货, 危险品,冷藏品, 带电池,易碎品
        rg_goods_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_goods_four:
                        if(rb_goods_four.isChecked()) {
                            goodsCondition = "7";
                            rg_goods_type_two.clearCheck();
                        }
                        break;
                    case R.id.rb_goods_one:
                        if(rb_goods_one.isChecked()){
                            goodsCondition = "1";
                            rg_goods_type_two.clearCheck();
                        }
                        break;
                    case R.id.rb_goods_three:
                        if(rb_goods_three.isChecked()) {
                            goodsCondition = "4";
                            rg_goods_type_two.clearCheck();
                        }
                        break;
                    case R.id.rb_goods_two:
                        if(rb_goods_two.isChecked()) {
                            goodsCondition = "3";
                            rg_goods_type_two.clearCheck();
                        }
                        break;
                }
            }
        });
        // The second row holds only rb_goods_five, which maps to 8 and clears the first row.
        rg_goods_type_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_goods_five:
                        if(rb_goods_five.isChecked()) {
                            goodsCondition = "8";
                            rg_goods_type.clearCheck();
                        }
                        break;
                }
            }
        });
        // 计费方式: 全部/承运人计费/货主计费
        rg_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pay_one:
                        priceMode = "";
                        break;
                    case R.id.rb_pay_two:
                        priceMode = "1171010";
                        break;
                    case R.id.rb_pay_three:
                        priceMode = "1171000";
                        break;
                }
            }
        });
        // 距离: 1公里/3公里/5公里/10公里
        rg_distance_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_distance_one:
                        nearbyDistance = "1000";
                        nearbyFlg = 1 ;
                        Log.e("ChooseMoreDialog 111",""+rb_distance_one.isChecked());
                        break;
                    case R.id.rb_distance_two:
                        nearbyDistance = "3000";
                        nearbyFlg = 1 ;
                        Log.e("ChooseMoreDialog 111",""+rb_distance_one.isChecked());
                        break;
                    case R.id.rb_distance_three:
                        nearbyDistance = "5000";
                        nearbyFlg = 1 ;
                        Log.e("ChooseMoreDialog 111",""+rb_distance_one.isChecked());
                        break;
                    case R.id.rb_distance_four:
                        nearbyDistance = "10000";
                        nearbyFlg = 1 ;
                        Log.e("ChooseMoreDialog 111",""+rb_distance_one.isChecked());
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_start:
                // The popup gets the label's current text, the container view and the date
                // pattern; a date returned through returnDate is shown on the label and stored in
                // timeStart, so the label and the field always match.
                SelectDateTimePopWin selectTime = new SelectDateTimePopWin(context,
                        tv_time_start.getText().toString(), findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String date) {
                        tv_time_start.setText(date);
                        timeStart = date;
                    }
                };
                break;
            case R.id.tv_time_end:
                // Works like the start popup but writes timeEnd.
                SelectDateTimePopWin selectTime2 = new SelectDateTimePopWin(context,
                        tv_time_end.getText().toString(), findViewById(R.id.container), "yyyy-MM-dd HH:mm") {
                    @Override
                    public void returnDate(String date) {
                        tv_time_end.setText(date);
                        timeEnd = date;
                    }
                };
                break;
            case R.id.tv_resetting:
                clearAll();
                break;
            case R.id.tv_sure:
                // The text fields are read only at confirm time and trimmed, so leading and
                // trailing spaces never reach the callback; an empty field gives an empty string.
                strOrderNumber = et_order_number.getText().toString().trim();
                strShipper = et_shipper.getText().toString().trim();
                strCarrier = et_carrier.getText().toString().trim();
                // Service 203 sends the goods fields; every other service sends the order fields,
                // including the carrier text even when its row is hidden.
                if(_nService==203){
                    dialogGoodsActionAbstract.sureGoodsAction(this, timeStart, timeEnd, strOrderNumber, strShipper,auditStatus,goodsCondition,priceMode,nearbyFlg,nearbyDistance);
                    Log.e("ChooseMoreDialog 111",timeStart + "   " + timeEnd + "   " + strOrderNumber +
                            "   " + strShipper + "   " + auditStatus+ "   " +goodsCondition+ "   " +priceMode+ "   "+nearbyFlg + "   " +nearbyDistance);
                }else{
                    // The dialog passes itself as the first argument; confirm does not dismiss it
                    // here.
                    dialogactionabstract.sureAction(this, timeStart, timeEnd, strOrderNumber, strShipper, strCarrier, carryType, resultType, acountType);
                    Log.e("ChooseMoreDialog 222",timeStart + "   " + timeEnd + "   " + strOrderNumber +
                            "   " + strShipper + "   " + strCarrier + "   " + carryType + "   " + resultType + "   " + acountType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清除所有内容
     */
    private void clearAll() {
        // Checking the default buttons fires their listeners, which already set the matching
        // fields; the assignments further down still write every field, so the state does not
        // depend on those listener calls.
        rg_carry_type.check(R.id.rb_zhengche);
        rg_carry_type_two.clearCheck();
        rg_result.check(R.id.rb_zhengchang);
        rg_result_two.clearCheck();
        rg_account.check(R.id.rb_quanbu);
        rg_verify_type.check(R.id.rb_verify_all);
        rg_goods_type.check(R.id.rb_goods_one);
        rg_goods_type_two.clearCheck();
        rg_pay_type.check(R.id.rb_pay_one);
        // Distance has no default button, so the group is cleared and nothing is selected.
        rg_distance_type.clearCheck();
        tv_time_start.setText("");
        tv_time_end.setText("");
        et_order_number.setText("");
        et_carrier.setText("");
        et_shipper.setText("");
        // The times become empty strings here rather than the null they hold on first open, so
        // after a reset the callback receives "" for dates that were not picked.
        timeStart = "";
        timeEnd = "";
        strOrderNumber = "";
        strShipper = "";
        strCarrier = "";
        carryType = "1041000" ;
        resultType = "1123000" ;
        acountType = "-1" ;
        auditStatus= "";
        priceMode= "";
        nearbyDistance= "" ;
        goodsCondition = "1" ;
        nearbyFlg = 0 ;
    }
}
