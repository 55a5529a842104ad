/*
 * Shows one company's profile and lets the user act on it. onCreate picks where the CompanyInfo
 * comes from by reading the FROM_ACTIVITY extra: the serialized intent extra when opened from
 * InfoDetailActivity, otherwise the company held by NiuApplication. initView then wires the back
 * button and calls pullDataToView, which fills the rows and builds the IMAGES list that photo taps
 * hand to the full-screen viewer. The edit and colleague screens are started for a result, and
 * RESULT_OK rereads the company and redraws the screen. The "more" menu depends on whether the
 * user's mobile matches the company linkman's, and its leave action sends request 108, whose JSON
 * reply is handled in setResultJsonData.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class CompanyDetailActivity extends NiuBaseActivity
    implements View.OnClickListener, ActionSheet.OnActionSheetItemSelected
{
  /**
   * Request code for both startActivityForResult calls; onActivityResult never checks it and
   * switches only on resultCode.
   */
  public static final int ACTIVITY_RESULT_CODE = 1;

  /**
   * Company being shown; every handler reads it, so it must be set before initView runs.
   */
  private CompanyInfo _companyInfo = null;

  private int certifitcationStatus;

  protected ImageLoader _imageLoader = ImageLoader.getInstance();

  /**
   * Held in a field so the dialog's own button listeners can dismiss it.
   */
  NiuDialog _niuDialog = null;

  /**
   * URLs handed to ViewPagerImageShower; each photo view's tag holds that photo's index here, so
   * the list and the tags are built together. With an empty logo URL but both other photos
   * present, the licence gets tag 0 and the company photo gets tag 1.
   */
  public ArrayList<String> IMAGES = new ArrayList<String>();

  /**
   * Compared case-insensitively in onCreate and pullDataToView to choose the read-only mode.
   */
  public String fromActivity = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_detail);
    // Precondition: callers must supply FROM_ACTIVITY, because the next line calls a method on it
    // without a null check.
    fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
    if (fromActivity.equalsIgnoreCase("InfoDetailActivity"))
    {
      // Read-only mode: the "more" menu is hidden and the company comes from the intent rather
      // than from the application.
      findViewById(R.id.btn_more).setVisibility(View.GONE);
      _companyInfo = (CompanyInfo) getIntent().getSerializableExtra("CompanyInfo");
    }
    else
    {
      findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
      // Otherwise this is the user's own company, the same object that onActivityResult rereads
      // after an edit.
      _companyInfo = ((NiuApplication) NiuApplication.getInstance()).getCompanyInfo();
    }
    // Must follow the assignment above, because initView ends by calling pullDataToView, which
    // reads _companyInfo.
    initView();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (resultCode)
    {
      // RESULT_OK from the edit or colleague screen means the application's company may have
      // changed, so it is fetched again and every row is redrawn.
      case RESULT_OK:
        _companyInfo = ((NiuApplication) NiuApplication.getInstance()).getCompanyInfo();
        pullDataToView();
        break;
      default:
        break;
    }
  }

  /**
   * Reads a reply shaped as {"body":{"code":n,"content":{"userInfo":{...}}}} along with its
   * request code. A missing body or a negative code shows the message and stops. Otherwise the
   * application's UserInfo is replaced, and for request 108 the app restarts from the splash
   * screen.
   */
  public void setResultJsonData(JsonObject json, int requestcode)
  {
    JsonObject body = json != null ? (JsonObject) json.get("body") : null;

    if ((body == null) || (body.get("code").getAsInt() < 0))
    {
      // Undoes the hiding of the container done by the leave-company confirm handler, so the
      // screen is usable again after a failed request.
      findViewById(R.id.container).setVisibility(View.VISIBLE);
      ViewUtils.alertMessage(this, body);
      return;
    }

    JsonObject content = (JsonObject) body.get("content");
    ((NiuApplication) this.getApplication()).setUserInfo((UserInfo) Utils.getObjectFromJson(
        content.get("userInfo"), UserInfo.class));
    // 108 is the request code sent by the leave-company dialog; after a successful reply this
    // screen is closed and the splash screen starts over.
    if (requestcode == 108)
    {
      startActivity(new Intent(this, SplashScreenActivity.class));
      finish();
    }
  }

  /**
   * Called again after RESULT_OK. Each toggled view is set to both VISIBLE and GONE in its
   * branches, and IMAGES is rebuilt, so a redraw does not keep flags or photos that no longer
   * apply.
   */
  public void pullDataToView()
  {
    // 公司审核状态值
    certifitcationStatus = _companyInfo.getCertificationStatus();
    // 显示图片的配置
    DisplayImageOptions options =
        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iconfont)
            .showImageOnFail(R.drawable.iconfont).showImageForEmptyUri(R.drawable.iconfont)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    // 公司LOGO图片
    _imageLoader.displayImage(_companyInfo.getCompanyPhotoUrl(),
        (ImageView) findViewById(R.id.CompanyLogo));

    // 公司名称
    ((TextView) findViewById(R.id.CompanyName)).setText(_companyInfo.getCompanyName());

    // In read-only mode both the edit button layout and the colleague row are hidden.
    if (fromActivity.equalsIgnoreCase("InfoDetailActivity"))
    {
      findViewById(R.id.btn_detail_layout).setVisibility(View.GONE);
      ((NiuItem) findViewById(R.id.ＭyColleague)).setVisibility(View.GONE);
    }
    else
    {
      ((NiuItem) findViewById(R.id.ＭyColleague)).setVisibility(View.VISIBLE);
      // The edit button and its listener appear only when Utils.isAuth grants this permission
      // code; the edit menu item checks the same code.
      if (Utils.isAuth("Q100040"))
      {
        findViewById(R.id.btn_detail_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_activity_company).setOnClickListener(this);
      }
      else
      {
        findViewById(R.id.btn_detail_layout).setVisibility(View.GONE);
      }
    }
    // 联系人电话等于当前用户手机号码
    if (_companyInfo.getLinkmanMobile().equalsIgnoreCase(
        ((NiuApplication) NiuApplication.getInstance()).getUserInfo().getMobile())
        && (_companyInfo.getColleagueCount() == 0))
    {
      ((NiuItem) findViewById(R.id.ＭyColleague))._icon.setVisibility(View.VISIBLE);
      ((NiuItem) findViewById(R.id.ＭyColleague)).setDesc(getResources().getString(
          R.string.desc_add_company_colleague));
      ((NiuItem) findViewById(R.id.ＭyColleague)).setExtContent("");
    }
    else
    {
      ((NiuItem) findViewById(R.id.ＭyColleague))._icon.setVisibility(View.GONE);
      ((NiuItem) findViewById(R.id.ＭyColleague)).setExtContent(""
          + _companyInfo.getColleagueCount());
    }

    // 星级评价值
    int intValue = _companyInfo.getServiceStar();
    // 根据不同的评价值显示不同颜色的星星
    ViewUtils.displayStarImgByInt(findViewById(R.id.evaluate_img), intValue);
    // 交易量
    ((NiuItem) findViewById(R.id.TradedCount)).setExtContent(""
        + (_companyInfo.getTradedCount() == null ? "0" : _companyInfo.getTradedCount()));
    // 累计评价
    ((NiuItem) findViewById(R.id.estimated)).setExtContent(""
        + (_companyInfo.getEvaluationCount() == null ? "暂无评价" : _companyInfo.getEvaluationCount()));
    // 累计投诉
    if ((_companyInfo.getComplainCount() == null) || (_companyInfo.getComplainCount() <= 0))
    {
      ((NiuItem) findViewById(R.id.ComplainCount)).setVisibility(View.GONE);
    }
    else
    {
      ((NiuItem) findViewById(R.id.ComplainCount)).setVisibility(View.VISIBLE);
      ((NiuItem) findViewById(R.id.ComplainCount)).setExtContent(""
          + _companyInfo.getComplainCount());
    }
    // 累计营业额
    if (_companyInfo.getTurnover() == null)
    {
      ((NiuItem) findViewById(R.id.Turnover)).setExtContentMoney("0.00");
    }
    else
    {
      ((NiuItem) findViewById(R.id.Turnover)).setExtContentMoney(DisplayUtils.getDecimalFormatStr(
          _companyInfo.getTurnover(), 2));
    }
    // 联系人
    ((NiuItem) findViewById(R.id.Linkman)).setExtContent(_companyInfo.getLinkmanName());
    // 联系方式
    ((NiuItem) findViewById(R.id.Tel)).setExtContent(_companyInfo.getLinkmanMobile());
    // 详细地址
    ((NiuItem) findViewById(R.id.Address)).setExtContent(_companyInfo.getFullAddress());
    // 开户行
    ((NiuItem) findViewById(R.id.OpeningBank)).setExtContent(_companyInfo.getOpeningBank());
    // 银行账号
    ((NiuItem) findViewById(R.id.BankAccount)).setExtContent(_companyInfo.getBankAccount());
    // 纳税人识别码
    ((NiuItem) findViewById(R.id.TaxCode)).setExtContent(_companyInfo.getTaxCode());
    // 根据VIP值显示标志
    if (_companyInfo.getIsVip())
    {
      // realname_img follows getIsVip, while vip_img below follows certification status 1.
      findViewById(R.id.realname_img).setVisibility(View.VISIBLE);
    }
    else
    {
      findViewById(R.id.realname_img).setVisibility(View.GONE);
    }
    // 如果状态值是1，则显示
    if (_companyInfo.getCertificationStatus() == 1)
    {
      findViewById(R.id.vip_img).setVisibility(View.VISIBLE);
    }
    else
    {
      findViewById(R.id.vip_img).setVisibility(View.GONE);
    }

    // 清空图片列表
    IMAGES.clear();
    // 重新new一个图片URL列表
    IMAGES = new ArrayList<String>();

    // 公司LOGO地址增加到图片列表中
    if (!TextUtils.isEmpty(_companyInfo.getLogoPhotoUrl()))
    {
      // The tag is set before the add, so it equals the index the URL receives. This call also
      // replaces the company photo that was first loaded into the logo view near the top.
      findViewById(R.id.CompanyLogo).setOnClickListener(this);
      findViewById(R.id.CompanyLogo).setTag(IMAGES.size());
      IMAGES.add(_companyInfo.getLogoPhotoUrl());
      _imageLoader.displayImage(_companyInfo.getLogoPhotoUrl(),
          (ImageView) findViewById(R.id.CompanyLogo));
    }
    // 营业执照照片增加到图片列表中
    if (!TextUtils.isEmpty(_companyInfo.getBizLicensePhotoUrl()))
    {
      // Same indexing as the logo. The image below is loaded even when the URL is empty, so the
      // options' empty-URI placeholder is shown.
      findViewById(R.id.BizLicensePhoto).setOnClickListener(this);
      findViewById(R.id.BizLicensePhoto).setTag(IMAGES.size());
      IMAGES.add(_companyInfo.getBizLicensePhotoUrl());
    }
    // 营业执照照片
    _imageLoader.displayImage(_companyInfo.getBizLicensePhotoUrl(),
        ((NiuImageItem) findViewById(R.id.BizLicensePhoto)).getImageView(), options);
    // 企业照片地址增加到图片列表中
    if (!TextUtils.isEmpty(_companyInfo.getCompanyPhotoUrl()))
    {
      // Same indexing; the company photo always comes last in IMAGES.
      findViewById(R.id.CompanyPhoto).setOnClickListener(this);
      findViewById(R.id.CompanyPhoto).setTag(IMAGES.size());
      IMAGES.add(_companyInfo.getCompanyPhotoUrl());
    }
    // 企业照片
    _imageLoader.displayImage(_companyInfo.getCompanyPhotoUrl(),
        ((NiuImageItem) findViewById(R.id.CompanyPhoto)).getImageView(), options);

    // setOnClickListener replaces any earlier listener, so repeated redraws do not stack handlers.
    findViewById(R.id.btn_more).setOnClickListener(this);
    findViewById(R.id.ＭyColleague).setOnClickListener(this);
    findViewById(R.id.estimated).setOnClickListener(this);
    findViewById(R.id.ComplainCount).setOnClickListener(this);
  }

  private void initView()
  {
    ((TextView) findViewById(R.id.activity_title)).setText(this.getTitle());
    // Back closes the screen with a left-to-right slide, the reverse of the forward transitions
    // used in onClick.
    findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
        // Must follow finish() so that the animation applies to this closing transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
      }
    });

    pullDataToView();
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = null;
    switch (v.getId())
    {
      // 公司Logo图片点击
      case R.id.CompanyLogo:
        // 传递图片地址，显示大图页面
        intent = new Intent(this, ViewPagerImageShower.class);
        // The tag is read as the start index in IMAGES; this listener is attached in the same
        // branch that sets the tag.
        intent.putExtra("BigImgUrlID",
            Integer.parseInt(findViewById(R.id.CompanyLogo).getTag().toString()));
        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
        startActivity(intent);
        break;
      // 企业照片点击
      case R.id.CompanyPhoto:
        // 传递图片地址，显示大图页面
        intent = new Intent(this, ViewPagerImageShower.class);
        intent.putExtra("BigImgUrlID",
            Integer.parseInt(findViewById(R.id.CompanyPhoto).getTag().toString()));
        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
        startActivity(intent);
        break;
      // 营业执照照片点击
      case R.id.BizLicensePhoto:
        // 传递图片地址，显示大图页面
        intent = new Intent(this, ViewPagerImageShower.class);
        intent.putExtra("BigImgUrlID",
            Integer.parseInt(findViewById(R.id.BizLicensePhoto).getTag().toString()));
        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
        startActivity(intent);
        break;
      // 我的同事
      case R.id.ＭyColleague:
        intent = new Intent(this, MyColleagueActivity.class);
        boolean isCompanyAdmin = false;
        // The user counts as company admin when their mobile equals the linkman's mobile, ignoring
        // case; the menu and the item handler use the same test.
        if (_companyInfo.getLinkmanMobile().equalsIgnoreCase(
            ((NiuApplication) NiuApplication.getInstance()).getUserInfo().getMobile()))
        {
          isCompanyAdmin = true;
        }
        intent.putExtra("isCompanyAdmin", isCompanyAdmin);
        // Started for a result, so changes to colleagues can trigger a redraw through
        // onActivityResult.
        startActivityForResult(intent, ACTIVITY_RESULT_CODE);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        break;
      // 编辑公司信息
      case R.id.btn_activity_company:
        // Started for a result; the edit screen's RESULT_OK makes onActivityResult reload the
        // company from the application.
        intent = new Intent(this, CompanyUpdateActivity.class);
        startActivityForResult(intent, ACTIVITY_RESULT_CODE);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        break;
      // 累计评价
      case R.id.estimated:
        intent = new Intent(this, ListViewDataActivity.class);
        intent.putExtra("companyID", _companyInfo.getCompanyID());
        // Evaluations open the shared list screen with type 0; complaints below use type 1, with
        // the same companyID and busiType.
        intent.putExtra("type", 0);
        intent.putExtra("busiType", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        break;
      // 累计投诉
      case R.id.ComplainCount:
        intent = new Intent(this, ListViewDataActivity.class);
        intent.putExtra("companyID", _companyInfo.getCompanyID());
        intent.putExtra("type", 1);
        intent.putExtra("busiType", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        break;
      // 根据是否为公司联系人弹出不同的菜单
      case R.id.btn_more:
        // The linkman gets three items (real-name certification, edit, leave company); everyone
        // else gets only leave company. onActionSheetItemSelected maps the tapped position back to
        // these items.
        ActionSheet4WeChat actionSheet4WeChat = new ActionSheet4WeChat();
        ActionSheetConfig actionSheetConfig = new ActionSheetConfig();
        if (_companyInfo
            .getLinkmanMobile()
            .equalsIgnoreCase(
                ((NiuApplication) NiuApplication.getInstance()).getUserInfo().getMobile()))
        {
          // 公司联系人模式
          actionSheetConfig.actionSheetStrings =
              new String[] { "实名认证", "修改", "退出公司" };
        }
        else
        {
          // 普通人员身份模式
          actionSheetConfig.actionSheetStrings =
              new String[] { "退出公司" };
        }
        // 修改字体颜色
        actionSheetConfig.colors =
            new int[] { getResources().getColor(R.color.g3), getResources().getColor(R.color.g3),
                getResources().getColor(R.color.g3), getResources().getColor(R.color.w) };
        actionSheetConfig.actionsheetStyle = 1;
        // The cancel listener is empty, so dismissing the sheet only closes it.
        actionSheet4WeChat.show(this, actionSheetConfig, this, new DialogInterface.OnCancelListener()
        {
          @Override
          public void onCancel(DialogInterface dialog)
          {
          }
        });
        break;
    }
  }

  /**
   * which is 1-based in menu order: for the linkman 1 is certification, 2 is edit and 3 is leave;
   * for others 1 is leave. The ownership test is repeated here, so the mapping matches the menu
   * built in onClick.
   */
  @Override
  public void onActionSheetItemSelected(Activity activity, int which)
  {
    if (_companyInfo.getLinkmanMobile().equalsIgnoreCase(
        ((NiuApplication) NiuApplication.getInstance()).getUserInfo().getMobile()))
    {
      // 公司联系人
      switch (which)
      {
        case 1:
          // 实名认证
          Intent intent = new Intent(this, UserCenterJoinCompanyActivity.class);
          // Marks this screen as the caller and passes the current company; it is started without
          // a result, so no redraw follows it.
          intent.putExtra("FROM_ACTIVITY", "CompanyDetailActivity");
          intent.putExtra("CompanyInfo", _companyInfo);
          intent.putExtra("showBackBtn", true);
          startActivity(intent);
          overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
          break;
        case 2:
          // Same permission check as the edit button in pullDataToView; without the grant only a
          // toast is shown.
          if (Utils.isAuth("Q100040"))
          {
            // 修改
            intent = new Intent(this, CompanyUpdateActivity.class);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
          }
          else
          {
            ToastUtils.showToast(getString(R.string.desc_no_auth));
          }
          break;
        case 3:
          // Asks for confirmation before leaving. Confirm sends request 108 through NiuAsyncHttp
          // with this activity, and setResultJsonData handles the reply; cancel only dismisses the
          // dialog.
          _niuDialog =
              ViewUtils
                  .showNiuDialog(this, getResources().getString(R.string.title_dialog),
                      getResources().getString(R.string.msg_uc_update), new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View v)
                        {
                          // The container stays hidden until the reply; setResultJsonData shows it
                          // again on failure, and on success it leaves for the splash screen.
                          findViewById(R.id.container).setVisibility(View.GONE);
                          NiuDataParser niuDataParser =
                              new NiuDataParser(108);
                          new NiuAsyncHttp(108,
                              CompanyDetailActivity.this).doCommunicate(niuDataParser.getData());
                          _niuDialog.dismiss();
                        }
                      }, getResources().getString(R.string.msg_btn_ok), new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View v)
                        {
                          _niuDialog.dismiss();
                        }
                      }, getResources().getString(R.string.msg_btn_cancel), true);
          break;
      }
    }
    else
    {
      switch (which)
      {
        // Non-linkman users go through the same confirm-and-send flow as item 3 for the linkman.
        case 1:
          // 退出公司
          _niuDialog =
              ViewUtils
                  .showNiuDialog(this, getResources().getString(R.string.title_dialog),
                      getResources().getString(R.string.msg_uc_update), new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View v)
                        {
                          findViewById(R.id.container).setVisibility(View.GONE);
                          NiuDataParser niuDataParser =
                              new NiuDataParser(108);
                          new NiuAsyncHttp(108,
                              CompanyDetailActivity.this).doCommunicate(niuDataParser.getData());
                          _niuDialog.dismiss();
                        }
                      }, getResources().getString(R.string.msg_btn_ok), new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View v)
                        {
                          _niuDialog.dismiss();
                        }
                      }, getResources().getString(R.string.msg_btn_cancel), true);
          break;
      }
    }
  }
}
