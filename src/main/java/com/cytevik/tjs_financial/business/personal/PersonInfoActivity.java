/*
 * Shows the signed-in user's personal details and sends each row to the screen that completes a
 * missing item. On every resume it asks the presenter built in init for the data.
 * setPerInfoSuccess copies the result into the string fields. flushPerUI then writes the texts and
 * colors, and settingItemClickEnable installs click handlers based on the same fields. Empty
 * values count as not done: they get a prompt text, the highlight color and a handler that opens
 * certification, trade password or card binding, chosen by UserInfo.getUserLevel(). The address
 * and risk-grade rows always open web pages and are wired once in init.
 */
package com.cytevik.tjs_financial.business.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.PerInfoBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.interfaces.IPerInfoView;
import com.cytevik.tjs_financial.business.personal.interfaces.IPersonalInfo;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

/**
 * 个人信息中心
 */

public class PersonInfoActivity extends BaseActivity implements IPerInfoView {
	private static final String TAG = "PersonInfoActivity";

	@BindView(R.id.toolbar_back) LinearLayout backBtn;
	@BindView(R.id.per_info_bankCard) LinearLayout bankCard;
	@BindView(R.id.per_info_e_account) LinearLayout eAccount;
	@BindView(R.id.per_info_certIdCard) LinearLayout certIdCardImg;
	@BindView(R.id.per_info_userRiskGrade) LinearLayout riskGrade;
	@BindView(R.id.per_info_userName) LinearLayout lluserName;
	@BindView(R.id.per_info_userAdress) LinearLayout mPerInfoUserAdress;

	@BindView(R.id.tv_mobileNo) TextView tvMobileNo;
	@BindView(R.id.tv_userName) TextView tvUserName;
	@BindView(R.id.tv_certId) TextView tvCertId;
	@BindView(R.id.tv_certIdImg) TextView tvCertIdImg;
	@BindView(R.id.tv_cardNo) TextView tvCardNo;
	@BindView(R.id.tv_userRiskGrade) TextView tvUserRiskGrade;
	@BindView(R.id.tv_userAdress) TextView tvUserAdress;

	@BindView(R.id.certIdLayout) LinearLayout certIdCard;
	@BindView(R.id.userNameTriangle) ImageView mUserNameTriangle;
	@BindView(R.id.certIdTriangle) ImageView mCertIdTriangle;

	/**
	 * Values from the last successful query; null or empty means the item is not completed yet,
	 * and both flushPerUI and settingItemClickEnable branch on that.
	 */
	private String cardNo;
	private String certId;
	private String userRiskGrade;
	private String mobileNo;
	private String userName;

	private IPersonalInfo personalInfoPresenter;
	/**
	 * Upload flag from the bean. Only "Y" and "N" set a text; any other value, null included,
	 * leaves the upload row's text as it was and makes the row unclickable.
	 */
	private String isUploadCertImg;

	@Override
	protected void init() {
		// The layout must be set before ButterKnife.bind, because the binding looks the views up
		// in the window's decor view and would not find them earlier.
		setContentView(R.layout.activity_person_info);
		ButterKnife.bind(this);
		backBtn.setVisibility(View.VISIBLE);

		// toolbarTitle and mToolBar are inherited fields; mToolBar is assigned only when an action
		// bar exists and otherwise keeps its previous value.
		toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		if (getSupportActionBar() != null) {
			mToolBar = getSupportActionBar();
		}
		toolbarTitle.setText("个人信息");
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The presenter receives this activity as its IPerInfoView, the interface whose callbacks
		// are implemented below.
		personalInfoPresenter = new PersonalPresenter(this);

		mPerInfoUserAdress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These two rows do not depend on query results, so they are wired here once
				// rather than in settingItemClickEnable.
				openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getNativeAddressViewUrl()));
			}
		});

		riskGrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getQuesIndexViewUrl()));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, not only the first start, so data changed on
		// screens opened from here is requested again.
		personalInfoPresenter.willQueryPersonal();
	}

	@Override
	public void setPerInfoSuccess(PerInfoBean bean) {
		cardNo = bean.getCardNo();
		certId = bean.getCertId();
		userRiskGrade = bean.getUserRiskGrade();
		mobileNo = bean.getMobileNo();
		userName = bean.getUserName();
		isUploadCertImg = bean.getIsUploadCerImg();
		// flushPerUI must run first. For a bound card, settingItemClickEnable overwrites the card
		// number text with "已绑定", and the reverse order would show the raw number instead.
		flushPerUI();
		settingItemClickEnable();
	}

	/**
	 * 页面加载成功时刷新相应的UI
	 */
	private void flushPerUI() {
		// Empty or null values show a prompt instead; e.g. cardNo "" shows "绑定银行卡", while a
		// missing mobile number falls back to the phone stored in UserInfo.
		tvCardNo.setText(TextUtils.isEmpty(cardNo) ? "绑定银行卡" : cardNo);
		tvCertId.setText(TextUtils.isEmpty(certId) ? "实名认证" : certId);
		tvUserName.setText(TextUtils.isEmpty(userName) ? "实名认证" : CommonUtils.formatUserName(userName));
		tvMobileNo.setText(TextUtils.isEmpty(mobileNo) ? UserInfo.getPhoneNumber() : mobileNo);

		if("Y".equals(isUploadCertImg)) {
			tvCertIdImg.setText("已上传");
		} else if("N".equals(isUploadCertImg)) {
			tvCertIdImg.setText("未上传");
		}
		if(TextUtils.isEmpty(userRiskGrade)) {
			tvUserRiskGrade.setText("点击参与测评");
		} else {
			// Codes "0" to "4" map to five labels. Any other non-empty code sets no text, so the
			// view keeps its earlier text but still gets the normal color below.
			switch (userRiskGrade) {
				case "0" : tvUserRiskGrade.setText("激进型");
					break;
				case "1" : tvUserRiskGrade.setText("进取型");
					break;
				case "2" : tvUserRiskGrade.setText("平衡型");
					break;
				case "3" : tvUserRiskGrade.setText("稳健型");
					break;
				case "4" : tvUserRiskGrade.setText("谨慎型");
					break;
			}
		}

		// Empty items get the highlight color, filled items the gray one. The upload row is
		// highlighted on "N" rather than on emptiness, matching its click rule below.
		int colorHightLight = getResources().getColor(R.color.black_333333);
		int colorNormal = getResources().getColor(R.color.gray_989898);
		tvCardNo.setTextColor(TextUtils.isEmpty(cardNo) ? colorHightLight : colorNormal);
		tvCertId.setTextColor(TextUtils.isEmpty(certId) ? colorHightLight : colorNormal);
		tvUserName.setTextColor(TextUtils.isEmpty(userName) ? colorHightLight : colorNormal);
		tvUserRiskGrade.setTextColor(TextUtils.isEmpty(userRiskGrade) ? colorHightLight : colorNormal);
		tvCertIdImg.setTextColor("N".equals(isUploadCertImg) ? colorHightLight : colorNormal);
	}

	/**
	 * 页面加载成功时设置已绑定项不可点击的功能
	 */
	private void settingItemClickEnable() {
		// Rebuilt after each successful query, and setOnClickListener replaces the earlier
		// handler. A level other than V0, V1 or V2 makes a click do nothing. Only this row adds
		// the from_type extra.
		eAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("from_type", "E_ACCOUNT");
				switch (UserInfo.getUserLevel()) {
					case "V0":
						openActivity(NameCertificationActivity.class, bundle);
						break;
					case "V1":
						openActivity(SetTradePswActivity.class, bundle);
						break;
					case "V2":
						openActivity(BindCardActivity.class, bundle);
						break;
				}
			}
		});

		// An unbound card uses the same level routing as the e-account row but without extras; a
		// bound card opens the web card page instead.
		if (TextUtils.isEmpty(cardNo)) {
			bankCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (UserInfo.getUserLevel()) {
						case "V0":
							openActivity(NameCertificationActivity.class);
							break;
						case "V1":
							openActivity(SetTradePswActivity.class);
							break;
						case "V2":
							openActivity(BindCardActivity.class);
							break;
					}
				}
			});
		} else {
			tvCardNo.setText("已绑定");
			bankCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMyBankCardViewUrl()));
				}
			});
		}

		if (TextUtils.isEmpty(certId)) {
			certIdCard.setClickable(true);
			certIdCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openActivity(NameCertificationActivity.class);
				}
			});
		} else {//已实名认证的点击无效
			// A handler left from an earlier query is not removed; setClickable(false) is what
			// stops it from firing.
			certIdCard.setClickable(false);
			mCertIdTriangle.setVisibility(View.INVISIBLE);
		}

		if(TextUtils.isEmpty(userName)){
			lluserName.setClickable(true);
			lluserName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openActivity(NameCertificationActivity.class);
				}
			});
		} else {
			lluserName.setClickable(false);
			mUserNameTriangle.setVisibility(View.INVISIBLE);
		}

		// Only an explicit "N" makes the row clickable; "Y", null or any other flag leaves it
		// inert.
		if("N".equals(isUploadCertImg)){
			certIdCardImg.setClickable(true);
			certIdCardImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//	如果没有实名认证，先去实名认证
					if("V0".equals(UserInfo.getUserLevel())){
						openActivity(NameCertificationActivity.class);
					}else {
						//跳转上传证件照
						openActivity(PersonIDCardActivity.class);
					}
				}
			});
		} else {
			certIdCardImg.setClickable(false);
		}
	}

	/**
	 * Login state is cleared straight away, and the screen finishes whichever button is pressed.
	 * Confirming only opens the login screen with page_type "Me".
	 */
	@Override
	public void logout(String msg, String title) {
		DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("page_type", "Me");
				openActivity(LoginActivity.class, bundle);
				finish();
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		UserInfo.setIsLogin(false);
		UserInfo.clearUserInfoByLogout();
	}

	@Override
	public void showRequestErrorMsg(String msg) {
		// Shows the presenter's error text as a long toast; the data already on screen stays as it
		// was.
		ToastCustom.showLong(this, msg);
	}

	@Override
	public void setLoadingIndicator(boolean active) {
	}
}
