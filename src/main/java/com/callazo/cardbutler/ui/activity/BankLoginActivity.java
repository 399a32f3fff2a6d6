/*
 * Collects a user's bank credit-card login details, starts a bill-import task on the server and
 * guides the user through any verification step the server asks for. On resume it fetches the
 * bank's login configuration, whose list of login methods drives the tab labels, input hints and
 * the two form parameter keys; clicking a tab swaps the current method. Text watchers check each
 * field against the current method's regexes and, together with the agreement checkbox, enable or
 * disable the submit button. Submitting RSA-encrypts the password, posts the form and, depending
 * on the returned code, opens the process page, a verification-code dialog or an image-code
 * dialog. The task identifiers from the create-task reply are kept in fields so that cancel calls
 * and the process page can use them.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.BillImportAuthCodeDialog;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.BankLoginBean;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.dialog.DialogBankVerificationCode;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.callazo.cardbutler.utils.RSAUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BankLoginActivity extends CustomActivity {
	public static final String TAG = "BankLoginActivity";
	@BindView(R.id.al_login_type)
	AutoLinearLayout al_login_type;
	@BindView(R.id.tab_1_tv)
	TextView         tab_1_tv;
	@BindView(R.id.tab_2_tv)
	TextView         tab_2_tv;
	@BindView(R.id.tab_3_tv)
	TextView         tab_3_tv;
	@BindView(R.id.tab_4_tv)
	TextView         tab_4_tv;
	@BindView(R.id.input_1_et)
	EditText         input_1_et;
	@BindView(R.id.img_input1_clear)
	ImageView        img_input1_clear;
	@BindView(R.id.input_2_layout)
	AutoLinearLayout input_2_layout;
	@BindView(R.id.input_2_et)
	EditText         input_2_et;
	@BindView(R.id.img_input2_clear)
	ImageView        img_input2_clear;
	@BindView(R.id.login_pwd_et)
	EditText         login_pwd_et;
	@BindView(R.id.img_pwd_clear)
	ImageView        img_pwd_clear;
	@BindView(R.id.bank_login_cb)
	CheckBox         bank_login_cb;
	@BindView(R.id.tv_authorization)
	TextView         tv_authorization;
	@BindView(R.id.frequently_asked_questions_string)
	TextView         frequentlyAskedQuestionsString;
	@BindView(R.id.question_feedback_string)
	TextView         questionFeedbackString;
	@BindView(R.id.forget_password_string)
	TextView         forgetPasswordString;
	@BindView(R.id.divider_right)
	ImageView        dividerRight;
	/**
	 * The Btn submit.
	 */
	@BindView(R.id.btn_submit)
	Button           btn_submit;
	/**
	 * Stays null until the configuration request succeeds with a non-empty list; while it is null,
	 * every resume reloads the configuration. Tab n reads entry n-1, so the four tabs cover at
	 * most the first four methods.
	 */
	private List<BankLoginBean.BankLogin> logins;                                           //银行账号登录方式
	/**
	 * All four flags must be true before the submit button is enabled; see updateSubmitButton.
	 */
	private boolean   usernameValid  = false;                                               //用户名是否有效，true有效，false无效
	private boolean   input2Valid    = false;                                               //辅助信息是否有效，true有效，false无效
	private boolean   passwordValid  = false;                                               //密码是否有效，true有效，false无效
	private boolean              agreementChecked = false;                                  //是否同意协议，true同意，false不同意
	private String               loginType;                                                 //认证方式
	/**
	 * Only set by setupMultiTabs when the first login method's params hold two comma-separated
	 * names.
	 */
	private String[]             loginParams;                                               //登陆所有参数
	/**
	 * Form field names for the two inputs, produced by toParamKey; the second slot is null when a
	 * method has only one parameter, and then only one input value is sent.
	 */
	private String[]             paramKeys        = new String[2];                          //参数对应属性名称
	private Map<Integer, String> paramsByIndex    = new HashMap<>();                        //参数分组 索引对应值
	/**
	 * Reply data from the create-task request; it is reused when a verification code is submitted
	 * from the first dialog.
	 */
	private CreateTaskBean.DataBean taskData;                                               //返回输入信息

	/**
	 * The Bank abbr.
	 */
	private String bankAbbr;
	/**
	 * The Task key.
	 */
	private String taskKey, /**
	 * The Card id.
	 */
	cardId, /**
	 * The Channel.
	 */
	channel, /**
	 * The Source.
	 */
	source;
	/**
	 * Null until the configuration loads; while it is null the watchers skip regex checks, so the
	 * username and password flags stay false.
	 */
	private BankLoginBean.BankLogin currentLogin;
	@BindView(R.id.view_second)
	View view_second;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bank_login;

	}

	/**
	 * Each tab case clears all three inputs. Clearing fires the text watchers with empty text,
	 * which resets the matching validity flags to false and disables submit until the fields are
	 * filled again for the new method.
	 */
	@OnClick({R.id.btn_submit, R.id.tab_1_tv, R.id.tab_2_tv, R.id.tab_3_tv, R.id.tab_4_tv,
			R.id.img_input1_clear, R.id.img_input2_clear, R.id.img_pwd_clear, R.id.tv_authorization, R.id
			.frequently_asked_questions_string, R.id.question_feedback_string,R.id.forget_password_string})
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitLogin();
			break;
		case R.id.img_input1_clear:
			input_1_et.setText("");
			break;
		case R.id.img_input2_clear:
			input_2_et.setText("");
			break;
		case R.id.img_pwd_clear:
			login_pwd_et.setText("");
			break;

		case R.id.tab_1_tv:
			input_1_et.setText("");
			login_pwd_et.setText("");
			input_2_et.setText("");
			// Tabs 2 to 4 are only made visible by setupMultiTabs when the list has that many
			// entries, so each tab's index matches a list entry.
			currentLogin = logins.get(0);
			// The forgot-password link and its divider are shown only when the method supplies a
			// non-empty URL.
			setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
			loginType = currentLogin.getLoginType();
			String params = currentLogin.getParams();
			// Rebuilds both form keys so that submitLogin sends the values under this method's
			// field names.
			applyParamKeys(params);
			tab_1_tv.setTextColor(getResources().getColor(R.color.tv_choice_tab));
			tab_1_tv.setBackgroundResource(R.drawable.shape_un_choose_bg);
			tab_2_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_2_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_3_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_3_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_4_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_4_tv.setBackgroundResource(R.drawable.shape_choose_bg);

			// Hint is description plus tips in parentheses; for example, a description of "Phone"
			// and tips of "11 digits" give "Phone(11 digits)".
			String format = currentLogin.getUsernameDesc() + "(" + currentLogin.getUsernameTips() +
					")";
			input_1_et.setHint(format);
			String format1 =
					currentLogin.getPasswordDesc() + "(" +
							currentLogin.getPasswordTips() + ")";
			login_pwd_et.setHint(format1);

			break;
		case R.id.tab_2_tv:
			input_1_et.setText("");
			login_pwd_et.setText("");
			input_2_et.setText("");
			currentLogin = logins.get(1);
			setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
			loginType = currentLogin.getLoginType();
			params = currentLogin.getParams();
			applyParamKeys(params);
			tab_1_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_1_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_2_tv.setTextColor(getResources().getColor(R.color.tv_choice_tab));
			tab_2_tv.setBackgroundResource(R.drawable.shape_un_choose_bg);
			tab_3_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_3_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_4_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_4_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			input_1_et.setHint(currentLogin.getUsernameDesc() + "(" +
					currentLogin.getUsernameTips() + ")");
			login_pwd_et.setHint(currentLogin.getPasswordDesc() + "(" +
					currentLogin.getPasswordTips() + ")");
			break;
		case R.id.tab_3_tv:
			input_1_et.setText("");
			login_pwd_et.setText("");
			input_2_et.setText("");
			currentLogin = logins.get(2);
			setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
			loginType = currentLogin.getLoginType();
			params = currentLogin.getParams();
			applyParamKeys(params);
			tab_1_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_1_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_2_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_2_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_3_tv.setTextColor(getResources().getColor(R.color.tv_choice_tab));
			tab_3_tv.setBackgroundResource(R.drawable.shape_un_choose_bg);
			tab_4_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_4_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			input_1_et.setHint(currentLogin.getUsernameDesc() + "(" +
					currentLogin.getUsernameTips() + ")");
			login_pwd_et.setHint(currentLogin.getPasswordDesc() + "(" +
					currentLogin.getPasswordTips() + ")");
			break;
		case R.id.tab_4_tv:
			input_1_et.setText("");
			login_pwd_et.setText("");
			input_2_et.setText("");
			currentLogin = logins.get(3);
			setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
			loginType = currentLogin.getLoginType();
			params = currentLogin.getParams();
			applyParamKeys(params);
			tab_1_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_1_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_2_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_2_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_3_tv.setTextColor(getResources().getColor(R.color.bg_choice_tab_v1));
			tab_3_tv.setBackgroundResource(R.drawable.shape_choose_bg);
			tab_4_tv.setTextColor(getResources().getColor(R.color.tv_choice_tab));
			tab_4_tv.setBackgroundResource(R.drawable.shape_un_choose_bg);
			input_1_et.setHint(currentLogin.getUsernameDesc() + "(" +
					currentLogin.getUsernameTips() + ")");
			login_pwd_et.setHint(currentLogin.getPasswordDesc() + "(" +
					currentLogin.getPasswordTips() + ")");
			break;
		case R.id.tv_authorization:
			IntentUtils.openPublicWeb(this, "https://cardapp.example/agreement/get_user_info.html");
			break;
		case R.id.frequently_asked_questions_string:
			startActivity(new Intent(this, FAQActivity.class));
			break;
		case R.id.question_feedback_string:
			Intent intent = new Intent(this, QuestionFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.forget_password_string:
			// Opens the URL of the method selected now; the link is only visible when that URL is
			// non-empty.
			IntentUtils.openPublicWeb(BankLoginActivity.this,currentLogin.getForgetPasswordUrl());
			break;
		default:
			break;
		}
		// The click is passed to the analytics helper after the handling above, for every bound
		// view.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Provisional title from the launching intent; it is replaced by the bank name from the
		// configuration once that loads.
		String bankName = getIntent().getStringExtra("BankName");
		setTitle(bankName);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 103 is the request code used by openProcessPage. Whatever result the process page
		// returns, this screen reports RESULT_OK to its caller and closes.
		if (requestCode == 103) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onResumeExtra() {
		// 获取银行缩写
		bankAbbr = getIntent().getStringExtra("Abbr");
		// A failed request or a non-"0" reply leaves logins null, so the next resume tries again.
		if (logins == null) {
			loadBankLoginConfig();
		}

		// 初始化登录按钮
		btn_submit.setEnabled(false);

		// 同意条款状态变更回调
		bank_login_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				agreementChecked = isChecked;
				updateSubmitButton();
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		// 用户名校验
		input_1_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.length() > 0) {
					img_input1_clear.setVisibility(View.VISIBLE);
				} else {
					img_input1_clear.setVisibility(View.INVISIBLE);
				}
				if (s == null || TextUtils.isEmpty(s.toString())) {
					usernameValid = false;
					updateSubmitButton();
					return;
				}
				if (currentLogin != null) {
					// The two special-cased abbreviations swap regexes between the inputs. For
					// "CIB" the first input uses username1Regex and the second uses usernameRegex;
					// for "BEIJING" it is the other way round.
					String usernameRegex = "";
					// CIB 校验用户名1的正则
					if ("CIB".equals(bankAbbr)) {
						usernameRegex = currentLogin.getUsername1Regex();
						// BEIJING 校验用户名的正则
					} else if ("BEIJING".equals(bankAbbr)) {
						usernameRegex = currentLogin.getUsernameRegex();
						// 默认校验用户名的正则
					} else {
						usernameRegex = currentLogin.getUsernameRegex();
					}
					// String.matches needs the whole text to match; with a regex of \d{6},
					// "123456" is valid but "1234567" is not.
					if (! s.toString().matches(usernameRegex)) {
						usernameValid = false;
						updateSubmitButton();
					} else {
						usernameValid = true;
						updateSubmitButton();
					}

				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 密码校验
		login_pwd_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.length() > 0) {
					img_pwd_clear.setVisibility(View.VISIBLE);
				} else {
					img_pwd_clear.setVisibility(View.INVISIBLE);
				}
				if (s == null || TextUtils.isEmpty(s.toString())) {
					passwordValid = false;
					updateSubmitButton();
					return;
				}
				if (currentLogin != null) {
					String passwordRegex = currentLogin.getPasswordRegex();
					if (! s.toString().matches(passwordRegex)) {
						passwordValid = false;
						updateSubmitButton();
					} else {
						passwordValid = true;
						updateSubmitButton();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 辅助信息校验
		if ("CIB".equals(bankAbbr) || "BEIJING".equals(bankAbbr)) {
			input_2_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int
						before, int count) {
					if (s != null && s.length() > 0) {
						img_input2_clear.setVisibility(View.VISIBLE);
					} else {
						img_input2_clear.setVisibility(View.INVISIBLE);
					}
					if (s == null || TextUtils.isEmpty(s.toString())) {
						input2Valid = false;
						updateSubmitButton();
						return;
					}
					if (currentLogin != null) {
						String input2Regex = "";
						// CIB 输入框2校验用户名的正则
						if ("CIB".equals(bankAbbr)) {
							input2Regex = currentLogin.getUsernameRegex();
							// BEIJING 输入框2校验用户名1的正则
						} else if ("BEIJING".equals(bankAbbr)) {
							input2Regex = currentLogin.getUsername1Regex();
							// 默认校验用户名的正则
						} else {
							input2Regex = currentLogin.getUsernameRegex();
						}
						if (! s.toString().matches(input2Regex)) {
							input2Valid = false;
							updateSubmitButton();
						} else {
							input2Valid = true;
							updateSubmitButton();
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		} else {
			input2Valid = true;
		}

	}

	/**
	 * 获取银行登录方式配置
	 */
	private void loadBankLoginConfig() {
		// The bank abbreviation is formatted into the configuration URL template.
		String url = String.format(CardButlerApiUrls.bankCreditCardUrl, bankAbbr);
		HttpUtil.newGetBuilder(url, TAG).contentType(1).build()
				.execute(new
						GenericsCallback<BankLoginBean>(new JsonGenericsSerializator()) {
							@Override
							public void onBefore(Request request, int id) {
								super.onBefore(request, id);
								showProgressDialog();
							}

							@Override
							public void onResponse(BankLoginBean response, int id) {
								dismissProgressDialog();
								if (response != null) {
									// A code of "0" is treated as success; any other code shows
									// the server's message and leaves logins null.
									if ("0".equals(response.getCode())) {
										BankLoginBean.DataBean dataBean = response.getData();
										if (dataBean != null) {
											setTitle(dataBean.getBankName()); // 设置标题
											KLog.e(TAG, "response = " + response.toString());
											logins = dataBean.getLogins();
											// With a null or empty list no tab is set up and
											// currentLogin stays null, so submit cannot be
											// enabled.
											if (logins != null && logins.size() != 0) {
												if ("CIB".equals(bankAbbr)) {
													//设置CIB登陆、查询密码
													setupCibTabs();
												} else if ("BEIJING".equals(bankAbbr)) {
													//设置BEIJING登陆、查询密码
													setupBeijingTabs();
												}else {
													setupMultiTabs();
												}
											}
										}
									} else {
										ToastUtils.showNonEmptyToast(response.getMsg());
									}
								}
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								dismissProgressDialog();
								ToastUtils.showToast(BankLoginActivity.this, "网络错误");
							}
						});
	}

	/**
	 * Sets both form keys from a params string; the second is null when there is no comma.
	 */
	private void applyParamKeys(String params) {
		// For example, "cert_no,credit_card_no" gives certNo and creditCardNo, while "mobile"
		// gives mobile and null. An unknown name maps to null.
		String[] args = params.split(",");
		paramKeys[0] = toParamKey(args[0]);
		paramKeys[1] = args.length > 1 ? toParamKey(args[1]) : null;
	}

	/**
	 * Update submit button.
	 * 更新提交按钮的可用状态
	 */
	private void updateSubmitButton() {
		// Called after every change to a flag, so the button always reflects the latest
		// combination.
		if (usernameValid && agreementChecked && input2Valid && passwordValid) {
			btn_submit.setEnabled(true);
		} else {
			btn_submit.setEnabled(false);
		}
	}

	/**
	 * 配置CIB登陆方式
	 */
	private void setupCibTabs() {
		// Shows a single fixed tab that cannot be clicked, plus the second input. The method's
		// params must hold two comma-separated names, because args[1] is read without a length
		// check.
		currentLogin = logins.get(0);
		setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
		loginType = "CREDITCARDNO";
		tab_1_tv.setVisibility(View.VISIBLE);
		tab_1_tv.setClickable(false);
		// 设置登陆方式
		tab_1_tv.setText("身份证号");
		// 用户名输入提示语
		input_1_et.setHint("信用卡卡号 (16位或18位完整卡号)");
		// 辅助信息(身份证)输入提示语
		input_2_et.setHint("身份证 (15位或18位)");
		input_2_layout.setVisibility(View.VISIBLE);
		// 查询密码输入提示语
		login_pwd_et.setHint("查询密码 (6位数字)");
		BankLoginBean.BankLogin bankLogin = logins.get(0);
		// This assignment replaces the fixed loginType set above, so the configured value is the
		// one sent.
		loginType = bankLogin.getLoginType(); // 登陆认证方式
		String params = bankLogin.getParams(); // 参数
		String[] args = params.split(",");
		paramKeys[0] = toParamKey(args[0]);
		paramKeys[1] = toParamKey(args[1]);
	}
	/**
	 * 配置BEIJING登陆方式
	 */
	private void setupBeijingTabs() {
		// Same layout as setupCibTabs with different hints. The params must again hold two names,
		// since args[1] is read directly.
		currentLogin = logins.get(0);
		setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
		loginType = "IDCARD";
		tab_1_tv.setVisibility(View.VISIBLE);
		tab_1_tv.setClickable(false);
		// 设置登陆方式
		tab_1_tv.setText("信用卡卡号");
		// 用户名输入提示语
		input_1_et.setHint("信用卡卡号 (12-21位完整卡号)");
		// 辅助信息(身份证)输入提示语
		input_2_et.setHint("身份证 (15位或18位)");
		input_2_layout.setVisibility(View.VISIBLE);
		// 查询密码输入提示语
		login_pwd_et.setHint("查询密码 (一般为6位数字)");
		BankLoginBean.BankLogin bankLogin = logins.get(0);
		loginType = bankLogin.getLoginType(); // 登陆认证方式
		String params = bankLogin.getParams(); // 参数
		String[] args = params.split(",");
		paramKeys[0] = toParamKey(args[0]);
		paramKeys[1] = toParamKey(args[1]);
	}

	/**
	 * 设置登陆方式
	 */
	private void setupMultiTabs() {
		// Every entry is recorded, but only indices 0 to 3 get a visible tab; the first entry also
		// becomes the active method.
		for (int i = 0; i < logins.size(); i++) {
			BankLoginBean.BankLogin bankLogin = logins.get(i);
			String params = bankLogin.getParams();
			paramsByIndex.put(i, params);
			// 设置第一个tab的属性
			if (i == 0) {
				currentLogin = bankLogin;
				setForgetPasswordVisible(! TextUtils.isEmpty(currentLogin.getForgetPasswordUrl()));
				loginType = bankLogin.getLoginType();
				tab_1_tv.setVisibility(View.VISIBLE);
				// A comma means the first method needs two values. The second input and its
				// separator are shown, and the tab and both hints take labels from the two names.
				if (params.contains(",")) {
					input_2_layout.setVisibility(View.VISIBLE);
					view_second.setVisibility(View.VISIBLE);
					loginParams = params.split(",");
					tab_1_tv.setText(toParamLabel(loginParams[0]));
					input_1_et.setHint(toParamLabel(loginParams[0]));
					input_2_et.setHint(toParamLabel(loginParams[1]));
					// 设置参数名
					paramKeys[0] = toParamKey(loginParams[0]);
					paramKeys[1] = toParamKey(loginParams[1]);
				} else {
					tab_1_tv.setText(bankLogin.getUsernameDesc());
					// 用户名输入提示语
					String format = bankLogin.getUsernameDesc() + "(" +
							bankLogin.getUsernameTips() + ")";
					input_1_et.setHint(format);
					input_2_layout.setVisibility(View.GONE);
					// 查询密码输入提示语
					String format1 = bankLogin.getPasswordDesc() + "(" +
							bankLogin.getPasswordTips() + ")";
					login_pwd_et.setHint(format1);
					view_second.setVisibility(View.GONE);
					// Only the first key is set here. On the first load paramKeys[1] keeps its
					// initial null, so submitLogin sends just one input.
					paramKeys[0] = toParamKey(params);
				}
			} else if (i == 1) {
				tab_2_tv.setVisibility(View.VISIBLE);
				// The whole params string is labelled. A two-name value such as "mobile,cert_no"
				// matches no case and gives a null label.
				tab_2_tv.setText(toParamLabel(params));
			} else if (i == 2) {
				tab_3_tv.setVisibility(View.VISIBLE);
				tab_3_tv.setText(toParamLabel(params));
			} else if (i == 3) {
				tab_4_tv.setVisibility(View.VISIBLE);
				tab_4_tv.setText(toParamLabel(params));
			}
		}
	}

	/**
	 * 控制忘记密码入口及分隔线的显示
	 * @param visible
	 */
	private void setForgetPasswordVisible(boolean visible) {
		// The link and its divider always share one visibility.
		forgetPasswordString.setVisibility(visible ? View.VISIBLE : View.GONE);
		dividerRight.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	/**
	 * 转化参数字段KEY
	 *
	 * @param target 需要转化的目标字符串
	 * @return 属性字符，如果未匹配，则返回null
	 */
	private String toParamKey(String target) {
		// Maps a server-side snake_case parameter name to the camelCase form field the request
		// uses. Names it does not know give null, and a null argument makes the string switch
		// throw NullPointerException.
		String result = null;
		switch (target) {
		case "mobile":
			result = "mobile";
			break;
		case "credit_card_no":
			result = "creditCardNo";
			break;
		case "cert_no":
			result = "certNo";
			break;
		case "user_name":
			result = "userName";
			break;
		case "card_no":
			result = "cardNo";
			break;
		case "email":
			result = "email";
			break;
		case "debit_card_no":
			result = "debitCardNo";
			break;
		case "client_no":
			result = "clientNo";
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 转化参数字段label
	 *
	 * @param target 需要转化的目标字符串
	 * @return 显示文字，如果未匹配，则返回null
	 */
	private String toParamLabel(String target) {
		// Same names as toParamKey, but mapped to the Chinese label shown on tabs and hints; names
		// it does not know give null.
		String result = null;
		switch (target) {
		case "mobile":
			result = "手机号";
			break;
		case "credit_card_no":
			result = "信用卡号";
			break;
		case "cert_no":
			result = "身份证号";
			break;
		case "user_name":
			result = "用户名";
			break;
		case "card_no":
			result = "银行卡号";
			break;
		case "email":
			result = "邮箱";
			break;
		case "debit_card_no":
			result = "借记卡卡号";
			break;
		case "client_no":
			result = "客户号";
			break;
		default:
			break;
		}
		return result;
	}

	private void setTitle(String title) {
		// All top-bar arguments are fixed except the title text.
		CommonUtils.setupTopBar(this, true,
				null, "", null, true, false, true, R.drawable.houtou_icon,
				title, "", null, false, 0);
	}
	private String pickCardNo(HashMap<String, String> params) {
		// Picks the first non-empty card number in the order debitCardNo, cardNo, creditCardNo.
		// For example, an empty debitCardNo and a cardNo of "6222" give "6222"; if none is set the
		// result is "".
		return (! TextUtils.isEmpty(params.get("debitCardNo"))) ? params.get("debitCardNo") :
				((! TextUtils.isEmpty(params.get("cardNo"))) ? params.get("cardNo") : ((! TextUtils
						.isEmpty(params.get("creditCardNo"))) ? params.get("creditCardNo") : ""));
	}

	private void submitLogin() {
		// Stays empty if parsing the key or encrypting throws; the stack trace is printed and the
		// request still goes out with an empty token.
		String psw = "";
		String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCG9Z2AOWGV9Cg8i75HyNe0rdyBd+dl0cOxoXVaHsubpckA9l7QkTeyY844JGraQ6exAF25UQcYfeGtUDWia7iPGs+UBeHd7tQRsoNMhmK5OEDxrprMF56pJlHA00n+VMeKB45RvbkdEGOeIz6SYbZsDKolLC9UzLkRnt5b9ms9qwIDAQAB";
		PublicKey publicKey1 = null;
		try {
			// The key string is turned into a PublicKey by RSAUtil, and only the password is
			// encrypted with it.
			publicKey1 = RSAUtil.getPublicKey(publicKey);
			psw = RSAUtil.encrypt(login_pwd_et.getText().toString(), publicKey1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final HashMap<String, String> params = new HashMap<>();
		params.put("bank", bankAbbr);
		// The encrypted password travels under the "token" field.
		params.put("token", psw);
		params.put("loginType", loginType);
		params.put("loginTarget", "CREDITCARD");
		// For the two special-cased banks the values are sent crossed over: the second input goes
		// under the first key and the first input under the second key. Other banks send them in
		// order.
		if ("BEIJING".equals(bankAbbr)||"CIB".equals(bankAbbr)){
			params.put(paramKeys[0], input_2_et.getText().toString());
			if (paramKeys[1] != null) {
				params.put(paramKeys[1], input_1_et.getText().toString());
			}
		}else {
			params.put(paramKeys[0], input_1_et.getText().toString());
			if (paramKeys[1] != null) {
				params.put(paramKeys[1], input_2_et.getText().toString());
			}
		}
		HttpUtil.newPostFormBuilder(CardButlerApiUrls.crawlUrl, TAG)
				.params(params)
				.contentType(1).build()
				.execute(new
						GenericsCallback<CreateTaskBean>(new JsonGenericsSerializator()) {
							@Override
							public void onBefore(Request request, int id) {
								super.onBefore(request, id);
								showProgressDialog();
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								dismissProgressDialog();

								// 埋点  首页，信用卡账单导入过程事件，网络错误
								StatisticsManager.getInstance().trackImportBankBill(
										"首页", params.get("certNo"),
										bankAbbr,pickCardNo(params),
										false, "网络错误",
										loginType, "");

							}

							@Override
							public void onResponse(CreateTaskBean response, int id) {

								dismissProgressDialog();
								if (response != null) {

									if ("0".equals(response.getCode())) {

										// Kept in fields because openProcessPage and the cancel
										// calls read the task identifiers from here, not from the
										// reply.
										taskData = response.getData();
										taskKey = taskData.getTaskKey();
										cardId = taskData.getCardId();
										channel = taskData.getChannel();
										source = taskData.getSource();
										String code = taskData.getCode();
										// 埋点  首页，信用卡账单导入过程事件，成功
										StatisticsManager.getInstance().trackImportBankBill(
												"首页",
												params.get("certNo"),
												bankAbbr,pickCardNo(params),
												true, "",
												loginType, taskKey);

										// 指标埋点  导入之家,结果
										StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildImportBillEventMap("2", "", bankAbbr, loginType, taskKey, "0", ""));

										// "120" and "0" open the process page, "102" opens the
										// code-entry dialog and "103" opens the image-code dialog.
										// Any other code does nothing further.
										if ("120".equals(code)) {
											openProcessPage();
										} else if ("102".equals(code)) {
											DialogBankVerificationCode dialog = new DialogBankVerificationCode();
											dialog.show(getFragmentManager(),
													TAG);
											dialog.setCallBack(new
													DialogBankVerificationCode
													.DialogVerificationCodeCallBack() {
												@Override
												public void onConfirm(final String code) {
													// Sends the code against the task data from this
													// reply.
													submitVerificationCode(taskData, code);
												}

												@Override
												public void onClose() {
													// Closing the dialog cancels the task using the
													// stored identifiers.
													NetworkUtils.cancelTask(taskKey, cardId, channel, source);
												}
											});
										} else if ("103".equals(code)) {
											// 图片验证码弹框
											showAuthCodeDialog(taskKey,cardId,channel,source,taskData.verfyCode,taskData);
										} else if ("0".equals(code)) {
											openProcessPage();
										}

									} else {

										// A non-"0" reply shows the server message and records a
										// failure; the reply's taskKey is used only when data is
										// present.
										ToastUtils.showToast(BankLoginActivity.this, response.getMsg());

										// 埋点  首页，信用卡账单导入过程事件，失败
										StatisticsManager.getInstance().trackImportBankBill(
												"首页",
												params.get("certNo"),
												bankAbbr, pickCardNo(params),
												false, response.getMsg(),
												loginType,
												response.getData() != null ? response.getData()
														.taskKey : "");

										// 指标埋点  导入之家,结果
										StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildImportBillEventMap("2", "", bankAbbr, loginType, taskKey == null ? "" : taskKey, "1", response.getMsg()));
									}
								}
							}
						});
	}

	private void showAuthCodeDialog(final String taskKey, final String cardId, final String channel, final String source, String code, final CreateTaskBean.DataBean taskData) {
		// The dialog is shown only while PollingVar reports polling; otherwise this call does
		// nothing.
		if (PollingVar.isPolling()) {
			final BillImportAuthCodeDialog dialog = new BillImportAuthCodeDialog(this);
			dialog.taskKey = taskKey;
			dialog.cardId = cardId;
			dialog.channel = channel;
			dialog.source = source;
			dialog.showCodeImage(code);
			dialog.setCloseListener(new BillImportAuthCodeDialog.CloseListener() {
				@Override
				public void onClose() {
					showProgressDialog();
					// The progress dialog is dismissed whether the cancel succeeds or fails.
					NetworkUtils.cancelTask(taskKey, cardId, channel, source, new NetworkUtils.CallBack() {
						@Override
						public void onSuccess() {
							dismissProgressDialog();
						}

						@Override
						public void onFailure() {
							dismissProgressDialog();
						}
					});
				}
			});
			dialog.setPositiveClickListener(new BaseDialog.PositiveClickListener() {
				@Override
				public void onClick4(View view) {
					// The progress dialog shown here is dismissed by either callback in
					// submitVerificationCode.
					showProgressDialog();
					submitVerificationCode(taskData, dialog.getInputCode());
				}
			});
			dialog.show();
		}
	}

	/**
	 * Sends a user-entered code for an existing task. A "102" reply opens a new code dialog bound
	 * to the new reply data, so this can repeat until the server returns another code or the user
	 * closes the dialog.
	 */
	private void submitVerificationCode(CreateTaskBean.DataBean data, String code) {
		HashMap<String, String> params = new HashMap<>();
		params.put("taskKey", data.getTaskKey());
		params.put("codeMsg", code);
		params.put("cardId", data.getCardId());
		params.put("channel", data.getChannel());
		// extData is always sent empty from this screen.
		params.put("extData", "");
		HttpUtil.newPostFormBuilder(CardButlerApiUrls.mutualUrl,
				TAG).params(params).contentType(1).build().execute
				(new GenericsCallback<CreateTaskBean>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
						ToastUtils.showToast(BankLoginActivity.this, "网络错误");
					}

					@Override
					public void onResponse(final CreateTaskBean response, int id) {
						dismissProgressDialog();
						if (response != null) {
							Log.e(TAG, "getMutual(),respone:" + response);
							if ("0".equals(response.getCode())) {
								final CreateTaskBean.DataBean data = response.getData();
								String code = data.getCode();
								if ("120".equals(code)) {
									Log.e(TAG, "getMutual(),轮询页面:" + response);
									openProcessPage();

								} else if ("102".equals(code)) {
									Log.e(TAG, "getMutual(),验证码dialog" + code);

									DialogBankVerificationCode dialog = new
											DialogBankVerificationCode();
									dialog.show(getFragmentManager(),
											TAG);
									dialog.setCallBack(new
											DialogBankVerificationCode
													.DialogVerificationCodeCallBack() {
										@Override
										public void onConfirm(final String code) {
											Log.e(TAG, "getMutual(),验证码已输入");
											submitVerificationCode(data, code);
										}


										@Override
										public void onClose() {
											// Cancels with the activity's stored identifiers from
											// the create-task reply, not with the newer data
											// passed to this method.
											NetworkUtils.cancelTask(taskKey, cardId, channel, source);
										}
									});
								} else if ("0".equals(code)) {
									openProcessPage();
								}

							} else {
								ToastUtils.showNonEmptyToast(response.getMsg());
							}
						}
					}
				});

	}

	/**
	 * Passes the four stored task identifiers. Request code 103 is what onActivityResult waits for
	 * before closing this screen.
	 */
	private void openProcessPage() {
		Intent intent = new Intent(BankLoginActivity.this, BankProcessActivity.class);
		intent.putExtra("taskKey", taskKey);
		intent.putExtra("cardId", cardId);
		intent.putExtra("channel", channel);
		intent.putExtra("source", source);
		startActivityForResult(intent, 103);
	}
}
