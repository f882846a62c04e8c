/*
 * Renders a vertical progress timeline of route nodes, one inflated row per NodeDatas. The
 * constructor finds the current node's index once. getView compares each row's position and
 * trimmed id against that index and against nodeId to pick the icon background, the warning marker
 * and whether the connecting line shows. The list and the id are read again on every getView call.
 */
package cn.com.welnetro.driver.adapter;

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

/**
 * Description : 运行轨迹 列表适配器类
 */
public class ExecutionProgressAdapter extends BaseAdapter {
	private ArrayList<NodeDatas> nodeDatas;
	private Context context;
	private String nodeId = "";
	private int nodePosition;
	
	/**
	 * nodePosition ends as the last index whose id matches nodeId, ignoring case. This match
	 * trims, like getView. If nothing matches, it stays 0 and no row counts as passed.
	 */
	public ExecutionProgressAdapter(Context context, ArrayList<NodeDatas> nodeDatas, String nodeId) {
		this.context = context;
		this.nodeDatas = nodeDatas;
		this.nodeId = nodeId;
		
		for ( int i = 0; i < nodeDatas.size(); i++ ) {
			if ( nodeId.trim().equalsIgnoreCase(nodeDatas.get(i).getNodeId().trim()) ) {
				nodePosition = i;
			}
		}
	}

	@Override
	public int getCount() {
		return nodeDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return nodeDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row starts from
		// the layout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.item_execution_progress_list, null);
		
		if ( position == 0 ){
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_item_execution_progress_list);
			// Only the first row gets a left padding of 16; setPadding takes pixels, not dp.
			layout.setPadding(16, 0, 0, 0);
		}
		
		TextView  tvIcon           = (TextView)  view.findViewById(R.id.iv_icon);
		View      verticalLine     = (View)      view.findViewById(R.id.vertical_line);
		TextView  tvProgressName   = (TextView)  view.findViewById(R.id.tv_progress_name);
		ImageView ivWarning        = (ImageView) view.findViewById(R.id.iv_warning);
		NodeDatas currentNodeDatas = nodeDatas.get(position);
		String    name             = currentNodeDatas.getNodeName();
		
		String  id     = currentNodeDatas.getNodeId().trim();
		boolean ifHasException = false;
		
		tvProgressName.setText(name);
		
		// The current node gets the yellow-filled icon. Its warning shows when any of exception
		// mark, type or picture URL passes MethodUtil.isStringNotNull.
		if ( nodeId.trim().equalsIgnoreCase(id) ) {
			tvIcon.setBackgroundResource(R.drawable.selector_bg_vacuity_blue_solid_yellow);
			
			if ( MethodUtil.isStringNotNull(currentNodeDatas.getExceptionMark()) || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionType()) || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionPicUrl()) ) {
				ifHasException = true;
			} else {
				ifHasException = false;
			}

			if (ifHasException) {
				ivWarning.setVisibility(View.VISIBLE);
			} else {
				ivWarning.setVisibility(View.INVISIBLE);
			}
		} else {
			tvIcon.setBackgroundResource(R.drawable.selector_bg_vacuity_blue);
			verticalLine.setVisibility(View.VISIBLE);
			ivWarning.setVisibility(View.INVISIBLE);
		}
		
		// 最后一个节点过滤掉 竖线
		if ( position == getCount() - 1 ) {
			verticalLine.setVisibility(View.GONE);
		} else {
			verticalLine.setVisibility(View.VISIBLE);
		}

		// Passed rows get the solid blue icon, replacing whatever the id branch set, and use the
		// same exception test for the warning. With nodePosition 2, rows 0 and 1 draw as passed,
		// row 2 as current, and rows 3 and 4 as pending.
		if ( position < nodePosition ) {		
			tvIcon.setBackgroundResource(R.drawable.selector_bg_solid_blue);
			
			if ( MethodUtil.isStringNotNull(currentNodeDatas.getExceptionMark()) || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionType()) || MethodUtil.isStringNotNull(currentNodeDatas.getExceptionPicUrl()) ) {
				ifHasException = true;
			} else {
				ifHasException = false;
			}
			
			if (ifHasException) {
				ivWarning.setVisibility(View.VISIBLE);
			} else {
				ivWarning.setVisibility(View.INVISIBLE);
			}
		}
		
		return view;
	}
}
