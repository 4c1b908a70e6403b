/*
 * Screen for a failed network connection. init sets the layout, binds views and titles the toolbar
 * with net_error. It then shows the back control, and tapping the ll_net_setting_error panel opens
 * the system wireless settings.
 */
package com.cytevik.tjs_financial.business.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;

public class NetSettingErrorActivity extends BaseActivity {
    //联网失败提示控件
    @BindView(R.id.ll_net_setting_error)
    LinearLayout ll_net_setting_error;

    @Override
    protected void init() {
        setContentView(R.layout.activity_net_setting_error);
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.net_error));
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbarClose.setVisibility(View.VISIBLE);
        //按钮点击事件
        ll_net_setting_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
    }
}
