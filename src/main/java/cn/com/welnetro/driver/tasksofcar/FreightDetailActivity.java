/*
 * Shows the entries of the "ExceptionPay" intent extra as tags in a flow layout, with a close
 * button that finishes the activity. processExtra turns the extra into tag texts through
 * getExceptionPays, and initWidgets hands that array to a TagAdapter that inflates one
 * flowlayout_tv text view per tag.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.util.MethodUtil;

/***
 * 运费明细
 */
public class FreightDetailActivity extends BaseChildActivityWithoutTitleBar
{
    /**
     * Empty until processExtra fills it; the adapter built in initWidgets reads whatever the field
     * holds at that point.
     */
    private String[] mVals = new String[0];

    private TagFlowLayout mFlowLayout;

    private TagAdapter<String> mAdapter;

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_freight_detail);
    }

    @Override
    protected void processExtra()
    {
        String exceptionPay = getIntent().getStringExtra("ExceptionPay");
        mVals = getExceptionPays(exceptionPay);
    }

    @Override
    protected void initWidgets()
    {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.layout_flowlayout);
        mFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                finish();
            }
        });
    }

    /**
     * Splits the text on ";" and keeps, for each entry, the part after its first comma. An entry
     * with no comma is kept whole, because indexOf returns -1 and the substring starts at 0. For
     * example, "x,1;y,2" yields {"1","2"}.
     */
    public String[] getExceptionPays(String exceptionPay)
    {
        String[] name = null;

        if (MethodUtil.isStringNotNull(exceptionPay))
        {
            String[] str = exceptionPay.split(";");
            name = new String[str.length];
            for (int i = 0; i < str.length; i++)
            {
                String tempstr = str[i];
                name[i] = str[i].substring(tempstr.indexOf(",") + 1, tempstr.length());
            }
        }

        // Falls back to one placeholder tag when the input fails the null check or splits into
        // nothing, as with ";;", which split turns into an empty array.
        if (name == null || name.length == 0)
        {
            name = new String[]
            { "无代垫费用" };
        }

        return name;
    }

    @Override
    protected String getActivityName()
    {
        return FreightDetailActivity.class.getName();
    }
}
