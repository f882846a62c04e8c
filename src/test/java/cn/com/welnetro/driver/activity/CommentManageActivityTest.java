/*
 * Walks the driver's rating flow through the app. A logged-in session reaches comment management
 * through the personal centre. The first order waiting for a rating is rated. The test then checks
 * which tab each order lands in and what both rating screens show. The static helpers
 * openComments, rate and showTab share the activity the test holds, and they must run in that
 * order: rate needs the list open on a tab with at least one row. Toasts are read with
 * ShadowToast, so each assertion sees only the latest toast.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.CityListActivityTest.returnResult;
import static cn.com.welnetro.driver.activity.OrderManageActivityTest.ORDER_NO;
import static cn.com.welnetro.driver.activity.OrderSteps.*;
import static org.junit.Assert.*;

public class CommentManageActivityTest extends AppTest {

	@Test
	public void aRatedShipperMovesToTheRatedTabWhereBothSidesRatingsReadBack() throws Exception {
		CommentManageActivity comments = openComments();
		// The unrated tab starts with the two orders the test server seeds, newest first.
		assertEquals(Arrays.asList("WL20261210004", "WL20261208005"), rows(comments, ORDER_NO));
		// Four stars and a non-empty remark pass both of the screen's checks, so the rating is
		// sent and acknowledged.
		CommentIssueActivity issue = rate(comments, 4, "装卸顺利");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Handing the rating screen's result back to the list is what makes the list reload; after
		// the follow, the rated order has left the first tab.
		returnResult(issue, comments);
		AppHost.follow(10);
		assertEquals(Collections.singletonList("WL20261208005"), rows(comments, ORDER_NO));
		showTab(comments, 1);
		// The rated tab now lists the newly rated order ahead of the one the server already held
		// as rated.
		assertEquals(Arrays.asList("WL20261210004", "WL20261201006"), rows(comments, ORDER_NO));
		// The first label of each row tells whether the shipper has rated back: the new rating is
		// still waiting, while the older order already has the shipper's rating.
		assertEquals(Arrays.asList("等待货主评价", "货主已评价"), rows(comments, R.id.tv_comment_btn1));

		// The owner's rating opens from this label's listener (the getEvaluationDetail "0" branches of
		// OrderManageAdapter/OrderSearchAdapter are never called with "0").
		assertEquals(View.VISIBLE, row(comments, 1).findViewById(R.id.tv_comment_btn1).getVisibility());
		row(comments, 1).findViewById(R.id.tv_comment_btn1).performClick();
		// The shipper's rating screen shows the remark and safety stars the server holds for that
		// order, not anything the driver entered.
		OwnerCommentActivity owner = shown(OwnerCommentActivity.class);
		assertEquals("司机很专业", ((TextView) owner.findViewById(R.id.tv_comment$txt_comment)).getText().toString());
		assertEquals(5f, ((RatingBar) owner.findViewById(R.id.rb_comment$safety)).getRating(), 0);
		// The second button of row 0 opens the driver's own rating, which must read back the 4
		// stars and remark that rate sent.
		row(comments, 0).findViewById(R.id.tv_comment_btn2).performClick();
		MyCommentActivity mine = shown(MyCommentActivity.class);
		assertEquals("装卸顺利", ((TextView) mine.findViewById(R.id.tv_comment_txt)).getText().toString());
		assertEquals(4f, ((RatingBar) mine.findViewById(R.id.ActivityOrderComment$rating)).getRating(), 0);
	}

	@Test
	public void anIncompleteRatingIsRefused() throws Exception {
		CommentManageActivity comments = openComments();
		// An empty remark is refused by the screen before anything is sent, so the toast is the
		// screen's own wording.
		CommentIssueActivity issue = rate(comments, 3, "");
		assertEquals("您还未输入评语", ShadowToast.getTextOfLatestToast());
		((EditText) issue.findViewById(R.id.et_content)).setText("好");
		((RatingBar) issue.findViewById(R.id.ActivityOrderComment$rating)).setRating(0);
		// With a remark present but zero stars, the second check of the screen fires instead.
		click(issue, R.id.tv_comment_issue);
		AppHost.follow(40);
		assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());
		// A refused rating leaves the screen open for correction; the test finishes it by hand
		// without passing any result back to the list.
		assertFalse(issue.isFinishing());
		issue.finish();
		showTab(comments, 1);
		// Neither attempt reached the server, so the rated tab still holds only the order rated
		// beforehand.
		assertEquals(Collections.singletonList("WL20261201006"), rows(comments, ORDER_NO));
	}

	static CommentManageActivity openComments() throws Exception {
		// Logging in starts the home screen's own requests; following them first keeps their
		// answers from landing while the next screens open.
		MainActivity main = LoginSteps.login(server);
		AppHost.follow(20);
		PersonalCenterActivity center = open(main, R.id.LayoutCommonHeaderForChildActivity$img_right02, PersonalCenterActivity.class);
		return open(center, R.id.rl_comment_manage, CommentManageActivity.class);
	}

	/** Opens the rating screen of the first order to rate, gives stars and a remark and sends it. */
	static CommentIssueActivity rate(CommentManageActivity comments, int stars, String remark) throws Exception {
		// Row 0 is the first order on whichever tab is showing, so rate must be called while the
		// unrated tab is current.
		row(comments, 0).findViewById(R.id.tv_comment_btn2).performClick();
		CommentIssueActivity issue = shown(CommentIssueActivity.class);
		((RatingBar) issue.findViewById(R.id.ActivityOrderComment$rating)).setRating(stars);
		((EditText) issue.findViewById(R.id.et_content)).setText(remark);
		// The click is followed for 10 ticks so the send and its toast complete before the caller
		// reads them.
		click(issue, R.id.tv_comment_issue);
		AppHost.follow(10);
		return issue;
	}

	/** Shows a tab as a swipe does. */
	static void showTab(android.app.Activity screen, int tab) throws Exception {
		((ViewPager) screen.findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager)).setCurrentItem(tab, false);
		// Following after the page switch lets the newly shown tab load its rows before they are
		// read.
		AppHost.follow(10);
	}
}
