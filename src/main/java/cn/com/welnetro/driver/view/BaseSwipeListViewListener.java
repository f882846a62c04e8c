/*
 * Gives every SwipeListViewListener callback an empty body, and onChangeSwipeMode returns -1. A
 * listener built on this class therefore reacts to no open, close, click, move, dismiss, choice or
 * list-edge event until a subclass overrides it. Subclasses can override any single callback
 * without writing the rest.
 */
package cn.com.welnetro.driver.view;

/**
 * SwipeListViewListener with empty bodies, so a user overrides only the events it needs.
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

	@Override
	public void onStartOpen(int position, int action, boolean right) {
	}

	@Override
	public void onStartClose(int position, boolean right) {
	}

	@Override
	public void onClickFrontView(int position) {
	}

	@Override
	public void onClickBackView(int position) {
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
	}

	@Override
	public void onOpened(int position, boolean toRight) {
	}

	@Override
	public void onMove(int position, float x) {
	}

	@Override
	public void onDismiss(int[] positions) {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onChoiceChanged(int position, boolean selected) {
	}

	@Override
	public void onChoiceStarted() {
	}

	@Override
	public void onChoiceEnded() {
	}

	@Override
	public void onFirstListItem() {
	}

	@Override
	public void onLastListItem() {
	}

	/** -1: keep the list's swipe mode */
	@Override
	public int onChangeSwipeMode(int position) {
		return -1;
	}
}
