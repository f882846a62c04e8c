/*
 * Shows one owner evaluation, read only. processExtra takes the Serializable
 * ResultEvaluationDetail from the intent into evaluationDetail. initWidgets then fills the avatar,
 * the formatted time, three rating bars and the remark from it. initWidgets reads both
 * evaluationDetail and the bound view fields, so it relies on doSetContentView and processExtra
 * having run first.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultEvaluationDetail;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 业主点评
 */
public class OwnerCommentActivity extends BaseChildActivity {

	@Bind(R.id.iv_comment_head)
	public CircularImage iv_comment_head;
	@Bind(R.id.rb_comment$service)
	public RatingBar rb_comment$service;// 服务态度
	@Bind(R.id.rb_comment$safety)
	public RatingBar rb_comment$safety;// 安全意识
	@Bind(R.id.rb_comment$operate)
	public RatingBar rb_comment$operate;// 操作素质
	@Bind(R.id.ItemOrderManage$txt_time)
	public TextView ItemOrderManage$txt_time;
	@Bind(R.id.tv_comment$txt_comment)
	public TextView tv_comment$txt_comment;

	/** 业主评价列表实体类 */
	public ResultEvaluationDetail evaluationDetail;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_owner_comment);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		// The sender must put the detail under the key "ResultEvaluationDetail". initWidgets
		// dereferences it without a null check.
		evaluationDetail = (ResultEvaluationDetail) getIntent().getSerializableExtra("ResultEvaluationDetail");
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTxtTitle.setText(R.string.comment_owner_comment);

		// Both an empty URI and a failed load show the launcher icon. Loaded images are cached in
		// memory and on disk, and EXIF orientation is applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		ImageLoader.getInstance().displayImage(evaluationDetail.getFromPicture(), iv_comment_head, options);

		// The creation time is formatted to minute precision on a 24-hour clock.
		ItemOrderManage$txt_time
				.setText(TimeUtil.getFormatDate("yyyy-MM-dd HH:mm", evaluationDetail.getCreateTime()));

		// The three getters map to the bars: attitude to service, safe to safety, and standard to
		// operate.
		rb_comment$service.setRating(evaluationDetail.getAttitude());// 服务态度
		rb_comment$safety.setRating(evaluationDetail.getSafe());// 安全意识
		rb_comment$operate.setRating(evaluationDetail.getStandard());// 操作素质

		String comment = evaluationDetail.getRemark();
		// With no remark the comment view is left as the layout defines it.
		if (MethodUtil.isStringNotNull(comment)) {
			tv_comment$txt_comment.setText(comment);
		}
	}

	/**
	 * The three switch hooks are required by the base class and do nothing on this screen.
	 */
	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected String getActivityName() {
		return OwnerCommentActivity.class.getName();
	}
}
