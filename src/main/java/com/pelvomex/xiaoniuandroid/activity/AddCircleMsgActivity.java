/*
 * Composes and posts a circle message made of text, up to nine picked images and optional
 * hot-topic tags, optionally anonymous. On start it requests the hot topic keys and turns the
 * reply into clickable tags that append their title to the text. Picked images live in the static
 * Bimp lists; the picker result fills them, and a grid shows them with an extra cell that opens
 * the picker. Sending maps each picked path to a JPEG path under the app's image folder and posts
 * it with the text; a success reply clears Bimp and returns RESULT_OK to the caller.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.AddCircleGridAdapter;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Bimp;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SimpleTextWatcher;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.Tag.Tag;
import com.pelvomex.xiaoniuandroid.widgets.Tag.TagListView;
import com.pelvomex.xiaoniuandroid.widgets.Tag.TagView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCircleMsgActivity extends NiuBaseActivity implements View.OnClickListener,TagListView.OnTagClickListener {
    private boolean mIsKeyboardVisible;
    /**
     * Request code given to NiuImager and matched in onActivityResult to add the returned image
     * path.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private NiuImager _niuImagerAdd = null;
    private TextView activity_selectimg_send;
    private TagListView mHotTagListView;
    private GridView noScrollgridview;
    private AddCircleGridAdapter adapter;
    private EditText mEtInputContent;
    private TextView mTvClear;
    private boolean isAnonymous;
    /**
     * The counter beside the input shows this limit minus the current length, e.g. 120 typed
     * characters show 380.
     */
    private static final int MAX_TEXT_LENGTH = 500;
    private final List<Tag> mTags = new ArrayList<>();
    /**
     * Hot topic titles from the last topic-keys reply, split on commas; null until that reply
     * arrives.
     */
    public String[] titles = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle_msg);
        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);
        initView();
        getTopicKeyTop();
    }

    public void getTopicKeyTop() {
        // The wait dialog is hidden in setResultJsonData when the reply arrives.
        showWaitDialog(R.string.loading);
        NiuApi.topicKeyTopQry(this);
    }

    public void initView() {
        ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        findViewById(R.id.btn_cancel_activity).setOnClickListener(
                AddCircleMsgActivity.this);
        findViewById(R.id.btn_text_activity).setOnClickListener(AddCircleMsgActivity.this);
        ((TextView) findViewById(R.id.tv_confirm)).setText(
                getString(R.string.button_send));

        _niuImagerAdd = new NiuImager(this, TAKE_PICTURE);
        _niuImagerAdd.setCropType(10);
        _niuImagerAdd.set_isShowSystemGallery(false);
        // 输入内容
        mEtInputContent = (EditText) findViewById(R.id.et_content);
        setEditFocusable();
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        mTvClear.setOnClickListener(this);
        mTvClear.setText(String.valueOf(MAX_TEXT_LENGTH));
        mEtInputContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 编辑框内容改变，更新剩余可输入字数
                mTvClear.setText(String.valueOf(MAX_TEXT_LENGTH - s.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= MAX_TEXT_LENGTH)
                    return;
            }
        });
        mHotTagListView = (TagListView) findViewById(R.id.hottagview);
        mHotTagListView.setOnTagClickListener(this);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉选中灰色框
        adapter = new AddCircleGridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cell at position Bimp.bmp.size(), one past the last image entry, opens the
                // picker menu; any other position opens that image in PhotoActivity by its index.
                if (position == Bimp.bmp.size()) {
                    _niuImagerAdd.popImagerMenu();
                } else {
                    Intent intent = new Intent(AddCircleMsgActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    private void setUpData() {
        // Each title becomes a checked tag whose id is its index; mTags is not cleared here, so
        // every call appends to the tags already held.
        for (int i = 0; i < titles.length; i++) {
            final Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(titles[i]);
            mTags.add(tag);
        }
    }

    private void setEditFocusable() {
        mEtInputContent.setFocusable(true);
        mEtInputContent.setFocusableInTouchMode(true);
        mEtInputContent.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_activity) {
            // Bimp's lists are static and outlive this activity, so they are cleared on cancel, as
            // they are after a successful send.
            Bimp.clearList();
            finish();
            overridePendingTransition(R.anim.slide_none,
                    R.anim.slide_down_out);
        } else if (id == R.id.btn_text_activity) {
            sendTopicMsg();
        } else if (id == R.id.tv_clear) {
            handleClearWords();
        }
    }

    private void sendTopicMsg() {
        List<String> urlPath = new ArrayList<String>();
        String fileName;
        for (int i = 0; i < Bimp.drr.size(); i++) {
            // Takes the name between the last '/' and the last '.', so "/sdcard/DCIM/abc.jpg"
            // yields "abc" and the path NIU_IMG_PATH + separator + "abc.JPEG"; each path needs a
            // '.' after its last '/' or substring throws.
            fileName = Bimp.drr.get(i).substring(
                    Bimp.drr.get(i).lastIndexOf("/") + 1,
                    Bimp.drr.get(i).lastIndexOf("."));
            urlPath.add(AppConfig.NIU_IMG_PATH + File.separator + fileName + ".JPEG");
        }
        // A post needs text or at least one image; with neither, only a toast is shown and nothing
        // is sent.
        if (TextUtils.isEmpty(mEtInputContent.getText().toString()) && urlPath.size() == 0) {
            ToastUtils.showToast("说点什么吧!");
            return;
        }
        showWaitDialog("正在发送中...");
        // The text goes as typed, including any tag titles appended by onTagClick, along with the
        // anonymous flag and the mapped image paths.
        NiuApi.topicPost(null, isAnonymous, mEtInputContent.getText().toString(), urlPath, null, this);
    }

    /**
     * 请求返回
     */
    public void setResultJsonData(JsonObject object, int requestCode) {
        // Every reply hides the wait dialog first, since both the topic-key load and the send show
        // one.
        hideWaitDialog();
        JsonObject ossHeader = null;
        if (object != null) {
            ossHeader = (JsonObject) object.get("body");
        }
        // Success needs a body with a code of zero or more; a JSON-null content ends handling
        // silently, so neither the tags nor the finish happen.
        if (ossHeader != null && ossHeader.get("code").getAsInt() >= 0) {
            if (ossHeader.get("content") instanceof JsonNull)
                return;

            JsonObject content = (JsonObject) ossHeader.get("content");
            if (requestCode == 1306) {
                  // topicKeys is one comma-separated string, e.g. "a,b" gives two tags; an empty
                  // string, or one like "," that splits into no parts, hides the tag row.
                  String keyTopStr = content.get("topicKeys").getAsString();
                  if(!TextUtils.isEmpty(keyTopStr)){
                      titles = keyTopStr.split(",");
                      if (titles.length > 0) {
                          mHotTagListView.setVisibility(View.VISIBLE);
                          setUpData();
                          mHotTagListView.setTags(mTags);
                      }else{
                          mHotTagListView.setVisibility(View.GONE);
                      }
                  }else{
                      mHotTagListView.setVisibility(View.GONE);
                  }
            } else if (requestCode == 1302) {
                // Resets the static picker state, including Bimp.max, so the next compose screen
                // starts with no images, then hands RESULT_OK back to the caller.
                Bimp.drr.clear();
                Bimp.bmp.clear();
                Bimp.max = 0;
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_right_out);
            }
        } else {
            ViewUtils.alertMessage(this, ossHeader);
        }
    }

    /**
     * 清空编辑框
     */
    private void handleClearWords() {
        Editable txt = mEtInputContent.getText();
        // With nothing to clear, no dialog is shown.
        if (TextUtils.isEmpty(txt.toString()))  return;
        alertMessage(this, "是否清空内容?");
    }


    public void alertMessage(final Context context, String message) {
        // The app-wide NiuDialog slot acts as a guard: while a dialog is stored there no second
        // one opens, so both buttons dismiss it and reset the slot to null, or later prompts would
        // never appear.
        if (NiuApplication.getInstance().getNiuDialog() != null)
            return;
        NiuApplication
                .getInstance()
                .setNiuDialog(
                        ViewUtils
                                .showNiuDialog(
                                        context,
                                        context.getResources().getString(
                                                R.string.title_dialog),
                                        message,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Emptying the input also resets the counter to 500
                                                // through the text watcher.
                                                mEtInputContent.getText().clear();
                                                if (mIsKeyboardVisible) {
                                                    TDevice.showSoftKeyboard(mEtInputContent);
                                                }
                                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                                NiuApplication.getInstance().setNiuDialog(null);
                                            }
                                        },
                                        context.getResources().getString(
                                                R.string.msg_btn_ok),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                                NiuApplication.getInstance().setNiuDialog(null);
                                            }
                                        },
                                        context.getResources().getString(
                                                R.string.msg_btn_cancel), true));
    }


    public String getString(String text) {
        if (text == null) return "";
        for (int i = text.length() - 1; i > 0; i--) {
            if (text.charAt(i) == '#') {

            }
        }
        return null;
    }

    @Override
    protected void onRestart() {
        // Refreshes the grid from Bimp on return, picking up paths that onActivityResult added
        // while this screen was in the background.
        adapter.update();
        super.onRestart();
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent intent) {

        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case AddCircleMsgActivity.TAKE_PICTURE:
                final String imagePath = intent.getStringExtra("IMAGE_PATH");
                // Caps the selection at nine paths; any image returned after that is dropped.
                if (Bimp.drr.size() < 9 && resultCode == -1) {
                    Bimp.drr.add(imagePath);
                }
            default:
                break;
        }
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Appends a space and the tag title to the current text, re-applies highlighting for #...#
        // spans, and moves the cursor to the end so typing continues after the tag.
        mEtInputContent.setText(StringUtils.highlight(mEtInputContent.getText() + " " + tag.getTitle(), "#(.*?)#"),
                TextView.BufferType.NORMAL);
        Selection.setSelection(mEtInputContent.getText(), mEtInputContent.getText().length());
    }
}
