/*
 * Supplies rows for an adapter view listing transport nodes, marking each node against the current
 * node id. The constructor records the index of the node whose id matches that id, and getView
 * styles each row against both the id and the index. The matching node gets the yellow-filled
 * icon, earlier nodes get the solid blue icon and later ones get the hollow blue icon. The current
 * node and earlier nodes show a warning image when they carry exception data, and the connector
 * line is hidden only on the last row.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.NodeDatas;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;

public class ExecutionProgressAdapter extends BaseAdapter
{
    private Context context;

    private ArrayList<NodeDatas> nodeDatas;

    private String nodeId = "";

    /**
     * Index of the current node; it stays 0 when no node id matches, so in that case no row counts
     * as earlier.
     */
    private int nodeposition;

    public ExecutionProgressAdapter(Context context, ArrayList<NodeDatas> nodeDatas, String nodeId)
    {
        this.context = context;
        this.nodeDatas = nodeDatas;
        this.nodeId = nodeId;
        // The comparison trims both ids and ignores case, and with duplicates the last match wins:
        // ids "A", "B", "b" with nodeId "b" give 2. A null nodeId or node id throws
        // NullPointerException at trim.
        for (int i = 0; i < nodeDatas.size(); i++)
        {
            if (nodeId.trim().equalsIgnoreCase(nodeDatas.get(i).getNodeId().trim()))
            {
                nodeposition = i;
            }
        }
    }

    @Override
    public int getCount()
    {
        return nodeDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return nodeDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {

        // Inflates a fresh row on every call and ignores convertView, so no styling carries over
        // from a recycled row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_execution_progress_list, null);

        if (position == 0)
        {
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl_item_execution_progress_list);
            // Only the first row gets a 16-pixel left padding.
            rl.setPadding(16, 0, 0, 0);
        }
        TextView tv_icon = (TextView) convertView.findViewById(R.id.iv_icon);

        View horizontal_line = (View) convertView.findViewById(R.id.vertical_line);
        TextView tv_progress_name = (TextView) convertView.findViewById(R.id.tv_progress_name);
        ImageView iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);

        NodeDatas currentNodeDatas = nodeDatas.get(position);

        String name = currentNodeDatas.getNodeName();

        tv_progress_name.setText(name);

        String nodeId_position = currentNodeDatas.getNodeId().trim();

        if (nodeId.trim().equalsIgnoreCase(nodeId_position))
        {

            tv_icon.setBackgroundResource(R.drawable.selector_bg_vacuity_blue_solid_yellow);
            // The row is flagged when MethodUtil.isStringNotNull accepts any one of the exception
            // mark, type or picture URL.
            boolean ifHasException = MethodUtil.isStringNotNull(currentNodeDatas.getExceptionMark())
                    || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionType())
                    || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionPicUrl()) ? true : false;
            
            
            
            if (ifHasException)
            {
                iv_warning.setVisibility(View.VISIBLE);
            }
            else
            {
                iv_warning.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            tv_icon.setBackgroundResource(R.drawable.selector_bg_vacuity_blue);
            horizontal_line.setVisibility(View.VISIBLE);
            iv_warning.setVisibility(View.INVISIBLE);
        }

        // Connector visibility is settled here by position alone, overriding whatever the branches
        // above set.
        if (position == getCount() - 1)
        {
            horizontal_line.setVisibility(View.GONE);
        }
        else
        {
            horizontal_line.setVisibility(View.VISIBLE);
        }

        // Runs after the id check, so for rows before the current index the solid blue icon
        // replaces whatever was set above. For nodes A, B, C with nodeId "B", the index is 1: row
        // 0 is solid blue, row 1 yellow and row 2 hollow blue with its line hidden.
        if (position < nodeposition)
        {
            tv_icon.setBackgroundResource(R.drawable.selector_bg_solid_blue);

            boolean ifHasException = MethodUtil.isStringNotNull(currentNodeDatas.getExceptionMark())
                    || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionType())
                    || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionPicUrl()) ? true : false;

            if (ifHasException)
            {
                iv_warning.setVisibility(View.VISIBLE);
            }
            else
            {
                iv_warning.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;

    }
    

}
