/*
 * Runs one login as a LoginOperation in three phases. onPreExecute validates the request and
 * resets the connection, encryption and account state. runInBackground prepares local storage,
 * then tries the account on the preferred address from the check-login reply, then on backup
 * addresses as their async pings answer. onPostExecute saves history and posts success, or shows a
 * hint and posts a failure category. resultCode is shared across the phases. cancel resets the
 * node server so blocking steps end, and throwIfCancelled unwinds the run with an exception.
 */
package com.zallarix.zmgamesdk.core.login;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.verify.AccountCountRecord;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.announce.UpdateEvent;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.BuildMode;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.HexUtils;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NodeServer;
import com.zallarix.zmgamesdk.core.net.UdpLoopThread;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.core.protocol.KeyProtocol;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.core.protocol.ZmLoginProtocol;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.core.session.RtvState;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 执行登陆操作
 */
class LoginTask extends LoginOperation {
	
	/**
	 * Starts as NotDefine and is overwritten by each phase; onPostExecute and isRetryPointless
	 * read the final value.
	 */
	private int resultCode = -1;
	
	/**
	 * 登陆参数
	 */
	private LoginInfo loginInfo = null;
	
	/**
	 * 是否以测试模式登陆（当前未使用）
	 */
	private boolean testMode = false;

	/**
	 * 要登陆的帐号列表
	 */
	private List<String> accounts = null;
	
	/**
	 * 预登陆的数据
	 */
	private PreLoginData loginData = null;

	
	/*
	 * 登陆成功的帐号和地址
     */
	private String account = null;
	private NsAddress loginAddress = null;

	@Override
	boolean onPreExecute(LoginInfo loginInfo) {

		boolean result = false;
		SdkCore core = SdkCore.getInstance();
		this.loginInfo = loginInfo;

		if (loginInfo == null) {
			resultCode = ResultCodes.cancel;
			Logger.warn("login: op_onPreExecute, cancel cause loginInfo is null");

		} else {
			// With reuse requested, any connect state other than 0 skips the run as ignored, which
			// onLoginFailed later drops without a hint or event.
			if (loginInfo.nsReuse) {
				int connectState = core.getEventCenter().getConnectState();
				if (connectState != 0) {
					resultCode = ResultCodes.ignored;
					Logger.warn("login: op_onPreExecute, cancel cause reuse connection, state="
							+ connectState);
					return result;
				}
			}

			if (!loginInfo.isComplete()) {

				resultCode = ResultCodes.cancel;
				Logger.warn("login: op_onPreExecute, cancel cause info is invalid.");

			} else if (!loginInfo.checkNetState(core)) {

				resultCode = ResultCodes.networkError;
				Logger.warn("login: op_onPreExecute, cancel cause netCheck fail, netState="
						+ core.getNetworkMonitor().getCurrentType());

			} else {
				//检验通过，继续执行登陆

				// 帐户信息
				LoginAccountInfo accountInfo = LoginAccountInfo.fromLoginInfo(loginInfo);
				this.testMode = accountInfo.isTestMode();
				this.accounts = accountInfo.getAccounts();

				// 准备连接环境
				core.getUdpThread().prepare();
				core.getNodeServer().disconnect();

				// 重置数据
				core.getState().resetAccount();
				// Encryption stays off and both JNI sequence counters restart at 0 until
				// loginWithAddress fetches a new key.
				core.getEncryption().setEnabled(false);

				NodeServer.getJni().setSequence(0);
				ProtocolTask.getJni().setSequence(0);

				// 登录步骤
				if (loginInfo.resetLoginStep) {
					LoginStep.reset();
				}

				Logger.info("login: op_onPreExecute, OK"
						+", testMode=" + testMode
						+", rawAcct="+loginInfo.account
						+", serverType="+BuildMode.getModeName()
						+", loginStep="+LoginStep.currentName());

				result = true;
			}
		}
		
		return result;
	}

	@Override
	void runInBackground() {
		// A task cancelled at this point keeps its current resultCode, which is NotDefine after a
		// passing onPreExecute.
		if (isCancelled()) {
			return;
		}

		// Storage is prepared for the first account only; a failure ends the run as
		// noAvailableStorage before the connect state changes.
		if (!LocalDataInitializer.initLocalData(ZMGameSDK.defaultSDK().getActivity(),accounts.get(0))){
			resultCode = ResultCodes.noAvailableStorage;
			return;
		}

		final SdkCore core = SdkCore.getInstance();
		//登陆前把状态变为正在登陆中
		core.getEventCenter().setConnectState(1);
		// try all accounts!
		for (String acct : accounts) {
			try {
				resultCode = loginOnce(acct);
			}catch(CancelledException e) {
				Logger.error("login: receive cancel exception, "+e.getMessage());
				// 登陆过程被cancel, 主动提示程序，去disconnect
				resultCode = ResultCodes.cancel;
				core.getNodeServer().reset();
			}
			// shouldStop returns true for every code, so the loop ends after the first account
			// whatever the result.
			if (shouldStop(resultCode)) {
				break;
			}
		}


		//登陆成功
		if (resultCode == ResultCodes.OK) {
			// Success keeps state 1 here; onLoginSucceeded moves it to 2.
			core.getEventCenter().setConnectState(1);
		}else {
			//登陆失败,状态恢复为未连接
			core.getEventCenter().setConnectState(0);
		}
	}

	/**
	 * @return resultCode
	 */
	private int loginOnce(String account) {
		// Stays networkError when the pre-login data cannot be fetched.
		int resultCode = ResultCodes.networkError;
		
		Logger.info("login: oneLogin, acct="+ StringUtils.maskEmail(account));
		
		SdkCore core = SdkCore.getInstance();
		core.getState().score = -1;
		
		// 初始化preinit数据
		if (loginData == null) {
			// Fetched once per task and reused for later accounts; it receives this task's cancel
			// check.
			loginData = PreLoginData.fetch(new TaskCancelCheck(this));
		}
		throwIfCancelled("after PreLoginData");
		
		if (loginData == null) {
			Logger.warn("login: fail to prepare loginData.");
			
		}else {
			
			// 5. 选择登录ns地址
			LoginAddressSelector selector = LoginAddressSelector.selectAddress(account);
			if (ArrayUtils.isEmpty(selector)) {
				resultCode = ResultCodes.initAddressFail;
			}else {
				// 6. 使用优先ns登录
				CheckLoginResult preresult = selector.getPingResult();
				NsAddress priorityNS = null;
				if (preresult != null) {
					priorityNS = preresult.getNs();
					
					throwIfCancelled("before priorityNS");
					if (priorityNS != null) {
						resultCode = loginWithAddress(account, priorityNS);
						logStepResult(1, 0, priorityNS, resultCode);
						// nsErrorNotDefine counts as success here, so a server rejection on the
						// preferred address is not retried on the backups.
						if (isSuccessCode(resultCode)) {
							return resultCode;
						}
					}
					
				}else {
					resultCode = ResultCodes.networkError;
				}
				
				// 7. 尝试用备份地址登录
				List<NsAddress> addresses = selector.getBackupAddresses();
				if (!ArrayUtils.isEmpty(addresses)) {
					PingNsParser urlBuilder = new PingNsParser(account);
					// One queue slot per backup address, matching the number of pings sent; the
					// queue is shared with PingNsCallback.
					BlockingQueue<NsAddress> pingResults = new ArrayBlockingQueue<NsAddress>(addresses.size());
					PingNsCallback callback = new PingNsCallback(this, urlBuilder, pingResults);
					for (NsAddress addr : addresses) {
						String url = urlBuilder.buildUrl(addr.address);
						OkHttpUtil.getAsync(url, callback);
					}
					
					// Each wait lasts up to 10 seconds; a wait that times out ends the loop, so
					// backups that answer later are never tried.
					int pingTimeout = 10;
					
					// 等待被中断时 addr 保持上一次的值
					NsAddress addr = priorityNS;
					boolean gotResult = false;
					while(!gotResult) {
						
						throwIfCancelled("poolingNs");
						
						try {
							addr = pingResults.poll(pingTimeout, TimeUnit.SECONDS);
							gotResult = (addr == null);
						} catch (Throwable e) {
							// With no answer yet, addr still holds the preferred address, so a
							// failed first poll tries it once more before the loop ends.
							gotResult = true;
						}
						
						if (addr != null) {
							
							throwIfCancelled("poolingNsBefore");
							resultCode = loginWithAddress(account, addr);
							logStepResult(2, 0, addr, resultCode);
							if (isSuccessCode(resultCode)) {
								return resultCode;
							}
						}
					}
				}
				
				// Reached only when every address failed, so the recorded login step is cleared
				// before the last code is returned.
				LoginStep.reset();
			}
			
		}
		
		return resultCode;
	}
	
	
	private void logStepResult(int step, int index, NsAddress address, int resultCode) {
		Logger.info("login: oneLogin, "+LoginStep.stepName(step)+" ["+index+"]"
				+", address"+StringUtils.summarize(address)
				+", resultCode="+resultCode+": "
				+ResultCodes.resultName(resultCode)
		);
		
		// Only an OK result records the step: 1 for the preferred address, 2 for a backup, and
		// index 0 as both callers pass it.
		if (resultCode == ResultCodes.OK) {
			LoginStep.set(step, index);
		}
	}

	/**
	 * 执行登陆操作
	 * @return resultCode
     */
	private int loginWithAddress(String account, NsAddress address) {
		int resultCode = ResultCodes.networkError;
		
		SdkCore core = SdkCore.getInstance();
		RtvState state = core.getState();
		NodeServer node = core.getNodeServer();
		UdpLoopThread mts = core.getUdpThread();

		// Cleared for each address, so a failed earlier attempt leaves no connection or account
		// data behind.
		state.resetAccount();
		node.reset();
		throwIfCancelled("before serverConnect");

        //连接服务器
		boolean connectOk = node.connect(address.host, address.port);
		
		throwIfCancelled("after serverConnect");
		if (!connectOk) {
			
			node.reset();
			resultCode = ResultCodes.nsFail;
			
		}else {
			
			mts.startLoop();
			
			throwIfCancelled("after threadStart");

			// 一些连接参数的重置
			core.getEncryption().setEnabled(false);
			
			NodeServer.getJni().setSequence(0);
			ProtocolTask.getJni().setSequence(0);

        	//获取密钥
			boolean keyFailure = KeyProtocol.fetchKey() || (state.nodeServerKey == null);
			if (keyFailure) {
				
				node.reset();
				resultCode = ResultCodes.getKeyFail;
				
			}else {
				//保存密钥
				byte[] key = HexUtils.hexToBytes(state.nodeServerKey);
				// The key must reach both JNI sides before encryption is turned on; nodeServerKey is
				// cleared afterwards so state no longer holds it.
				ProtocolTask.getJni().setKey(key);
				NodeServer.getJni().setKey(key);
				core.getEncryption().setEnabled(true);
				
				state.nodeServerKey = null;

				throwIfCancelled("after 0x370Send");

				// token登陆时使用协议返回的帐号和密码
				String accountOrToken = account;
				String uid = this.loginInfo.uid;
				// Token logins first trade the token for an account and password, which come back
				// in state.userName and state.password and replace the values sent to LoginProtocol.
				if (this.loginInfo.accountType == 1) {
					boolean failure = ZmLoginProtocol.send(SdkCore.getInstance(),
							account,
							this.loginInfo.uid
					);

					// A failed token exchange reports nsTimeout, the same code as a failed login
					// request.
					if (failure) {
						node.reset();
						resultCode = ResultCodes.nsTimeout;
						return resultCode;
					}

					DebugLog.debug("ret: " + state.loginResult + ", str: " + state.loginResultText);
					// A non-zero state.loginResult is a server rejection; onLoginFailed uses it directly as
					// the error category.
					if (state.loginResult != 0) {
						node.reset();
						resultCode = ResultCodes.nsErrorNotDefine;
						return resultCode;
					}
					accountOrToken = state.userName;
					uid = state.password;
				}
				// 登录请求
				boolean failure39 = com.zallarix.zmgamesdk.core.protocol.LoginTask
						.login(
								SdkCore.getInstance(),
								accountOrToken,
								uid,
								loginData.getIdentityCode()
						);

				throwIfCancelled("after 399Send");
				if (failure39) {
					node.reset();
					resultCode = ResultCodes.nsTimeout;
				}else {
					// A non-zero server result ends as nsErrorNotDefine; only a zero result saves
					// the address and yields OK.
					if (state.loginResult != 0) {
						node.reset();
						resultCode = ResultCodes.nsErrorNotDefine;
					}else {
						saveLoginResult(account, address);
						resultCode = ResultCodes.OK;
					}
				}
			}
		}
		
		return resultCode;
	}

	private void saveLoginResult(String account, NsAddress address) {
		this.account = account;
		this.loginAddress = address;

		RtvState state = SdkCore.getInstance().getState();
		if (this.loginInfo.accountType == 0) {
			// Token logins already have userName and password set by ZmLoginProtocol; onLoginSucceeded
			// copies both into the history record.
			state.userName = account;
			state.password = loginInfo.uid;
		}
		if (this.loginInfo.accountType == 1) {

		}

		state.nodeHost = address.host;
		state.nodePort = String.valueOf(address.port);
	}

	
	private static boolean isSuccessCode(int resultCode) {
		// nsErrorNotDefine ends the address search like OK, but onPostExecute still treats it as a
		// failure, since only 0 succeeds there.
		return (resultCode == 0)
				|| (resultCode == ResultCodes.nsErrorNotDefine);
	}

	private static boolean shouldStop(int resultCode) {
		return true;
	}

	@Override
	boolean isRetryPointless() {
		// Only cancel and ignored make a retry pointless; every other failure, and OK, does not.
		return ParseUtils.inArray(resultCode,
				new int[] {
						ResultCodes.cancel,
						ResultCodes.ignored
				} );
	}

	@Override
	int onPostExecute() {
		if (resultCode == 0) {
			onLoginSucceeded();
		} else {
			onLoginFailed();
		}
		return resultCode;
	}

	private void onLoginSucceeded() {
		SdkCore core = SdkCore.getInstance();
		RtvState state = core.getState();
		Logger.info("login: op_onPostExecute_success, account="+account
				+", loginAddress="+StringUtils.summarize(loginAddress));
		
		int status = SdkCore.getInstance().getEventCenter().getConnectState();
		// Only states 0 and 1 move to 2; any other state is left as it is.
		if (ParseUtils.inArray(status,
				new int[] {
					0,
					1
				})) {
			core.getEventCenter().setConnectState(2);
		}

		core.getStorage().getTimeRecord().setSyncTime(TimeUtils.tickElapsedSeconds());
		core.getStorage().getTimeRecord().setLoginTime(TimeUtils.tickElapsedSeconds());

		// Directories and the history record use state.userName, which for token logins is the
		// name the server returned.
		FileManager.initUserDirs(state.userName);

		//存储历史记录
		HistoryLoginUserData history = new HistoryLoginUserData();
		history.setUserName(state.userName);
		history.setPassword(state.password);
		history.setZmName(state.zmName);
		history.setMobileId(state.mobileId);
		history.setZmId(state.zmId);
		history.updateLastTime();

		HistoryUtil.saveDefault(history);

		// The saved record also becomes the current history user, which checkLoginState uses to
		// log in again.
		core.setHistoryUser(history);

		core.setLoggedIn(true);
		// Armed so that TcpConnController logs back in after the link drops or on resume.
		core.setReLogin(true);

		if (state.isBound()) {
			AccountCountRecord.addAccount(state.zmName);
		}

		EventBus.getDefault().post(ActionEvent.ofSuccess(0, null));
	}

	private void onLoginFailed() {
		RtvState state = SdkCore.getInstance().getState();
		Logger.error("login: op_onPostExecute_fail, resultCode="+resultCode+": "+ResultCodes.resultName(resultCode));

		if (resultCode == ResultCodes.ignored) {
			return;
		} 
		
		// Null with the default or hidden density, so no toast appears.
		String hint = loginInfo.hintText(resultCode, state.loginResultText);
		
		if (!TextUtils.isEmpty(hint)) {
			ToastUtil.show(hint);
		}

		int category;
		// A server rejection with state.loginResult 1000 becomes category 1000 and also posts an
		// UpdateEvent built from state.updateInfo.
		if (resultCode == ResultCodes.nsErrorNotDefine) {
			category = state.loginResult;
		}else {
			// Other failures map through toErrorCategory; for example, nsTimeout becomes 1000002.
			category = ResultCodes.toErrorCategory(resultCode);
		}
		String errMessage = ErrorMessages.getErrorMessage(category, state.loginResultText);

		EventBus.getDefault().post(ActionEvent.ofSuccess(category, errMessage));

		if (category == 1000) {
			UpdateEvent event = UpdateEvent.create(state.updateInfo);
			EventBus.getDefault().post(event);
		}
	}

	@Override
	void onCancelled() {

	}
	
	@Override
	void cancel() {
		super.cancel();

		// 此处可能正在执行阻塞任务
		// 因此需要尝试进行shutdout，以保证任务可以尽快终止
		SdkCore sdk = SdkCore.getInstance();
		sdk.getNodeServer().reset();
	}
	
	private void throwIfCancelled(String hint) {
		// Node and account state are reset before the throw; runInBackground catches the exception
		// and sets the cancel code.
		if (isCancelled()) {
			SdkCore sdk = SdkCore.getInstance();
			sdk.getNodeServer().reset();
			sdk.getState().resetAccount();
			
			throw new CancelledException(hint);
		}
	}

}
