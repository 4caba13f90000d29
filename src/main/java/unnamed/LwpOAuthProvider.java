/*
 * Runs the login operations of UserProfileApi: it checks the parameters, sends requests through
 * ProfileLoginClient's loginService or LoginIService, and maps the replies to listener calls.
 * Password, token, third-party and temp-token logins each return an IdentifyResult, which is
 * checked for errors and for a profile. A valid result goes either to onDtLoginSuccess, where a
 * realm step runs before LoginChainCallback, or straight to WukongLogin. WukongLogin logs into
 * AuthService, retries once, caches the result, passes the profile on and starts a cookie fetch
 * that CookieSyncCallback writes into WebView. reset() logs out and clears the WebView cookies.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.user.idl.services.EnterpriseIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.TokenParam;

import java.util.HashMap;
import java.util.List;

/**
 * Oauth登录实现
 */
public final class LwpOAuthProvider implements UserProfileApi {
	/**
	 * Looked up in the constructor. getLoginService repeats the lookup while this is still null.
	 */
	private LoginIService loginService;

	public LwpOAuthProvider() {
		loginService = ServiceLocator.get(LoginIService.class);
	}

	/**
	 * A null result at construction time is therefore not final; each call tries the lookup again
	 * until a service is found.
	 */
	private LoginIService getLoginService() {
		if (loginService == null) {
			loginService = ServiceLocator.get(LoginIService.class);
		}

		return loginService;
	}

	/**
	 * Logs in as a user chosen from a verification list. It needs mobile, tempCode, verifyCatId
	 * and a non-empty list; a valid reply goes straight to WukongLogin and skips the realm step.
	 */
	@Override
	public void createRecordWithList(final String mobile, final String tempCode, final String verifyCatId, final List<String> list, final String t,
	                                 final AsyncCallback<UserProfileExtensionObject> listener) {
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(tempCode) || TextUtils.isEmpty(verifyCatId) || list == null || list.size() == 0) {
			// Posting the error means the listener is called after this method returns, just as on
			// the request path.
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onException("error params", null);
					}
				}
			});
			return;
		}

		final AsyncCallback<IdentifyResult> loginListener = new AsyncCallback<IdentifyResult>() {
			@Override
			public void onProgress(IdentifyResult data, int progress) {
			}

			@Override
			public void onDataReceived(IdentifyResult data) {
				// With a null listener the reply is dropped completely, and no WukongLogin starts.
				if (listener != null) {
					// A null result and a result without a profile both map to 12303.
					if (data == null) {
						listener.onException("12303", null);
					} else {
						ProfileExtensionModel model = data.profileExtension;
						if (model == null) {
							listener.onException("12303", null);
						} else {
							WukongLogin wukongLogin = new WukongLogin();
							wukongLogin.loginWithLoginResult(data, mobile, listener);
						}
					}
				}
			}

			@Override
			public void onException(String code, String reason) {
				if (listener != null) {
					listener.onException(code, reason);
				}
			}
		};
		final ProfileLoginClient client = ProfileLoginClient.getInstance();
		if (!TextUtils.isEmpty(mobile)) {
			ContactStatistics.getInstance();
			final String url = ContactStatistics.getStatUrl("user_import_rpc", "/logini/bySelectUser");
			// The wrapper gets the statistics url, which is also marked as a pending request just
			// before sending.
			final ProfileLoginClient$18 tempCallback = new ProfileLoginClient$18(client, url, loginListener);
			ContactStatistics.getInstance().markRequest(url);
			// The device model, OS release and device id go out as a map, and a SecureModel
			// carries the device id again.
			final DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE,
					DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
			SecureModel secureModel = new SecureModel();
			secureModel.deviceId = DeviceIdProvider.getDeviceId();
			client.loginService.loginBySelectUser(deviceInfo.toMap(), mobile, tempCode, verifyCatId, list, t, secureModel, tempCallback);
		} else {
			ErrorNotifier.notifyError(loginListener, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
		}
	}

	/**
	 * Logs out of AuthService first and then clears every WebView cookie.
	 */
	@Override
	public void reset() {
		AuthService.getInstance().logout();
		// 清空cookie
		CookieManager cookieManager = null;
		// Obtaining CookieManager can throw. In that case the cookies are left as they are and
		// only a log entry is written.
		try {
			cookieManager = CookieManager.getInstance();
		} catch (NullPointerException e) {
			e.printStackTrace();
			ContactLogger.log("LwpOAuthProvider", "clear cookie failed npe");
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			ContactLogger.log("LwpOAuthProvider", "clear cookie failed", throwable.getMessage());
		}

		if (cookieManager != null) {
			cookieManager.removeAllCookie();
		}
	}

	/**
	 * Asks LoginIService.needInit about the mobile and passes the Boolean through unchanged. A
	 * null listener throws at once; an empty mobile is reported as 123001 on the main thread.
	 */
	@Override
	public void checkFlag(String mobile, final AsyncCallback<Boolean> listener) {
		if (listener == null) {
			throw new IllegalArgumentException("check has password listener is null");
		}

		if (TextUtils.isEmpty(mobile)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					listener.onException("123001", "Please input mobile number");
				}
			});
			return;
		}

		// Resolves the service lazily, so a failed lookup in the constructor is tried again here.
		LoginIService lService = getLoginService();
		lService.needInit(mobile, new LoadListener<Boolean>() {
			@Override
			public void onLoadSuccess(Boolean data) {
				listener.onDataReceived(data);
				ContactLogger.log("LwpOAuthProvider", "needInit suc");
			}

			@Override
			public void onException(String code, String reason, Throwable throwable) {
				listener.onException(code, reason);
				ContactLogger.log("LwpOAuthProvider", "needInit fail:%s %s", code, reason);
			}
		});
	}

	/**
	 * Sends a verification code through LoginIService.sendVerifyCode with the given bizType and
	 * viaType. An empty reply string is turned into failure 12304; any other string is passed on.
	 */
	@Override
	public void loadPageList(final String mobile, int bizType, int viaType, final AsyncCallback<String> listener) {
		ContactLogger.log("LwpOAuthProvider", "sendVerifyCode begin");
		if (listener == null) {
			throw new IllegalArgumentException("send sms code listener is null");
		}

		if (TextUtils.isEmpty(mobile)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					listener.onException("123001", "Please input mobile number");
				}
			});
			return;
		}

		LoginIService lService = getLoginService();
		lService.sendVerifyCode(mobile, bizType, viaType,
				new LoadListener<String>() {
					@Override
					public void onException(String code, String reason,
											Throwable throwable) {
						ContactLogger.log("LwpOAuthProvider", "sendVerifyCode fail:%s %s", code, reason);
						listener.onException(code, reason);
						// Every failure code except 11024 is also reported as a login_fail event.
						// Its payload is JSON such as {"phone":"m","errorCode":"c","action":0}.
						// Action 0 marks this path; the token and third-party logins use 1, the
						// password and temp-token logins 2, and WukongLogin 3.
						if (!"11024".equals(code)) {
							HashMap<String, String> loginLoginFailParams = new HashMap<>();
							String fail = "login_fail";
							StringBuilder result = new StringBuilder();
							result.append("{\"phone\":");
							result.append("\"").append(mobile).append("\"");
							result.append(",\"errorCode\":");
							result.append("\"").append(code).append("\"");
							result.append(",\"action\":").append(0).append("}");
							loginLoginFailParams.put(fail, result.toString());
							CallbackProxyFactory.getInstance().userLoginFail(
									fail,
									result.toString());
						}
					}

					@Override
					public void onLoadSuccess(String data) {
						// A successful reply with no text still counts as a failure for the
						// caller.
						if (TextUtils.isEmpty(data)) {
							ContactLogger.log("LwpOAuthProvider", "sendVerifyCode suc.sms is null");
							listener.onException("12304", null);
						} else {
							ContactLogger.log("LwpOAuthProvider", "sendVerifyCode suc.");
							listener.onDataReceived(data);
						}
					}
				});

	}

	/**
	 * Checks a verification code through LoginIService.checkVerifyCode. The reply string is not
	 * passed on: success arrives as onDataReceived(null), and failures keep their code and reason.
	 */
	@Override
	public void setStatus(String mobile, String smsCode, int bizType,
						  final AsyncCallback<Void> listener) {
		if (listener == null) {
			throw new IllegalArgumentException("checkVerifyCode listener is null");
		}
		if (TextUtils.isEmpty(mobile)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					listener.onException("123001", "Please input mobile number");
				}
			});
			return;
		}
		LoginIService lService = getLoginService();
		lService.checkVerifyCode(mobile, smsCode, bizType,
				new LoadListener<String>() {
					@Override
					public void onException(String code, String reason,
											Throwable throwable) {
						listener.onException(code, reason);
						ContactLogger.log("LwpOAuthProvider", "checkVerifyCode fail:%s %s", code, reason);
					}

					@Override
					public void onLoadSuccess(String data) {
						listener.onDataReceived(null);
						ContactLogger.log("LwpOAuthProvider", "checkVerifyCode suc");
					}
				});
	}

	/**
	 * Delegates to createRecordWithNote with a null entrance. If the request reaches
	 * createRecordWithTag with the switch on, the entrance stays null, because
	 * "register".equals(null) is false.
	 */
	@Override
	public void createRecordWithFlag(final String statisticId, final String thirdPartyUserId, final String username, final String password, final String appKey,
									 String token, String alilangToken, String tmpCode, boolean isDeviceSecurity, AsyncCallback<UserProfileExtensionObject> listener) {
		createRecordWithNote(statisticId, thirdPartyUserId, username, password, appKey, token, alilangToken, tmpCode, isDeviceSecurity, null, listener);
	}

	/**
	 * Continues a login from an IdentifyResult obtained elsewhere. An empty username or null
	 * result fails with 123002, a non-empty errorReason with 11044 and a missing profile with
	 * 12303; otherwise WukongLogin runs directly, without the realm step.
	 */
	@Override
	public void loginWithIdentifyResult(String username, final IdentifyResult loginResult, final AsyncCallback<UserProfileExtensionObject> listener) {
		if (TextUtils.isEmpty(username) || loginResult == null) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onException("123002", "Please input all info");
					}
				}
			});
			return;
		}

		if (loginResult == null) {
			ContactLogger.log("LwpOAuthProvider", "LoginResultModel, dt tokenLogin suc. result null");
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onException("12303", null);
					}
				}
			});
		} else if (!TextUtils.isEmpty(loginResult.errorReason)) {
			// Each failure is posted to the main thread, so the listener is never called inside
			// this method.
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onException("11044", loginResult.errorReason);
					}
				}
			});
		} else {
			ProfileExtensionModel profileExtensionModel = loginResult.profileExtension;
			if (profileExtensionModel == null) {
				ContactLogger.log("LwpOAuthProvider", "LoginResultModel, dt tokenLogin suc. UserProfileExtensionModel null");
				MainHandler.get().post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onException("12303", null);
						}
					}
				});
			} else {
				ContactLogger.log("LwpOAuthProvider", "LoginResultModel, dt tokenLogin suc");
				WukongLogin wukongLogin = new WukongLogin();
				wukongLogin.loginWithLoginResult(loginResult, username, listener);
			}
		}
	}

	/**
	 * Loads the users for a mobile and tempCode through showUsersForVerify. Both inputs are
	 * required, and a null list maps to 12303, the same code as missing input.
	 */
	@Override
	public void fetchDetail(String mobile, String tempCode, final AsyncCallback<UserListModel> listener) {
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(tempCode)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onException("12303", null);
					}
				}
			});
			return;
		}
		getLoginService().showUsersForVerify(mobile, tempCode,
				new LoadListener<UserListModel>() {
					@Override
					public void onLoadSuccess(UserListModel data) {
						if (listener != null) {
							if (data == null) {
								listener.onException("12303", null);
							} else {
								listener.onDataReceived(data);
							}
						}
					}

					@Override
					public void onException(String code, String reason,
											Throwable throwable) {
						if (listener != null) {
							listener.onException(code, reason);
						}
					}
				});
	}

	/**
	 * dt登录成功后，按需先做realm的IDP识别或注入realm头，再走wukong登录
	 */
	private void onDtLoginSuccess(IdentifyResult data, String statisticId, String username, boolean isDeviceSecurity,
								  AsyncCallback<UserProfileExtensionObject> listener) {
		ContactLogger.log("LwpOAuthProvider", "dt login suc");
		// Every branch either hands realmCallback on or calls it, and its success starts
		// WukongLogin. The wukong login therefore waits for the realm step to finish or be
		// skipped.
		final AsyncCallback<Object> realmCallback = new LoginChainCallback(this, statisticId, data, username, listener);
		// needIdentifyIdp is a string parsed as a boolean that defaults to false. IDP
		// identification runs only while no realm login is active; with an active one, control
		// falls to the next branch.
		if (NumberUtils.parseBoolean(data.needIdentifyIdp, false) && !RealmManager.getInstance().realmLoggedIn) {
			ContactLogger.log("realm", "AuthProvider::identifyIDPBeforeAuth");
			RealmManager.getInstance().identifyIDPBeforeAuth(statisticId, username, data, isDeviceSecurity, realmCallback);
		} else if (RealmManager.hasRealmFlavor() && RealmManager.getInstance().realmLoggedIn) {
			ContactLogger.log("realm", "AuthProvider::injectRealmHeaderBeforeAuth");
			RealmManager realmManager = RealmManager.getInstance();
			if (realmManager.idpResult == null) {
				ContactLogger.log("realm", LogStrings.join(new String[]{" injectRealmHeaderBeforeAuth failed, idp result null"}));
				// The null code and reason reach the caller's listener through
				// LoginChainCallback.onException.
				realmCallback.onException(null, null);
			} else {
				EntAccessModel model = new EntAccessModel();
				model.appKey = AppKeyProvider.getAppKey();
				model.realmAccessCode = realmManager.idpResult.realmAccessCode;
				model.accessToken = data.accessToken;
				// rpcCallback wraps injectCallback, which wraps realmCallback, so the RPC outcome
				// is handed through both wrappers to the chain.
				AsyncCallback injectCallback = new LwpHeadersCallback(realmManager, (AsyncCallback) realmCallback);
				IdpVoidCallback rpcCallback = new IdpVoidCallback(realmManager, injectCallback);
				EnterpriseIService service = ServiceLocator.get(EnterpriseIService.class);
				if (service == null) {
					// A missing EnterpriseIService is reported at the injectCallback level with an
					// empty code.
					injectCallback.onException("", null);
				} else {
					service.injectRealmLWPHeaders(model, rpcCallback);
				}
			}
		} else {
			// No realm work is needed, so null data goes straight to LoginChainCallback, which
			// starts WukongLogin.
			realmCallback.onDataReceived(null);
		}
	}

	/**
	 * Password login through loginService.login, tracked as statistics stage "3". A valid reply
	 * goes first to resultCallback, if given, and then to onDtLoginSuccess with isDeviceSecurity
	 * fixed to true.
	 */
	@Override
	public void createRecordWithCard(final String statisticId, final String username, final String password, String appKey,
									 String alilangToken, final AsyncCallback<IdentifyResult> resultCallback,
									 final AsyncCallback<UserProfileExtensionObject> listener) {
		ContactStatistics.getInstance().commitStart(statisticId, "3");
		if (listener == null) {
			throw new IllegalArgumentException("login with password listener is null");
		}

		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					listener.onException("123002", "Please input all info");
				}
			});
			return;
		}

		ContactLogger.log("LwpOAuthProvider", "loginService login begin");
		final AsyncCallback<IdentifyResult> loginListener = new AsyncCallback<IdentifyResult>() {
			@Override
			public void onProgress(IdentifyResult data, int progress) {
			}

			@Override
			public void onDataReceived(IdentifyResult data) {
				// Checks run in order: null result, errorMessage (11067), errorReason on a faceid
				// login (11066), any other errorReason (11044), then missing profile (12303). Only
				// a result that passes them all enters the realm and wukong chain. Server reasons
				// count as a stage success; null or profile-less results count as failure "302".
				if (data == null) {
					ContactStatistics.getInstance().commitFail(statisticId, "3", "302");
					ContactLogger.log("LwpOAuthProvider", "dt login suc. result null");
					listener.onException("12303", null);
				} else if (!TextUtils.isEmpty(data.errorMessage)) {
					listener.onException("11067", data.errorMessage);
				} else if (!TextUtils.isEmpty(data.errorReason)
						&& "faceid".equalsIgnoreCase(data.loginType)) {
					ContactStatistics.getInstance().commitSuccess(statisticId, "3");
					listener.onException("11066", data.errorReason);
				} else if (!TextUtils.isEmpty(data.errorReason)) {
					ContactStatistics.getInstance().commitSuccess(statisticId, "3");
					listener.onException("11044", data.errorReason);
				} else if (data.profileExtension == null) {
					ContactLogger.log("LwpOAuthProvider", "dt login suc. UserProfileExtensionModel null");
					ContactStatistics.getInstance().commitFail(statisticId, "3", "302");
					listener.onException("12303", null);
				} else {
					ContactStatistics.getInstance().commitSuccess(statisticId, "3");
					((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateSuccess("DD", "login");
					// resultCallback receives the raw result before the realm step and WukongLogin
					// begin.
					if (resultCallback != null) {
						resultCallback.onDataReceived(data);
					}
					onDtLoginSuccess(data, statisticId, username, true, listener);
				}
			}

			@Override
			public void onException(String code, String reason) {
				// A request failure records its code in the stage statistics and in the rate
				// statistic, then notifies the listener. Any code except 11024 also produces a
				// login_fail event with action 2.
				ContactStatistics.getInstance().commitFail(statisticId, "3", code);
				ContactLogger.log("LwpOAuthProvider", AppStringUtils.concat("loginWithPwd failed and code = ", code, " reason = ", reason));
				((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateFail(
						"DD", "login", code, "");

				listener.onException(code, reason);

				if (!"11024".equals(code)) {
					HashMap<String, String> loginLoginFailParams = new HashMap<>();
					String pwdLoginFail = "login_fail";
					StringBuilder result = new StringBuilder();
					result.append("{\"phone\":");
					result.append("\"").append(username).append("\"");
					result.append(",\"errorCode\":");
					result.append("\"").append(code).append("\"");
					result.append(",\"action\":").append(2).append("}");
					loginLoginFailParams.put(pwdLoginFail, result.toString());
					CallbackProxyFactory.getInstance().userLoginFail(
							pwdLoginFail,
							result.toString());
				}
			}
		};

		final ProfileLoginClient client = ProfileLoginClient.getInstance();
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			ContactStatistics.getInstance();
			final String url = ContactStatistics.getStatUrl("user_import_rpc", "/logini/loginByPwd");
			final ProfileLoginClient$16 tempCallback = new ProfileLoginClient$16(client, url, loginListener);
			ContactStatistics.getInstance().markRequest(url);
			final DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE,
					DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
			SecureModel secureModel = new SecureModel();
			secureModel.deviceId = DeviceIdProvider.getDeviceId();
			// entrance is sent only while UserConfigSwitch is enabled.
			if (UserConfigSwitch.isEnabled()) {
				secureModel.entrance = "login";
			}
			// The DeviceInfo map and a SecureModel carrying the device id go out with the
			// credentials, appKey and alilangToken.
			client.loginService.login(deviceInfo.toMap(), username, password, appKey, alilangToken, secureModel, tempCallback);
		} else {
			ErrorNotifier.notifyError(loginListener, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
		}
	}

	/**
	 * Sends reportForLost with the mobile, password, the caller's SecureModel and device info. The
	 * ProfileLoginClient$19 wrapper is built directly around listener. Empty input yields 123002
	 * on the main thread, and a null listener is tolerated there.
	 */
	@Override
	public void submitForm(final String mobile, final String password, SecureModel secureModel, final AsyncCallback<String> listener) {
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onException("123002", "Please input all info");
					}
				}
			});
			return;
		}

		final ProfileLoginClient client = ProfileLoginClient.getInstance();
		if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
			final ProfileLoginClient$19 tempCallback = new ProfileLoginClient$19(client, listener);
			DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE,
					DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
			client.loginService.reportForLost(mobile, password, secureModel, deviceInfo.toMap(), tempCallback);
		} else {
			ErrorNotifier.notifyError(listener, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
		}
	}

	/**
	 * With a thirdPartyUserId this performs a third-party token login; without one, everything is
	 * delegated to createRecordWithTag. The third-party request is started as
	 * ProfileLoginClient$30 on a new thread named LoginApiImpl, and its reply is wrapped by
	 * ProfileLoginClient$29.
	 */
	@Override
	public void createRecordWithNote(final String statisticId, final String thirdPartyUserId, final String username, final String password, final String appKey,
									 String token, String alilangToken, String tmpCode, final boolean isDeviceSecurity, String entrance, final AsyncCallback<UserProfileExtensionObject> listener) {
		if (listener == null) {
			throw new IllegalArgumentException("thirdPartyUserId, login with password listener is null");
		}

		if (!TextUtils.isEmpty(thirdPartyUserId)) {
			// The listener was checked above, so the posted error always has a target.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				MainHandler.get().post(new Runnable() {
					@Override
					public void run() {
						listener.onException("123002", "Please input all info");
					}
				});
				return;
			}
			final int judmentCode = 1;
			final AsyncCallback<IdentifyResult> loginListener = new AsyncCallback<IdentifyResult>() {
				@Override
				public void onProgress(IdentifyResult data, int progress) {
				}

				@Override
				public void onDataReceived(IdentifyResult data) {
					// Only three cases are told apart here: null (12303), errorReason (11044) and
					// missing profile (12303). There is no errorMessage or faceid check as in the
					// password flow.
					if (data == null) {
						ContactLogger.log("LwpOAuthProvider", "thirdPartyUserId, dt tokenLogin suc. result null");
						listener.onException("12303", null);
					} else if (!TextUtils.isEmpty(data.errorReason)) {
						listener.onException("11044", data.errorReason);
					} else if (data.profileExtension == null) {
						ContactLogger.log("LwpOAuthProvider", "thirdPartyUserId, dt tokenLogin suc. UserProfileExtensionModel null");
						listener.onException("12303", null);
					} else {
						onDtLoginSuccess(data, statisticId, username, isDeviceSecurity, listener);
					}
				}

				@Override
				public void onException(String code, String reason) {
					listener.onException(code, reason);

					if (!"11024".equals(code)) {
						HashMap<String, String> loginLoginFailParams = new HashMap<>();
						String pwdLoginFail = "login_fail";
						StringBuilder result = new StringBuilder();
						result.append("{\"phone\":");
						result.append("\"").append(username).append("\"");
						result.append(",\"errorCode\":");
						result.append("\"").append(code).append("\"");
						result.append(",\"action\":").append(judmentCode).append("}");
						loginLoginFailParams.put(pwdLoginFail, result.toString());
						CallbackProxyFactory.getInstance().userLoginFail(
								pwdLoginFail,
								result.toString());
					}
				}
			};
			final ProfileLoginClient client = ProfileLoginClient.getInstance();
			// The third-party path also requires appKey.
			if (!TextUtils.isEmpty(thirdPartyUserId) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
					&& !TextUtils.isEmpty(appKey)) {
				ContactStatistics.getInstance();
				final String url = ContactStatistics.getStatUrl("user_import_rpc", "/logini/tokenLoginByThirdParty");
				final ProfileLoginClient$29 tempCallback = new ProfileLoginClient$29(client, url, loginListener);

				ContactStatistics.getInstance().markRequest(url);
				final Application application = AppContextHolder.getInstance().getContext();
				AppUtils.newThread("LoginApiImpl").start(
						new ProfileLoginClient$30(client, application, thirdPartyUserId, username, password, appKey, tempCallback));
			} else {
				// A missing appKey becomes err_parameter through loginListener.onException.
				// Because that code is not 11024, a login_fail event with action 1 is also sent.
				loginListener.onException("err_parameter", "Bad request param.");
			}
		} else {
			createRecordWithTag(statisticId, username, password, appKey, token, alilangToken, tmpCode, isDeviceSecurity, entrance, listener);
		}
	}

	/**
	 * Token login through loginService.tokenLogin, carrying token, alilangToken and tempCode. A
	 * result that passes the same checks as the password flow, minus the faceid case, continues
	 * through onDtLoginSuccess with the caller's isDeviceSecurity.
	 */
	@Override
	public void createRecordWithTag(final String statisticId, final String username, final String password, final String appKey, final String token,
									final String alilangToken, final String tempCode, final boolean isDeviceSecurity,
									final String entrance,
									final AsyncCallback<UserProfileExtensionObject> listener) {
		if (listener == null) {
			throw new IllegalArgumentException("login with password listener is null");
		}

		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					listener.onException("123002", "Please input all info");
				}
			});
			return;
		}

		final int judmentCode = 1;
		final AsyncCallback<IdentifyResult> loginListener = new AsyncCallback<IdentifyResult>() {
			@Override
			public void onProgress(IdentifyResult data, int progress) {
			}

			@Override
			public void onDataReceived(IdentifyResult data) {
				// Stage "6" is committed as soon as any reply arrives, before the result is
				// inspected.
				ContactStatistics.getInstance().commitSuccess(statisticId, "6");
				if (data == null) {
					ContactLogger.log("LwpOAuthProvider", "dt tokenLogin suc. result null");
					listener.onException("12303", null);
				} else if (!TextUtils.isEmpty(data.errorMessage)) {
					listener.onException("11067", data.errorMessage);
				} else if (!TextUtils.isEmpty(data.errorReason)) {
					listener.onException("11044", data.errorReason);
				} else if (data.profileExtension == null) {
					ContactLogger.log("LwpOAuthProvider", "dt tokenLogin suc. UserProfileExtensionModel null");
					listener.onException("12303", null);
				} else {
					ContactLogger.log("LwpOAuthProvider", "dt tokenLogin suc");
					onDtLoginSuccess(data, statisticId, username, isDeviceSecurity, listener);
				}
			}

			@Override
			public void onException(String code, String reason) {
				ContactStatistics.getInstance().commitSuccess(statisticId, "6");
				listener.onException(code, reason);

				if (!"11024".equals(code)) {
					HashMap<String, String> loginLoginFailParams = new HashMap<>();
					String pwdLoginFail = "login_fail";
					StringBuilder result = new StringBuilder();
					result.append("{\"phone\":");
					result.append("\"").append(username).append("\"");
					result.append(",\"errorCode\":");
					result.append("\"").append(code).append("\"");
					result.append(",\"action\":").append(judmentCode).append("}");
					loginLoginFailParams.put(pwdLoginFail, result.toString());
					CallbackProxyFactory.getInstance().userLoginFail(
							pwdLoginFail,
							result.toString());
				}
			}
		};

		final ProfileLoginClient client = ProfileLoginClient.getInstance();
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			ContactStatistics.getInstance();
			final String url = ContactStatistics.getStatUrl("user_import_rpc", "/logini/tokenLogin");
			final ProfileLoginClient$17 tempCallback = new ProfileLoginClient$17(client, url, loginListener);
			ContactStatistics.getInstance().markRequest(url);
			final DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE,
					DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
			SecureModel secureModel = new SecureModel();
			// With the switch on, entrance "register" is sent as "reg" and any other value goes
			// unchanged; e.g. "login" stays "login" and null stays null.
			if (UserConfigSwitch.isEnabled()) {
				secureModel.entrance = "register".equals(entrance) ? "reg" : entrance;
			}
			secureModel.deviceId = DeviceIdProvider.getDeviceId();
			client.loginService.tokenLogin(deviceInfo.toMap(), username, password, appKey,
					token, alilangToken, secureModel, tempCode, tempCallback);
		} else {
			ErrorNotifier.notifyError(loginListener, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
		}
	}

	/**
	 * Temp-token login through loginByTempToken with appKey, uid and t. Only tempToken is
	 * required, and a valid result goes straight to WukongLogin under the given username.
	 */
	@Override
	public void createRecord(final String username, String tempToken, String appKey, long uid, String t,
							 final AsyncCallback<UserProfileExtensionObject> listener) {
		if (listener == null) {
			throw new IllegalArgumentException("login with tempToken listener is null");
		}
		if (TextUtils.isEmpty(tempToken)) {
			MainHandler.get().post(new Runnable() {
				@Override
				public void run() {
					listener.onException("123002", "Please input tempToken");
				}
			});
			return;
		}
		// The result is discarded; the call only refreshes the cached service, since the request
		// itself goes through ProfileLoginClient.
		getLoginService();
		ContactLogger.log("LwpOAuthProvider", "loginService tempTokenLogin begin");
		final AsyncCallback<IdentifyResult> loginListener = new AsyncCallback<IdentifyResult>() {
			@Override
			public void onProgress(IdentifyResult data, int progress) {
			}

			@Override
			public void onDataReceived(IdentifyResult data) {
				// Same order of checks as the password flow without errorMessage: null (12303),
				// faceid errorReason (11066), other errorReason (11044), missing profile (12303).
				if (data == null) {
					ContactLogger.log("LwpOAuthProvider", "dt tempTokenLogin suc. result null");
					listener.onException("12303", null);
				} else if (!TextUtils.isEmpty(data.errorReason)
						&& "faceid".equalsIgnoreCase(data.loginType)) {
					listener.onException("11066", data.errorReason);
				} else if (!TextUtils.isEmpty(data.errorReason)) {
					listener.onException("11044", data.errorReason);
				} else if (data.profileExtension == null) {
					ContactLogger.log("LwpOAuthProvider", "dt tempTokenLogin suc. UserProfileExtensionModel null");
					listener.onException("12303", null);
				} else {
					((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateSuccess("DD", "login");
					ContactLogger.log("LwpOAuthProvider", "dt tempTokenLogin suc");
					WukongLogin wukongLogin = new WukongLogin();
					wukongLogin.loginWithLoginResult(data, username, listener);
				}
			}

			@Override
			public void onException(String code, String reason) {
				((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateFail(
						"DD", "login", code, "");
				listener.onException(code, reason);

				// Failures other than 11024 produce a login_fail event with action 2.
				if (!"11024".equals(code)) {
					HashMap<String, String> loginLoginFailParams = new HashMap<>();
					String pwdLoginFail = "login_fail";
					StringBuilder result = new StringBuilder();
					result.append("{\"phone\":");
					result.append("\"").append(username).append("\"");
					result.append(",\"errorCode\":");
					result.append("\"").append(code).append("\"");
					result.append(",\"action\":").append(2).append("}");
					loginLoginFailParams.put(pwdLoginFail, result.toString());
					CallbackProxyFactory.getInstance().userLoginFail(
							pwdLoginFail,
							result.toString());
				}
			}
		};

		final ProfileLoginClient client = ProfileLoginClient.getInstance();
		if (!TextUtils.isEmpty(tempToken)) {
			final ProfileLoginClient$14 tempCallback = new ProfileLoginClient$14(client, loginListener);

			final DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE,
					DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
			SecureModel secureModel = new SecureModel();
			secureModel.deviceId = DeviceIdProvider.getDeviceId();
			client.loginService.loginByTempToken(deviceInfo.toMap(), tempToken, appKey, uid, t, secureModel, tempCallback);
		} else {
			ErrorNotifier.notifyError(loginListener, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
		}
	}

	/**
	 * wukong登录
	 */
	public final class WukongLogin {
		/**
		 * Counts attempts on this instance and is raised before each AuthService.login. The first
		 * failure leaves it at 1, and 1 < 2 retries after 2000 ms; the second leaves it at 2, and
		 * the listener gets 12305. Each call site creates a new instance, so each login starts
		 * from zero.
		 */
		int retryCount = 0;

		/**
		 * The same login with a null statistic id.
		 */
		public void loginWithLoginResult(IdentifyResult data, String username, final AsyncCallback<UserProfileExtensionObject> listener) {
			loginWithStatisticId(null, data, username, listener);
		}

		/**
		 * Picks the credential type from the result. With both accessToken and refreshToken it
		 * logs in with a TokenParam, otherwise with a LoginParam built from appKey, secretToken
		 * and nickname. data must be non-null.
		 */
		public void loginWithStatisticId(final String statisticId, final IdentifyResult data, final String username, final AsyncCallback<UserProfileExtensionObject> listener) {
			final String accessToken = data.accessToken;
			final String refreshToken = data.refreshToken;
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
				final TokenParam param = new TokenParam();
				param.accessToken = data.accessToken;
				param.refreshToken = data.refreshToken;

				param.domain = data.domain;
				// openId falls back to 0 when it cannot be parsed, e.g. "abc" gives 0.
				param.openId = NumberUtils.parseLong(data.openId, 0L);
				retryCount++;
				ContactLogger.log("LwpOAuthProvider", "wk login with TokenParam");
				// Stage "10" is started again on every attempt, retries included.
				ContactStatistics.getInstance().commitStart(statisticId, "10");
				AuthService.getInstance().login(param, new Callback() {
					@Override
					public void onSuccess(Object o) {
						ContactStatistics.getInstance().commitSuccess(statisticId, "10");
						ContactLogger.log("LwpOAuthProvider", "wk login with TokenParam suc");
						UserProfileExtensionObject profile = UserProfileExtensionObject.fromIDLModel(data.profileExtension);
						long uid = 0;

						if (profile != null) {
							uid = profile.uid;
						}

						// On success the result is cached and the listener gets the profile before
						// the cookie fetch, nickname update and realm notification run.
						LoginResultCache.save(data);

						listener.onDataReceived(profile);

						// The fetched cookies are applied by CookieSyncCallback, which clears
						// every WebView cookie before setting the new ones.
						new CookieFetcher().fetch(new CookieSyncCallback(LwpOAuthProvider.this));

						// Only the token path sets the nickname after login; the LoginParam path
						// sends it inside the parameters instead.
						if (!TextUtils.isEmpty(data.nickname)) {
							AuthService.getInstance().setNickname(data.nickname);
						}
						LoginFlagStore.clear();
						if (LoginFlagStore.isSet()) {
							PhonebookManagerImpl manager = PhonebookManagerImpl.getInstance();
							manager.updateIntroduceSwitch(0, 0, null);
						}

						// RealmManager is notified last, after the listener and the cookie fetch.
						RealmManager.getInstance().onLoginSuccess();
					}

					@Override
					public void onProgress(Object data, int progress) {
					}

					@Override
					public void onException(String code, String reason) {
						ContactLogger.log("LwpOAuthProvider", "wk login with TokenParam fail:%s %s", code, reason);
						// Code 101011 stops retrying at once. Any other failure retries on the
						// main thread after 2000 ms while attempts remain, reusing this instance
						// and its count.
						if (retryCount < 2 && !"101011".equals(code)) {
							MainHandler.get().postDelayed(new Runnable() {
								@Override
								public void run() {
									// retry
									loginWithStatisticId(statisticId, data, username, listener);
								}
							}, 2000);
						} else {
							ContactStatistics.getInstance().commitFail(statisticId, "10", code);
							// The listener always gets 12305 with the last reason. The original
							// code goes to the statistics and, unless it is 11024, to a login_fail
							// event with action 3.
							listener.onException("12305", reason);
							if (!"11024".equals(code)) {
								HashMap<String, String> loginLoginFailParams = new HashMap<>();
								String pwdLoginFail = "login_fail";
								StringBuilder result = new StringBuilder();
								result.append("{\"phone\":");
								result.append("\"").append(username).append("\"");
								result.append(",\"errorCode\":");
								result.append("\"").append(code).append("\"");
								result.append(",\"action\":").append(3).append("}");
								loginLoginFailParams.put(pwdLoginFail, result.toString());
								CallbackProxyFactory.getInstance().userLoginFail(
										pwdLoginFail,
										result.toString());
							}
						}
					}
				});
			} else {
				// Used when either token is empty.
				final LoginParam param = new LoginParam();
				param.appKey = data.appKey;
				param.domain = data.domain;
				param.openId = NumberUtils.parseLong(data.openId, 0L);
				param.secretToken = data.secretToken;
				param.nickname = data.nickname;
				retryCount++;
				ContactLogger.log("LwpOAuthProvider", "wk login with LoginParam");
				ContactStatistics.getInstance().commitStart(statisticId, "10");

				AuthService.getInstance().login(param, new Callback() {
					@Override
					public void onSuccess(Object o) {
						ContactStatistics.getInstance().commitSuccess(statisticId, "10");
						ContactLogger.log("LwpOAuthProvider", "wk login with LoginParam suc");
						UserProfileExtensionObject profile = UserProfileExtensionObject.fromIDLModel(data.profileExtension);
						long uid = 0;

						if (profile != null) {
							uid = profile.uid;
						}


						LoginResultCache.save(data);

						listener.onDataReceived(profile);

						new CookieFetcher().fetch(new CookieSyncCallback(LwpOAuthProvider.this));
						LoginFlagStore.clear();
						if (LoginFlagStore.isSet()) {
							PhonebookManagerImpl manager = PhonebookManagerImpl.getInstance();
							manager.updateIntroduceSwitch(0, 0, null);
						}

						RealmManager.getInstance().onLoginSuccess();
					}

					@Override
					public void onProgress(Object data, int progress) {
					}

					@Override
					public void onException(String code, String reason) {
						ContactLogger.log("LwpOAuthProvider", "wk login with LoginParam fail:%s %s", code, reason);
						// Unlike the token path, this one retries on every code, 101011 included,
						// while attempts remain.
						if (retryCount < 2) {
							MainHandler.get().postDelayed(new Runnable() {
								@Override
								public void run() {
									// retry
									loginWithStatisticId(statisticId, data, username, listener);
								}
							}, 2000);
						} else {
							ContactStatistics.getInstance().commitFail(statisticId, "10", code);
							// As in the token path, the final failure reaches the listener as
							// 12305, and the original code is kept for the statistics and the
							// login_fail event.
							listener.onException("12305", reason);
							if (!"11024".equals(code)) {
								HashMap<String, String> loginLoginFailParams = new HashMap<>();
								String pwdLoginFail = "login_fail";
								StringBuilder result = new StringBuilder();
								result.append("{\"phone\":");
								result.append("\"").append(username).append("\"");
								result.append(",\"errorCode\":");
								result.append("\"").append(code).append("\"");
								result.append(",\"action\":").append(3).append("}");
								loginLoginFailParams.put(pwdLoginFail, result.toString());
								CallbackProxyFactory.getInstance().userLoginFail(
										pwdLoginFail,
										result.toString());
							}
						}
					}
				});
			}
		}
	}
}
