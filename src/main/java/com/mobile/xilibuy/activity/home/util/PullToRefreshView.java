/*
 * The whole pull is one number, the offset, kept as the header's top margin: 0 hides both bars, a
 * positive offset pulls the header in, and a negative one lifts the column to show the footer.
 * startPull decides when to take over the gesture; onTouchEvent then moves the offset and, on
 * release, either starts a refresh or snaps back. While refreshing is set every pull is ignored,
 * so onRefreshComplete must be called once loading ends.
 */
package com.mobile.xilibuy.activity.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container around one scrolling child. Pulling down while the child is at its top shows
 * a header and, released past it, calls the OnHeaderRefreshListener; pulling up while the child is at its
 * bottom shows a footer and, released past it, calls the OnFooterRefreshListener. Each side works
 * only while enabled; onRefreshComplete hides both again.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int NONE = 0;
	private static final int DOWN = 1;
	private static final int UP = 2;

	private TextView header;
	private TextView footer;
	private View content;
	private int barHeight;
	private int touchSlop;
	private int lastY;
	private int pull = NONE;
	private boolean refreshing;
	private boolean headerEnabled = true;
	private boolean footerEnabled = true;
	private String lastUpdated;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels, e.g. 120 px at density 2.0; it is both the bar height and the release
		// threshold.
		barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Taken before the bars are added, so it is the single child from the layout XML.
		content = getChildAt(0);
		header = newBar();
		footer = newBar();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		lp.topMargin = -barHeight;
		addView(header, 0, lp);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		// Also sets the first bar texts; it needs both bars to exist, so it cannot run before
		// inflation ends.
		onRefreshComplete();
	}

	private TextView newBar() {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		return bar;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setHeaderRefreshEnabled(boolean enabled) {
		headerEnabled = enabled;
	}

	public void setFooterRefreshEnabled(boolean enabled) {
		footerEnabled = enabled;
	}

	public void setLastUpdated(String text) {
		lastUpdated = text;
		setHeaderText("下拉刷新");
	}

	/** Ends a header or footer refresh and hides both bars. */
	public void onRefreshComplete() {
		refreshing = false;
		pull = NONE;
		setOffset(0);
		setHeaderText("下拉刷新");
		footer.setText("上拉加载更多");
	}

	private void setHeaderText(String state) {
		header.setText(lastUpdated == null ? state : state + "\n最近更新: " + lastUpdated);
	}

	/** Moves the content: positive shows the header, negative the footer. */
	private void setOffset(int offset) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// With barHeight 120: offset 0 gives margin -120 and hides the header, 120 gives 0 and
		// shows it, and -120 gives -240, which lifts the column 120 px and shows the footer.
		lp.topMargin = offset - barHeight;
		header.setLayoutParams(lp);
	}

	private int getOffset() {
		return ((LayoutParams) header.getLayoutParams()).topMargin + barHeight;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return startPull(e);
	}

	/** Starts a pull when the finger moves past the slop towards an enabled side the child has reached. */
	private boolean startPull(MotionEvent e) {
		// Raw screen Y is used because this view moves as the margin changes, so view-relative Y
		// would drift with it.
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && !refreshing && pull == NONE && content != null) {
			int dy = y - lastY;
			// canScrollVertically(-1) false means the child is at its top. For example, with a
			// slop of 16, a 20 px move down from the touch-down point starts a DOWN pull.
			if (dy > touchSlop && headerEnabled && !content.canScrollVertically(-1)) {
				pull = DOWN;
			} else if (dy < -touchSlop && footerEnabled && !content.canScrollVertically(1)) {
				pull = UP;
			}
			if (pull != NONE) {
				// Restarting from here keeps the bar from jumping by the slop distance.
				lastY = y;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// While refreshing, or when no pull starts, only DOWN is claimed. That keeps the gesture's
		// later events coming here, so a pull can still start where the child takes no touches.
		if (refreshing || (pull == NONE && !startPull(e))) {
			return e.getAction() == MotionEvent.ACTION_DOWN;
		}
		int y = (int) e.getRawY();
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Half the finger's way, so the bar follows with some resistance.
				int offset = getOffset() + (y - lastY) / 2;
				lastY = y;
				if (pull == DOWN) {
					// Clamped so a downward pull never reveals the footer; the text uses the
					// unclamped value.
					setOffset(Math.max(offset, 0));
					setHeaderText(offset >= barHeight ? "松开刷新" : "下拉刷新");
				} else {
					setOffset(Math.min(offset, 0));
					footer.setText(offset <= -barHeight ? "松开加载更多" : "上拉加载更多");
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL is handled like UP, so a cancelled gesture past the threshold still
				// refreshes.
				if (pull == DOWN && getOffset() >= barHeight) {
					refreshing = true;
					setOffset(barHeight);
					setHeaderText("正在刷新...");
					if (headerListener != null) {
						headerListener.onHeaderRefresh(this);
					}
				} else if (pull == UP && getOffset() <= -barHeight) {
					refreshing = true;
					setOffset(-barHeight);
					footer.setText("正在加载...");
					if (footerListener != null) {
						footerListener.onFooterRefresh(this);
					}
				} else {
					onRefreshComplete();
				}
				return true;
		}
		return true;
	}
}
