package cn.com.welnetro.driver.view;

	/**
	 * Listener for swipe list item events
	 */
	public interface SwipeListViewListener {
		
		/**
		 * 用户开始打开item事件
		 * @param position 相应的位置
		 * @param action 当前的动作
		 * @param right true如果您向左滑动（打开右键）,否则为false。
		 */
		void onStartOpen(int position, int action, boolean right);

		/**用户开始关闭item事件
		 * 
		 * @param position 相应的位置
		 * @param right true如果您向左滑动（打开右键）,否则为false。
		 */
		void onStartClose(int position, boolean right);

		/**点击了item的前视图
		 * 
		 * @param position 相应的位置
		 */
		void onClickFrontView(int position);

		/**点击了item的后视图
		 * 
		 * @param position 相应的位置
		 */
		void onClickBackView(int position);

		/**关闭item
		 * item已经完全关闭。
		 * @param position 相应的位置
		 * @param fromRight true如果item向左滑动（关闭右键）,否则为false。
		 */
		void onClosed(int position, boolean fromRight);

		/**
		 * item 打开完了
		 * @param position 相应的位置
		 * @param toRight true如果向左滑动打开，否则为false。
		 */
		void onOpened(int position, boolean toRight);

		/** item向左或右滑动。
		 * @param position 相应的位置
		 * @param x  向左或向右移动。
		 */
		void onMove(int position, float x);

		/**
		 * 移除列表中的item
		 * @param positions 被移除的item的位置
		 */
		void onDismiss(int[] positions);

		/**
		 * 改变list的事件。
		 */
		void onListChanged();

		/**选择了更改事件。例如：item在选择模式下
		 * 是检查。
		 * @param position 
		 * @param selected 如果一个item被选中，则为真，否则为假。
		 */
		void onChoiceChanged(int position, boolean selected);

		/** 用户开始选择
		 */
		void onChoiceStarted();

		/**
		 *用户完成了选择
		 */
		void onChoiceEnded();

		/**
		 * 用户打开第一个项目。 
		 */
		void onFirstListItem();

		/**
		 * 用户打开最后一个项目。
		 */
		void onLastListItem();
		
		/**
		 * 开始切换
		 */
		int onChangeSwipeMode(int position);
	}
