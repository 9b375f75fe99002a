/*
 * ListView with a pull-down head and a pull-up foot, each hidden by negative padding equal to its
 * measured height. dispatchTouchEvent follows a drag through pullDown and pullUp, which move one
 * shared state code, and on release starts a refresh through the RefreshListener. updateHeadState
 * and updateFootState apply that code to the views and arm or cancel the TimeoutTask;
 * finishRefresh ends a refresh by messages to RefreshHandler, and a SlideView, when set, takes
 * horizontal drags.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

public class PullListView extends ListView {
	protected LayoutInflater inflater;
	private Context context;

	private View headView;
	private TextView headHint;
	private ProgressBar headProgress;

	private View footView;
	private ProgressBar footProgress;
	private TextView footHint;

	/**
	 * Raw Y where the current pull began; pull distances are measured from here, not from the down
	 * point.
	 */
	private int pullStartY;
	private int headHeight;
	private int footHeight;

	private RefreshListener refreshListener;
	private SlideView slideView;
	private boolean headEnabled;
	private boolean footEnabled;
	// 头部状态：0 正常，1 松开刷新，2 下拉中，3 刷新中，4 复位，5 刷新失败；底部对应 11~15
	int state;
	private boolean pulling;
	private boolean touchEnabled;
	TimeoutTask refreshTimer = null;
	private float downX = 0;
	private float downY = 0;
	/**
	 * Tells which part owns the shared state: true for the foot, false for the head. Each update
	 * method does nothing unless it matches, and finishRefresh uses it to choose its message.
	 */
	private boolean bottomActive = false;

	/**
	 * Set by RefreshHandler from arg1 of a finish message; decides whether reset state 4 or 14
	 * hides the part again or leaves it fully open.
	 */
	boolean hideOnReset = false;
	/**
	 * Set on ACTION_DOWN; moves that arrive while it is set are consumed without pulling or
	 * scrolling until one settles the gesture.
	 */
	private boolean downPending = false;
	Handler handler = new RefreshHandler(this);

	public PullListView(Context context) {
		super(context);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		initHead();
		initFoot();

		state = 0;
		touchEnabled = true;
		refreshTimer = new TimeoutTask(this);
	}

	protected void initHead() {
		headView = inflater.inflate(R.layout.pull_refresh_head, null);
		headProgress = (ProgressBar) headView
				.findViewById(R.id.progressbar_head);
		headHint = (TextView) headView.findViewById(R.id.tv_head_refresh_hint);

		addHeaderView(headView);
		// The head is measured before layout to learn its height; top padding of minus that height
		// then hides it above the first row.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();
		headEnabled = true;
	}

	private void initFoot() {
		footView = inflater.inflate(R.layout.pull_refresh_foot, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.progressbar_foot);
		footHint = (TextView) footView.findViewById(R.id.tv_foot_refresh_hint);

		addFooterView(footView);
		measureView(footView);
		footHeight = footView.getMeasuredHeight();
		footView.setPadding(0, -1 * footHeight, 0, 0);
		footView.invalidate();
		footEnabled = true;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	public int getState() {
		return state;
	}

	/**
	 * State is reset and the head updated while the old flag still applies, so switching the head
	 * off still clears a hint that was showing.
	 */
	public void setNewRefreshable(boolean enabled) {
		state = 0;
		updateHeadState();
		this.headEnabled = enabled;
	}

	public void setMoreRefreshable(boolean enabled) {
		state = 0;
		updateFootState();
		this.footEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		// getCount includes the head and foot, so a list with no data rows gets no touch handling
		// and every event is reported consumed.
		if (getCount() > 2) {
			// During a slide the SlideView gets every event and moves reach the list only as
			// cancels, so it neither scrolls nor pulls.
			if (slideView != null && slideView.sliding) {
				slideView.onTouchEvent(ev);
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					ev.setAction(MotionEvent.ACTION_CANCEL);// 屏蔽ACTION_MOVE
					result = super.dispatchTouchEvent(ev);
				}
			} else {
				if (touchEnabled) {
					switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (slideView != null) {
							slideView.onTouchEvent(ev);
						}
						downX = ev.getRawX();
						downY = ev.getRawY();
						downPending = true;
						break;
					case MotionEvent.ACTION_UP:
						// On release, a pull past the threshold (1 for the head, 11 for the foot)
						// starts refreshing and calls the listener; a partial pull (2 or 12)
						// returns to 0.
						switch (state) {
						case 1:
							state = 3;
							updateHeadState();
							if (refreshListener != null) {
								refreshListener.onHeadRefresh();
							}
							break;
						case 2:
							state = 0;
							updateHeadState();
							headView.setPadding(0, -1 * headHeight, 0, 0);
							break;

						case 11:
							state = 13;
							updateFootState();
							if (refreshListener != null) {
								refreshListener.onFootRefresh();
							}
							break;

						case 12:
							state = 0;
							updateFootState();
							footView.setPadding(0, -1 * footHeight, 0, 0);
							break;
						}
						pulling = false;
						break;
					case MotionEvent.ACTION_MOVE:
						// With a SlideView, a move beyond 10 pixels ends the wait and starts a
						// slide when it is wider than tall; without one the first move ends it.
						if (downPending) {
							if (slideView != null) {
								float deltaY = Math.abs(ev.getRawY() - downY);
								float deltaX = Math.abs(ev.getRawX() - downX);
								if (deltaX > 10 || deltaY > 10) {
									if (deltaX > deltaY) {
										slideView.sliding = true;
									}
									downPending = false;
								}
							} else {
								downPending = false;
							}
							return result;
						}
						int currentY = (int) ev.getRawY();
						// pullUp runs first and can claim the state for the foot; pullDown then
						// skips its head work while bottomActive is set.
						pullUp(currentY);
						pullDown(currentY);
						break;
					case MotionEvent.ACTION_CANCEL:
						state = 0;
						updateHeadState();
						updateFootState();
						pulling = false;
						break;
					}
				}
				result = super.dispatchTouchEvent(ev);
			}
		}
		return result;
	}

	private void pullDown(int currentY) {
		if (headEnabled) {
			// A downward drag with the first row showing starts or continues a head pull and takes
			// the state from the foot.
			if ((currentY - downY > 0) && isAtTop(this)) {
				if (!pulling) {
					pulling = true;
					pullStartY = currentY;
				}
				bottomActive = false;
			}
			if (!bottomActive) {
				// Distance is damped by 2.5: a finger 150 pixels below pullStartY gives 60, and
				// once that reaches headHeight the state turns to 1, release to refresh.
				int distance = (int) ((currentY - pullStartY) / 2.5F);
				if (pulling && state != 3) {
					if (state == 1) {
						if (headView.getPaddingTop() > -headHeight) {
							setSelection(0);
						}
						if (distance < headHeight && distance > 0) {
							state = 2;
						} else if (distance <= 0) {
							state = 0;
						}
						updateHeadState();
						// Top padding of -headHeight + distance reveals the head with the finger;
						// at distance equal to headHeight it sits fully open at 0.
						headView.setPadding(0, -1 * headHeight + distance, 0, 0);
					}
					// The checks run in order, so a state set by one block is handled again by the
					// next within the same move.
					if (state == 2) {
						if (distance >= headHeight) {
							state = 1;
						} else if (distance <= 0) {
							state = 0;
						}
						updateHeadState();
						headView.setPadding(0, -1 * headHeight + distance, 0, 0);
					}

					if (state == 0) {
						if (distance > 0) {
							state = 2;
							updateHeadState();
						}
					}
				}
			}
		}
	}

	private boolean isAtTop(AdapterView view) {
		if (view.getChildAt(0) == null) {
			return false;
		}
		int index = getFirstVisiblePosition();
		if (index == 0) {
			return true;
		}
		return false;
	}

	private void pullUp(int currentY) {
		if (footEnabled) {
			if (state == 0 && (downY - currentY > 0)
					&& isAtBottom(this)) {
				if (!pulling) {
					pulling = true;
					pullStartY = currentY;
				}
				bottomActive = true;
			}
			// Measured upward from pullStartY with the same 2.5 damping; bottom padding grows from
			// -footHeight toward 0 as distance nears footHeight.
			int distance = (int) ((pullStartY - currentY) / 2.5F);
			if (bottomActive && pulling && state != 13) {
				if (state == 11) {
					if (distance > 0 && distance < footHeight) {
						state = 12;
					} else if (distance <= 0) {
						state = 0;
					}
					updateFootState();
					footView.setPadding(0, 0, 0, -1 * footHeight + distance);
				}
				if (state == 12) {
					if (distance >= footHeight) {
						state = 11;
					} else if (distance <= 0) {
						state = 0;
					}
					updateFootState();
					footView.setPadding(0, 0, 0, -1 * footHeight + distance);
				}
				if (state == 0) {
					if (distance > 0) {
						state = 12;
						updateFootState();
					}
				}
			}
		}
	}

	private boolean isAtBottom(AdapterView view) {
		int index = view.getCount() - 1;
		int index2 = view.getLastVisiblePosition();
		// Takes the child at childCount minus the footer count; with five children and one foot
		// that is index 4, the last child.
		View lastVisibleChild = view.getChildAt(view.getChildCount()
				- getFooterViewsCount());
		if (lastVisibleChild == null) {
			return false;
		}
		int bottom = lastVisibleChild.getBottom();
		if (bottom <= getHeight() && index2 == index) {
			return true;
		}
		return false;
	}

	final void updateHeadState() {
		// Does nothing for a disabled head or while the foot owns the state.
		if (headEnabled && !bottomActive) {
			switch (state) {
			case 0:
				refreshTimer.cancelTimeout();
				headHint.setVisibility(View.GONE);
				headProgress.setVisibility(View.GONE);
				pulling = false;
				break;
			case 1:
				headProgress.setVisibility(View.GONE);
				break;
			case 2:
				headHint.setText(context.getString(R.string.release_to_refresh));
				headHint.setVisibility(View.VISIBLE);
				headProgress.setVisibility(View.GONE);
				break;
			case 3:
				refreshTimer.scheduleTimeout();
				headView.setPadding(0, 0, 0, 0);
				headHint.setText(context.getString(R.string.refreshing_now));
				headHint.setVisibility(View.VISIBLE);
				headProgress.setVisibility(View.VISIBLE);
				break;
			case 4:
				headView.setPadding(0, hideOnReset ? -1 * headHeight : 0, 0, 0);
				headHint.setVisibility(View.GONE);
				headProgress.setVisibility(View.GONE);
				pulling = false;
				break;
			case 5:
				headHint.setText(context.getString(R.string.refresh_failed));
				headHint.setVisibility(View.VISIBLE);
				headProgress.setVisibility(View.GONE);
				break;
			}
		}
	}

	final void updateFootState() {
		// Mirrors the head with codes 11 to 15; reaching 0 or the reset 14 also clears
		// bottomActive, handing the state back to the head.
		if (footEnabled && bottomActive) {
			switch (state) {
			case 0:
				refreshTimer.cancelTimeout();
				footHint.setVisibility(View.GONE);
				footProgress.setVisibility(View.GONE);
				bottomActive = false;
				pulling = false;
				break;
			case 11:
				footProgress.setVisibility(View.GONE);
				break;
			case 12:
				footHint.setText(context.getString(R.string.release_to_refresh));
				footHint.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				break;
			case 13:
				refreshTimer.scheduleTimeout();
				footView.setPadding(0, 0, 0, 0);
				footHint.setText(context.getString(R.string.refreshing_now));
				footHint.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.VISIBLE);
				break;
			case 14:
				footView.setPadding(0, hideOnReset ? -1 * footHeight : 0, 0, 0);
				footHint.setVisibility(View.GONE);
				footProgress.setVisibility(View.GONE);
				bottomActive = false;
				pulling = false;
				break;
			case 15:
				footHint.setText(context.getString(R.string.refresh_failed));
				footHint.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				break;
			}
		}
	}

	// 消息 2/4：头部/底部刷新结束，arg1 为 1 时复位后隐藏
	public void finishRefresh(boolean delay) {
		// The part is picked now from bottomActive, message 4 for the foot or 2 for the head.
		// Delayed, it waits one second with arg1 1 so the reset hides the part; immediate, arg1 0
		// leaves it open at zero padding.
		if (delay) {
			sendMessageDelayed(1000L, bottomActive ? 4 : 2, 1);
		} else {
			sendMessage(bottomActive ? 4 : 2, 0);
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Views inflated with a null parent have no layout params, so match-parent width and
		// wrap-content height are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void sendMessage(int what, int arg1) {
		Message message = handler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		handler.sendMessage(message);
	}

	public void sendMessageDelayed(long delay, int what, int arg1) {
		Message message = handler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		handler.sendMessageDelayed(message, delay);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}
}
