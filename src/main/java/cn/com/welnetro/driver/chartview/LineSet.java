package cn.com.welnetro.driver.chartview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a LineChartView: labelled values and how the line and its dots look. beginAt and
 * endAt limit the drawn part to those point indexes.
 */
public class LineSet {

	final List<String> labels = new ArrayList<String>();
	final List<Float> values = new ArrayList<Float>();

	boolean hasDots = false;
	int dotsColor = Color.BLACK;
	float dotsRadius = Tools.fromDpToPx(3);
	float dotsStrokeThickness = 0;
	int dotsStrokeColor = Color.BLACK;
	int lineColor = Color.BLACK;
	float lineThickness = Tools.fromDpToPx(1);
	int begin = 0;
	int end = Integer.MAX_VALUE;

	/** Pairs labels and values by index; extra entries of the longer list are left out. */
	public void addPoints(List<String> labels, List<Float> values) {
		int count = Math.min(labels.size(), values.size());
		for (int i = 0; i < count; i++) {
			this.labels.add(labels.get(i));
			this.values.add(values.get(i));
		}
	}

	public LineSet setDots(boolean hasDots) {
		this.hasDots = hasDots;
		return this;
	}

	public LineSet setDotsColor(int color) {
		dotsColor = color;
		return this;
	}

	public LineSet setDotsRadius(float radius) {
		dotsRadius = radius;
		return this;
	}

	public LineSet setDotsStrokeThickness(float thickness) {
		dotsStrokeThickness = thickness;
		return this;
	}

	public LineSet setDotsStrokeColor(int color) {
		dotsStrokeColor = color;
		return this;
	}

	public LineSet setLineColor(int color) {
		lineColor = color;
		return this;
	}

	public LineSet setLineThickness(float thickness) {
		lineThickness = thickness;
		return this;
	}

	public LineSet beginAt(int index) {
		begin = index;
		return this;
	}

	public LineSet endAt(int index) {
		end = index;
		return this;
	}
}
