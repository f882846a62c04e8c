/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.framework.Platform (not on Maven Central).
 * Only the members the app calls. No sharing service is contacted here: share() reports
 * onError to the listener, saying that sharing is not available.
 */
package cn.sharesdk.framework;

public class Platform {

	/** Share type "web page" (ShareParams.setShareType). */
	public static final int SHARE_WEBPAGE = 4;

	/** Action code passed to the listener for a share. */
	private static final int ACTION_SHARE = 9;

	private final String mName;
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		if (mListener != null) {
			mListener.onError(this, ACTION_SHARE, new UnsupportedOperationException(
					"sharing to " + mName + " is not available here"));
		}
	}

	/** Content of one share. */
	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String url;
		private String imageUrl;
		private String imagePath;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
