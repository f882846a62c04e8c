package cn.com.welnetro.driver.chartview;

/**
 * Settings of one chart axis: whether its line is drawn and where its labels go.
 */
public class AxisController {

	public enum LabelPosition {
		NONE, OUTSIDE
	}

	boolean hasAxis = true;
	LabelPosition labelsPosition = LabelPosition.OUTSIDE;
}
