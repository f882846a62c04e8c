/*
 * Lets the user search car brands in a single-page pager that hosts CarAuthenCarBrandListFragment.
 * The activity keeps the current search condition as a JSON string in mOtherJSON and exposes it
 * through getOtherJSON. initWidgets starts that string as an empty object and passes it to the
 * page adapter. Each search rebuilds the string with a "keyword" field and then asks the cached
 * fragment on page 0 to reload.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CarAuthenCarBrandListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.CarAuthenCarBrandListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAuthenCarBrandActivity extends BaseChildActivity implements
        BaseListFragment.FragmentHelper,
        CarAuthenCarBrandListAdapter.BottomClickListener,
        CarAuthenCarBrandListFragment.SearchConditionHelper {
    @Bind(R.id.ActivityCarNOList$viewpager)
    public ViewPager carNoPager;
    @Bind(R.id.search) public AutoCompleteTextView search;

    private String mOtherJSON;
    private CommonPageAdapter mPageAdapter;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_car_authen_carbrand);
        BaseApplication.addActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void processExtra() {
        // The soft keyboard stays hidden when the screen opens, even though the search box can
        // take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.car_authentication_carno_brand);

        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        JSONObject json = new JSONObject();
        // 留底
        mOtherJSON = json.toString();
        mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
                new String[] { // ViewPager所有页面的标题
                        getString(R.string.app_name), },
                new String[] { // ViewPager所有页面
                        CarAuthenCarBrandListFragment.class
                                .getName(),
                }, mOtherJSON);
        carNoPager.setAdapter(mPageAdapter);
    }

    @OnClick(R.id.tv_search)
    public void search(View view) {
        String key = search.getText().toString();
        // Only an exactly empty string is rejected; a key made of spaces passes and is searched as
        // typed.
        if (key.equals(""))
            Toast.makeText(this, "还未输入任何内容", Toast.LENGTH_SHORT).show();
        else {
            doSearch(key);
        }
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
        return CarAuthenCarBrandActivity.class.getName();
    }

    @Override
    public String getOtherJSON() {
        return mOtherJSON;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void startLoading(int loadingCount) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void dismissKeyboard() {

    }

    private void doSearch(String key) {
        // 留底
        JSONObject json = new JSONObject();
        try {
            // If put fails, the trace is printed and json has no "keyword", so the stored
            // condition falls back to "{}" and any earlier keyword is lost.
            json.put("keyword", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For the key abc, the stored condition becomes {"keyword":"abc"}, which replaces the
        // previous condition rather than merging with it. The fragment is reloaded only after this
        // assignment, so the new value is in place before it can be read.
        mOtherJSON = json.toString();
        // 搜索
        ((CarAuthenCarBrandListFragment) mPageAdapter.getCachedFragment(0))
                .refreshData();
    }
}
