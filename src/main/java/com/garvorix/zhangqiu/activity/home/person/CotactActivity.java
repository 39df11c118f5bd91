/*
 * Shows the IM UI kit contact list: initView inflates the layout, binds it, initializes the list
 * with defaults and attaches a row-click listener. initArgs and initData do nothing.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class CotactActivity extends BaseActivity {

    @Bind(R.id.contact_layout)
    ContactLayout contact_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cotact);
        ButterKnife.bind(this);

        contact_layout.initDefault();
        // The listener receives the row position and its ContactItemBean, but its body is empty,
        // so tapping a contact has no effect.
        contact_layout.getContactListView().getAdapter().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contactItemBean) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
