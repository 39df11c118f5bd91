/*
 * Lets the user choose or type a stall title, then passes it forward with the stall data received
 * from the previous screen. The title field and the tag list are linked both ways. Typing
 * highlights a tag whose title matches exactly. Tapping a tag highlights it and copies its title
 * into the field. The tag list comes from a server request started in initData. The next button
 * checks that the title is not blank before it opens the detail screen.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTTilListVo;
import com.garvorix.zhangqiu.model.response.ChuTTilVo;
import com.garvorix.zhangqiu.model.response.ChuTanSerVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChuTTilActivity extends BaseActivity {


    @Bind(R.id.name_et)
    EditText name_et;

    @Bind(R.id.alwans_use_tf)
    TagFlowLayout alwans_use_tf;
    /**
     * The adapter is built over jiluList itself, so the list is refilled in place and the field is
     * never reassigned.
     */
    private TagAdapter jiluAdapter;
    private List<ChuTTilListVo> jiluList=new ArrayList<>();
    /**
     * Carries the stall data through the flow. It is read from the intent here, given its title in
     * onViewClicked, and sent on to ChuTDtlActivity.
     */
    private ChuTanSerVo chuSerVo;

    @Override
    protected void initArgs(Intent intent) {
        // No null check is made here. The value is used when the next button is pressed.
        chuSerVo= (ChuTanSerVo) intent.getSerializableExtra("ChuTanSerVo");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chu_ttil);
        ButterKnife.bind(this);
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check runs on every edit, including the setText made by a tag tap. For
                // example, typing a title equal to the third tag's title turns only that tag's
                // flag on.
                String tilStr=name_et.getText().toString();

                // Every tag other than the first match is cleared, so a title repeated in the
                // list highlights only its first copy.
                boolean found=false;
                for (ChuTTilListVo vo : jiluList) {
                    if (!found && tilStr.equals(vo.getShareTitle())) {
                        vo.setSel(true);
                        found=true;
                    }else {
                        vo.setSel(false);
                    }
                }
                // The tags are redrawn so their colours follow the new flags.
                jiluAdapter.notifyDataChanged();

            }
        });
        initAdapter();
    }

    @Override
    protected void initData() {
        httpTilList();
    }

    private void initAdapter() {
        jiluAdapter = new TagAdapter<ChuTTilListVo>(jiluList) {
            @Override
            public View getView(FlowLayout parent, int position, ChuTTilListVo s) {
                TextView name_tv = null;
                // Each tag is inflated fresh against alwans_use_tf without attaching it, and the
                // layout adds it itself.
                View  view = LayoutInflater.from(ChuTTilActivity.this).inflate(R.layout.item_search_jilu, alwans_use_tf, false);
                name_tv = (TextView) view.findViewById(R.id.name_tv);

                // Highlighting comes only from the model's sel flag, not from TagFlowLayout's own
                // checked state. The adapter must be notified after a flag changes.
                if (s.isSel()) {
                    name_tv.setTextColor(Color.parseColor("#FEB72B"));

                } else {
                    name_tv.setTextColor(Color.parseColor("#D8D8D8"));

                }
                name_tv.setText(s.getShareTitle());
                return view;
            }
        };
        alwans_use_tf.setAdapter(jiluAdapter);
        // Limits the layout's own selection to one tag. The visible single choice is enforced by
        // the loop in onTagClick, which clears every flag first.
        alwans_use_tf.setMaxSelectCount(1);
        alwans_use_tf.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clearing all flags before setting the tapped one keeps at most one tag
                // highlighted. position indexes jiluList directly because the adapter shows that
                // same list.
                for (ChuTTilListVo vo : jiluList) {
                    vo.setSel(false);
                }
                ChuTTilListVo listVo = jiluList.get(position);
                listVo.setSel(true);
                jiluAdapter.notifyDataChanged();
                // Setting the text fires afterTextChanged, which matches the same title again and
                // reselects the first tag with it.
                name_et.setText(listVo.getShareTitle());
                return true;
            }
        });
    }

    private void httpTilList() {


        // The title list request sends no parameters.
        HashMap<String, Object> params = new HashMap<>();

        HttpUtils.okPost(this, Constants.url_buyAndSellGood_titleList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response resp) {

                Log.d("ChuTTilActivity",response);
                _ResponseVo vo= JsonUtil.getObject(response,_ResponseVo.class);
                _ResponseHeadVo receive_head=vo.getRes_hd();
                // Only res_code "1" counts as success. Any other code shows the server's message
                // and leaves the current tags in place.
                if (receive_head.getRes_code().equals("1")){
                    ChuTTilVo til=JsonUtil.getObjectFromObject(vo.getRes_bd(),ChuTTilVo.class);
                    // The old tags are replaced, not appended to, so a repeated load never
                    // duplicates entries.
                    jiluList.clear();
                    jiluList.addAll(til.getList());
                    jiluAdapter.notifyDataChanged();
                }else{
                    ToastUtils.ToastMessage(ChuTTilActivity.this, receive_head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response resps, Exception e) {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back, R.id.bom_back_ib, R.id.next_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.bom_back_ib:
                finish();
                break;
            case R.id.next_ib:
                String tilStr=name_et.getText().toString();
                // A title of only whitespace counts as blank, so it opens the reminder dialog
                // instead of moving on. The dialog's confirm button dismisses it.
                if (StringUtils.isBlank((tilStr))){
                    new DialogPopup(ChuTTilActivity.this, "请填写摊位标题", "", "确定", new DialogPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogPopup popup) {

                        }
                    }, new DialogPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogPopup popup) {
                            popup.dismiss();
                        }
                    }).showReveal();
                }else {
                    Intent intent=new Intent(ChuTTilActivity.this,ChuTDtlActivity.class);
                    // The title is written into the shared stall object before it is put in the
                    // intent, so the next screen receives it as part of ChuTanSerVo.
                    chuSerVo.setTitle(tilStr);
                    intent.putExtra("ChuTanSerVo",chuSerVo);
                    startActivity(intent);

                }

                break;


        }
    }
}
