/*
 * A grid view that lets a held cell be dragged over its neighbours, reordering a ReorderableGrid
 * adapter as it goes, and that swings cells back and forth while in edit mode. The constructor
 * installs its own scroll and item-click listeners on the base GridView and stores the caller's
 * listeners in fields for those to forward to. Drag state lives in package-visible fields that the
 * helper listeners and animators share: mobileItemId and cellIsMobile mark the dragged cell,
 * hoverCell and hoverCellCurrentBounds hold its floating image, and idList holds nearby ids.
 * handleCellSwitch swaps the dragged cell with neighbours, handleMobileCellScroll scrolls at the
 * edges, and touchEventsEnded either animates the drop or calls reset straight away.
 */
package com.dratetia.sdobu.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dratetia.sdobu.adapter.gridveiw.ReorderableGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的网格：点击把项的文字交给 OnItemTagClickListener；拖动中的项（mobile cell）
 * 与相邻项交换位置，编辑模式下各项摆动。
 */
public class DynamicGridView extends GridView {
	/**
	 * Rotation swings between -2 and +2 degrees.
	 */
	private static final int WOBBLE_DEGREES = 2;
	/**
	 * Length in ms of the slide a swapped neighbour makes into its new place.
	 */
	private static final int MOVE_DURATION = 300;
	/**
	 * Pixels scrolled on each handleMobileCellScroll call while the hover cell is at the top or
	 * bottom edge.
	 */
	private static final int SMOOTH_SCROLL_AMOUNT_AT_EDGE = 8;

	/**
	 * Holds the caller's listener. The base class only ever calls the internal
	 * DynamicGridItemClickListener.
	 */
	AdapterView.OnItemClickListener userItemClickListener;
	AbsListView.OnScrollListener userScrollListener;
	boolean mobileCellAnimating;
	boolean reorderAnimating;
	boolean cellIsMobile;
	boolean mobileScrolling;
	/**
	 * Set when the finger lifts while the grid is still scrolling, so the drop is left to finish
	 * later.
	 */
	boolean waitingForScrollFinish;
	boolean wobbleInEditMode = true;
	/**
	 * -1 means no cell is being dragged, and reset restores this value.
	 */
	long mobileItemId = -1L;
	/**
	 * touchEventsEnded checks this to hold back the drop animation while the grid is scrolling.
	 */
	int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	private boolean editMode;
	private BitmapDrawable hoverCell;
	private Rect hoverCellCurrentBounds;
	/**
	 * Ids, not positions, so the entries stay valid after moveItem shifts positions.
	 */
	private final List<Long> idList = new ArrayList<>();
	/**
	 * Every running wobble animator is kept here so stopEditMode can cancel them all.
	 */
	private final List<ObjectAnimator> wobbleAnimators = new ArrayList<>();
	private OnItemDragListener dragListener;

	public DynamicGridView(Context context) {
		this(context, null);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// super is called on purpose, because the overrides below only store the listener and
		// would never install these.
		super.setOnScrollListener(new ScrollListener(this));
		super.setOnItemClickListener(new DynamicGridItemClickListener(this));
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Only stores the listener, so the internal ScrollListener stays installed on the base
		// class.
		userScrollListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		userItemClickListener = listener;
	}

	public void setOnItemDragListener(OnItemDragListener listener) {
		dragListener = listener;
	}

	/** 点击某项时把该项的文字（适配器项的 toString）交给监听器 */
	public void setOnItemTagClickListener(final OnItemTagClickListener listener) {
		// Replaces any listener given to setOnItemClickListener, since only one is kept.
		userItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: for an adapter of strings, tapping position 3 passes that item's
				// string.
				listener.onHomeItemClick(parent.getAdapter().getItem(position).toString());
			}
		};
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void stopEditMode() {
		editMode = false;
		// Parents may intercept touches again once editing stops.
		requestDisallowInterceptTouchEvent(false);
		for (ObjectAnimator animator : wobbleAnimators) {
			animator.cancel();
		}
		wobbleAnimators.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Zeroing rotation leaves each cell upright instead of at whatever angle the cancel
			// caught it.
			child.setRotation(0);
			child.setTag(com.dratetia.sdobu.R.id.dgv_wobble_tag, Boolean.FALSE);
		}
	}

	/** 动画进行时禁用网格 */
	void updateEnableState() {
		// While either the drop or a swap animation runs, the grid is disabled, so items cannot be
		// clicked during them.
		setEnabled(!mobileCellAnimating && !reorderAnimating);
	}

	/** 结束拖动：放下的项重新显示 */
	void reset(View mobileView) {
		idList.clear();
		mobileItemId = -1L;
		cellIsMobile = false;
		// The dragged cell may be off screen, in which case getViewForId gave null.
		if (mobileView != null) {
			mobileView.setVisibility(View.VISIBLE);
		}
		hoverCell = null;
		// Redraws without the hover image now that hoverCell is null.
		invalidate();
	}

	/** 记录拖动项周围（同一行与相邻行）各项的 id */
	void updateNeighborViewsForId(long itemId) {
		idList.clear();
		// This is -1 when the dragged cell is not on screen.
		int draggedPos = getPositionForID(itemId);
		int columns = getColumnCount();
		for (int pos = getFirstVisiblePosition(); pos <= getLastVisiblePosition(); pos++) {
			// Example: with 4 columns and the dragged cell at position 5 (row 1), visible
			// positions 0 to 11 (rows 0 to 2) are kept, except 5. If draggedPos is -1, -1/columns
			// is 0 in Java, so rows 0 and 1 are taken.
			if (draggedPos != pos && Math.abs(pos / columns - draggedPos / columns) <= 1) {
				idList.add(getId(pos));
			}
		}
	}

	/** 悬浮项越过某个相邻项的中心时交换两者 */
	void handleCellSwitch() {
		View mobileView = getViewForId(mobileItemId);
		// Without a hover rectangle or a visible dragged cell there is nothing to compare, so no
		// swap happens.
		if (hoverCellCurrentBounds == null || mobileView == null) {
			return;
		}
		// The checks use strict comparisons, so a centre lying exactly on a cell edge matches no
		// cell.
		int centerX = hoverCellCurrentBounds.centerX();
		int centerY = hoverCellCurrentBounds.centerY();
		for (Long id : idList) {
			View view = getViewForId(id);
			if (view != null && view.getLeft() < centerX && centerX < view.getRight()
					&& view.getTop() < centerY && centerY < view.getBottom()) {
				// Positions are read before moveItem, because moving items changes them.
				int from = getPositionForView(mobileView);
				int to = getPositionForView(view);
				((ReorderableGrid) getAdapter()).moveItem(from, to);
				if (dragListener != null) {
					dragListener.onItemMoved(from, to);
				}
				ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
						mobileView.getLeft() - view.getLeft(), 0);
				animator.setDuration(MOVE_DURATION);
				AnimatorSet set = new AnimatorSet();
				set.play(animator);
				set.addListener(new ScrollStateAnimationListener(this));
				set.start();
				// Neighbours are recomputed around the dragged cell's new place, and the return
				// means at most one swap per call.
				updateNeighborViewsForId(mobileItemId);
				return;
			}
		}
	}

	boolean isWobbleSupported() {
		// Always true here, so wobble is never skipped on this check.
		return true;
	}

	void animateWobble(View view) {
		// Runs opposite to animateWobbleInverse, so cells given different ones swing out of phase.
		startWobble(view, -WOBBLE_DEGREES, WOBBLE_DEGREES);
	}

	void animateWobbleInverse(View view) {
		startWobble(view, WOBBLE_DEGREES, -WOBBLE_DEGREES);
	}

	private void startWobble(View view, float from, float to) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
		// Each swing takes 180 ms, reverses, and repeats until stopEditMode cancels it.
		animator.setDuration(180);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		// A hardware layer lets the rotation redraw without repainting the view's content each
		// frame.
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		animator.addListener(new LayerTypeResetListener(this, view));
		animator.start();
		wobbleAnimators.add(animator);
	}

	/** 悬浮项到达上下边缘时继续滚动 */
	void handleMobileCellScroll() {
		if (hoverCellCurrentBounds == null) {
			mobileScrolling = false;
			return;
		}
		// offset, extent and range are in the same internal scroll units, so they can be compared
		// with one another.
		int offset = computeVerticalScrollOffset();
		int extent = computeVerticalScrollExtent();
		int range = computeVerticalScrollRange();
		// Scrolls up only when the hover touches or passes the top and there is content above
		// (offset > 0).
		if (hoverCellCurrentBounds.top <= 0 && offset > 0) {
			// A negative distance scrolls up, and a duration of 0 applies the 8 px step at once.
			smoothScrollBy(-SMOOTH_SCROLL_AMOUNT_AT_EDGE, 0);
			mobileScrolling = true;
		} else if (hoverCellCurrentBounds.bottom >= getHeight() && offset + extent < range) {
			smoothScrollBy(SMOOTH_SCROLL_AMOUNT_AT_EDGE, 0);
			mobileScrolling = true;
		} else {
			mobileScrolling = false;
		}
	}

	/** 手指离开：悬浮项回到其所在格子，结束后复位 */
	void touchEventsEnded() {
		final View mobileView = getViewForId(mobileItemId);
		// The drop animates only when the dragged cell is visible, has a hover image, and a drag
		// or a deferred drop is active. Any other case resets at once.
		if (mobileView != null && hoverCell != null && (cellIsMobile || waitingForScrollFinish)) {
			cellIsMobile = false;
			waitingForScrollFinish = false;
			mobileScrolling = false;
			// The flags were cleared first, so only waitingForScrollFinish stays set for a later
			// call to complete the drop.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				waitingForScrollFinish = true;
				return;
			}
			// Moves the hover rectangle onto the cell's slot, which becomes the animation's end
			// value.
			hoverCellCurrentBounds.offsetTo(mobileView.getLeft(), mobileView.getTop());
			// With a single end value, the animator takes the start from the drawable's getBounds
			// and moves it through setBounds.
			ObjectAnimator animator = ObjectAnimator.ofObject(hoverCell, "bounds",
					new RectEvaluator(this), hoverCellCurrentBounds);
			// Redraws on every frame so the moving hover image is painted.
			animator.addUpdateListener(new InvalidateUpdateListener(this));
			animator.addListener(new ReorderAnimationListener(this, mobileView));
			animator.start();
		} else {
			reset(mobileView);
		}
	}

	private int getColumnCount() {
		ListAdapter adapter = getAdapter();
		// Asks the adapter for its column count when it is a ReorderableGrid, otherwise the grid's
		// own setting.
		return adapter instanceof ReorderableGrid ? ((ReorderableGrid) adapter).getColumnCount() : getNumColumns();
	}

	private long getId(int position) {
		return getAdapter().getItemId(position);
	}

	private int getPositionForID(long itemId) {
		View view = getViewForId(itemId);
		return view == null ? -1 : getPositionForView(view);
	}

	/**
	 * Scans only attached children, so items not on screen give null. Example: with the first
	 * visible position at 10, child 2 holds position 12.
	 */
	private View getViewForId(long itemId) {
		int first = getFirstVisiblePosition();
		ListAdapter adapter = getAdapter();
		for (int i = 0; i < getChildCount(); i++) {
			if (adapter.getItemId(first + i) == itemId) {
				return getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * onItemMoved receives the positions read before each swap.
	 */
	public interface OnItemDragListener {
		void onDragStarted(int position);

		void onItemMoved(int oldPosition, int newPosition);
	}

	/**
	 * Receives the tapped item's toString.
	 */
	public interface OnItemTagClickListener {
		void onHomeItemClick(String tag);
	}
}
