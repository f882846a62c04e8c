/*
 * Shows one shipper's evaluation of the driver, read-only. processExtra takes a
 * ResultEvaluationDetail from the launching Intent, and initWidgets then binds its avatar,
 * creation time, three ratings and remark to the layout views. The extra must be in place before
 * the widgets are filled.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultEvaluationDetail;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.TimeUtil;
import cn.com.welnetro.driver.view.CircularImage;

/**
 * 货主评价详情
 */
public class OwnerCommentActivity extends BaseChildActivity {

	/**
	 * 构造函数
	 */
	public OwnerCommentActivity() {
	}
	
	/**
	 * Set only from the Intent extra. initWidgets dereferences it without a null check, so the
	 * screen depends on that extra being supplied.
	 */
	private ResultEvaluationDetail evaluationDetail;//列表项的bean类
	//声明相应的控件
	private CircularImage iv_comment_head; //用户头像
	private TextView tvTime;//时间
	private TextView tvComment;//用户评价内容
	private RatingBar rbService;//服务态度评分
	private RatingBar rbSafety;//安全驾驶评分
	private RatingBar rbOperate;//操作素养评分

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_owner_comment);
	}

	@Override
	protected void processExtra() {
		Intent intent = getIntent();
		// The extra key is the class's simple name, so the launching code must store the object
		// under that same string.
		evaluationDetail = (ResultEvaluationDetail) intent.getSerializableExtra(ResultEvaluationDetail.class.getSimpleName());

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
		iv_comment_head = (CircularImage) findViewById(R.id.iv_comment_head);
		tvTime = (TextView) findViewById(R.id.ItemOrderManage$txt_time);
		tvComment = (TextView) findViewById(R.id.tv_comment$txt_comment);
		rbService = (RatingBar) findViewById(R.id.rb_comment$service);
		rbSafety = (RatingBar) findViewById(R.id.rb_comment$safety);
		rbOperate = (RatingBar) findViewById(R.id.rb_comment$operate);
		
// 用于加载图片
		ImageUtil.showImage(evaluationDetail.getFromPicture(), iv_comment_head,
				ImageUtil.getOptions(R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher), null);
// 显示时间
		tvTime.setText(TimeUtil.getFormatDate("yyyy-MM-dd HH:mm", evaluationDetail.getCreateTime()));
// 显示评分
		rbService.setRating(evaluationDetail.getAttitude());
		// The attitude, safe and standard values from the bean go straight into the three bars, in
		// the same order as the views were looked up.
		rbSafety.setRating(evaluationDetail.getSafe());
		rbOperate.setRating(evaluationDetail.getStandard());
// 显示评论内容
		String comment = evaluationDetail.getRemark();
		// When the remark is null or empty, the text view is left untouched, so whatever the
		// layout defines for it stays on screen.
		if (MethodUtil.isStringNotNull(comment))
			tvComment.setText(comment);
		
	}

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
