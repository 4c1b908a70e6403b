/*
 * Shows the password management screen and sends each entry to the screen that handles it: change
 * or recover the trade password, change or recover the login password, and set, change or close
 * the gesture password. init builds the layout, binds views and sets up the toolbar. onResume
 * syncs the toggle with whether a gesture is stored for the current phone number and then attaches
 * the listeners. The two trade-password entries are gated on UserInfo.getUserLevel. Gesture
 * screens receive a "from_type" string in a Bundle naming the flow to run.
 */
package com.cytevik.tjs_financial.business.password;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.password.gesture.CreateGestureActivity;
import com.cytevik.tjs_financial.business.password.gesture.GestureLoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.zcw.togglebutton.ToggleButton;

@SuppressWarnings("all")
public class PasswordManageActivity extends BaseActivity {

    @BindView(R.id.psw_changeTradePwd)
    TextView changeTradePsw;

    @BindView(R.id.psw_changeLoginPwd)
    TextView changeLoginPsw;

    @BindView(R.id.psw_changeGesturePsw)
    TextView changeGesturePsw;

    @BindView(R.id.psw_forgetTradePwd)
    TextView forgetTradePsw;

    @BindView(R.id.psw_forgetLoginPwd)
    TextView forgetLoginPsw;

    @BindView(R.id.toggle_button)
    ToggleButton toggle_button;

    @BindView(R.id.ll_gesture)
    LinearLayout ll_gesture;

    private static final String TAG = "PasswordManageActivity";

    /**
     * A BaseActivity hook; ButterKnife.bind must follow setContentView so the bound ids exist in
     * the inflated layout.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_psw_manage);
        ButterKnife.bind(this);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);

        // mToolBar is assigned only when an action bar exists; otherwise it keeps whatever value
        // it already had.
        if (getSupportActionBar() != null){
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("密码管理");
        toolbarClose.setVisibility(View.VISIBLE);
        // The toolbar back area acts exactly like the system back key.
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs on every resume so the toggle reflects a gesture created or removed in a gesture screen
     * opened from here.
     */
    private void initView() {
        if(checkGesture()) {
            toggle_button.setToggleOn();
        } else {
            toggle_button.setToggleOff();
        }
    }

    /**
     * True only when UserInfo reports a gesture saved under the phone number currently stored in
     * UserInfo.
     */
    private boolean checkGesture() {
        if(UserInfo.haseGesture(UserInfo.getPhoneNumber())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView runs before settingEvent, so on the first resume the toggle's state is set
        // before any change listener is attached.
        initView();

        settingEvent();
    }

    /**
     * Called on every resume; each setOnClickListener call replaces the listener from the previous
     * resume rather than adding another.
     */
    private void settingEvent() {
        changeTradePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // V0: not verified by real name, V1: no trade password set yet
                switch (UserInfo.getUserLevel()){
                    case "V0":
                        // Example: level "V0" shows this prompt, and its confirm button opens
                        // NameCertificationActivity; the cancel button is given no action of its
                        // own.
                        DialogUtil.getAlertDialog(PasswordManageActivity.this, "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openActivity(NameCertificationActivity.class);
                            }
                        }, "取消", null);
                        break;
                    case "V1":
                        DialogUtil.getAlertDialog(PasswordManageActivity.this, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openActivity(SetTradePswActivity.class);
                            }
                        }, "取消", null);
                        break;
                    // Any level other than "V0" and "V1" goes straight to the change screen
                    // without a dialog.
                    default:
                        openActivity(ChangeTradePswActivity.class);
                }
            }
        });

        changeLoginPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ChangeLoginPswActivity.class);

            }
        });

        changeGesturePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();

                // With a gesture stored, GestureLoginActivity opens in CHANGE_GESTURE mode;
                // otherwise CreateGestureActivity opens with SETTING_GESTURE, the same value the
                // toggle sends when switched on.
                if(checkGesture()) {
                    bundle.putString("from_type", "CHANGE_GESTURE");
                    openActivity(GestureLoginActivity.class, bundle);
                } else {
                    bundle.putString("from_type", "SETTING_GESTURE");
                    openActivity(CreateGestureActivity.class, bundle);
                }

            }
        });

        forgetTradePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same level gate and dialogs as the change entry; only the default branch
                // differs, opening ForgetTradePswActivity.
                switch (UserInfo.getUserLevel()){
                    case "V0":
                        DialogUtil.getAlertDialog(PasswordManageActivity.this, "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openActivity(NameCertificationActivity.class);
                            }
                        }, "取消", null);
                        break;
                    case "V1":
                        DialogUtil.getAlertDialog(PasswordManageActivity.this, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openActivity(SetTradePswActivity.class);
                            }
                        }, "取消", null);
                        break;
                    default:
                        openActivity(ForgetTradePswActivity.class);
                }
            }
        });

        // Neither login-password entry is gated on user level.
        forgetLoginPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ForgetLoginPswActivity.class);
            }
        });

        // Turning gesture login on creates a gesture, turning it off verifies the current one first
        toggle_button.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            // The toggle is not reset here; returning from the opened screen triggers onResume,
            // whose initView sets it again from the stored gesture.
            @Override
            public void onToggle(boolean on) {
                Bundle bundle = new Bundle();
                if (on) {
                    bundle.putString("from_type", "SETTING_GESTURE");
                    openActivity(CreateGestureActivity.class, bundle);
                } else {
                    bundle.putString("from_type", "CLOSE_GESTURE");
                    openActivity(GestureLoginActivity.class, bundle);
                }
            }
        });
    }

}
