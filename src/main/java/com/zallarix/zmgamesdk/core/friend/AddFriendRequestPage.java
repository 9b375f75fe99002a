/*
 * Shows the pending add-friend applications held by the social context's add-friend manager and
 * lets the user accept or reject each one. The page observes that manager while it lives, and each
 * onChanged redraws the load view from the manager's list. Accept and reject go through a
 * RequestManager that calls back onResult, which reports the outcome with a toast or a dialog. The
 * manager's checkPendingApply runs when the page is shown, hidden and destroyed.
 */
package com.zallarix.zmgamesdk.core.friend;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.adapter.FriendRequestAdapter;
import com.zallarix.zmgamesdk.core.friend.adapter.FriendRequestListener;
import com.zallarix.zmgamesdk.core.friend.request.RequestManager;
import com.zallarix.zmgamesdk.core.friend.request.ResultCallback;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;
import com.zallarix.zmgamesdk.core.session.FriendChangeListener;
import com.zallarix.zmgamesdk.core.widget.pulllistview.DefaultLoadView;
import com.zallarix.zmgamesdk.widget.base.BaseDialog;

public class AddFriendRequestPage extends BaseFriendSubView implements FriendChangeListener, FriendRequestListener,
    ResultCallback {

  /**
   * Set in inflateView; onChanged and inflateView both redraw it through updateState.
   */
  private DefaultLoadView loadView = null;

  public static AddFriendRequestPage create(BaseFriendMainView parentView) {
    return new AddFriendRequestPage(parentView,
        R.layout.layout_friend_add_request_list);
  }

  private View clearButton = null;
  private View backButton = null;
  private View searchLayout = null;

  public AddFriendRequestPage(BaseFriendMainView parentView, int layout) {
    super(parentView, layout);
  }

  @Override
  public View inflateView() {
    super.inflateView();
    // The page stays registered as an observer until onDestroy removes it.
    SdkCore.getInstance().getSocialContext().getAddFriendManager().addObserver(this);
    requestAdapter = new RequestManager();

    loadView = (DefaultLoadView) rootView.findViewById(R.id.default_load_view);
    SdkCore.getInstance().getSocialContext().getAddFriendManager().dumpState("inView");
    // The adapter reads the manager's own list and gets this page as its FriendRequestListener, so
    // taps on a row come back to onAccept and onReject.
    FriendRequestAdapter adapter = new FriendRequestAdapter(SdkCore.getInstance().getSocialContext().getAddFriendManager().getFriendList(), this);
    // Pull-to-refresh is turned off, so the list changes only when the manager reports a change
    // and onChanged runs.
    loadView.getPreparer().setAdapter(adapter).setRefreshable(false).build();
    loadView.updateState();

    clearButton = rootView.findViewById(R.id.clearTv);
    clearButton.setOnClickListener(new AddRequestClearClickListener(this));

    backButton = rootView.findViewById(R.id.ivBack);
    backButton.setOnClickListener(new AddRequestBackClickListener(this));

    searchLayout = rootView.findViewById(R.id.search_layout);
    searchLayout.setOnClickListener(new AddRequestSearchClickListener(this));
    return rootView;
  }

  @Override
  public void onAccept(ApplyRecord user) {
    // 0: accept
    requestAdapter.request(0, user.getType(), this);
  }

  @Override
  public void onReject(ApplyRecord user) {
    // 1: reject
    requestAdapter.request(1, user.getType(), this);
  }

  final void clearRequests() {
    SdkCore.getInstance().getSocialContext().getAddFriendManager().clearAll();
  }

  @Override
  public void onDestroy() {
    // Pending applications are checked before the observer is removed and the request manager is
    // reset; the base teardown runs last.
    SdkCore.getInstance().getSocialContext().getAddFriendManager().checkPendingApply();
    SdkCore.getInstance().getSocialContext().getAddFriendManager().removeObserver(this);
    requestAdapter.reset();
    super.onDestroy();
  }

  @Override
  public void onShow() {
    super.onShow();
    SdkCore.getInstance().getSocialContext().getAddFriendManager().checkPendingApply();
  }

  @Override
  public void onHide() {
    super.onHide();
    SdkCore.getInstance().getSocialContext().getAddFriendManager().checkPendingApply();
  }

  @Override
  public void onChanged() {
    loadView.updateState();
  }

  /**
   * Created in inflateView and reset in onDestroy; onAccept and onReject use it, so they rely on
   * inflateView having run first.
   */
  private RequestManager requestAdapter = null;

  /**
   * The record is looked up again by type, and only code 0 counts as success. For example, action
   * 0 with code 0 shows the success toast with the nickname; action 1 with code 0 shows nothing.
   * Code 1000002 with a message shows that message as a toast, and any other failure with a
   * message opens a dialog. A failure with an empty errMsg shows nothing at all.
   */
  @Override
  public void onResult(int action, int type, int code, String errMsg) {
    ApplyRecord record = SdkCore.getInstance().getSocialContext().getAddFriendManager().getFriend(type);
    boolean success = code == 0;
    if (success && action == 0) {
      ToastUtil.showToast(String.format(SdkCore.getInstance().getContext()
              .getString(R.string.zm_sdk_success_to_add_someone_to_be_a_friend),
          StringUtils.nullToEmpty(record.getNickname())));
    }

    if (!success && !TextUtils.isEmpty(errMsg)) {
      if (code == 1000002) {
        ToastUtil.showToast(errMsg);
      } else {
        BaseDialog dialog = new BaseDialog(ZMGameSDK.defaultSDK().getActivity());
        dialog.setMessage(errMsg);
        dialog.setPositiveButton(R.string.confirm, new AddRequestDialogConfirmListener(this, dialog));
        dialog.show();
      }
    }
  }
}
