// Replacement for MPAndroidChart's PieChart (old API): draws the slices, the hole, the value labels and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

public class PieChart extends View {
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PieData data;
	private String centerText;
	private boolean drawCenterText = true;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private float rotationAngle = 270f;
	private boolean usePercentValues;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	/**
	 * The legend is kept but never drawn by onDraw, while MPAndroidChart draws one unless it is
	 * disabled.
	 */
	public Legend getLegend() {
		return legend;
	}

	/**
	 * The description is dropped, while MPAndroidChart draws it in a corner of the chart.
	 */
	public void setDescription(String description) {
	}

	public void setCenterText(String centerText) {
		this.centerText = centerText;
	}

	public void setDrawCenterText(boolean drawCenterText) {
		this.drawCenterText = drawCenterText;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	/**
	 * Ignored, because this view handles no touch, so slices can't be turned or selected as they
	 * can in MPAndroidChart.
	 */
	public void setRotationEnabled(boolean enabled) {
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	/** Shows the chart at once; there is no animation. */
	public void animateXY(int durationX, int durationY) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null) {
			return;
		}
		List<Entry> entries = data.getDataSet().getYVals();
		List<Integer> colors = data.getDataSet().getColors();
		float total = 0;
		for (Entry entry : entries) {
			total += entry.getVal();
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) * 0.9f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float angle = rotationAngle;
		for (int i = 0; i < entries.size() && total > 0; i++) {
			float sweep = entries.get(i).getVal() / total * 360f;
			paint.setColor(colors.get(i % colors.size()));
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}
		paint.setColor(Color.argb(100, 255, 255, 255));
		canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(data.getValueTextColor());
		paint.setTextSize(data.getValueTextSize() * density);
		float labelRadius = radius * (1 + holeRadius / 100f) / 2;
		angle = rotationAngle;
		for (int i = 0; i < entries.size() && total > 0; i++) {
			float value = entries.get(i).getVal();
			float sweep = value / total * 360f;
			double middle = Math.toRadians(angle + sweep / 2);
			float shown = usePercentValues ? value / total * 100f : value;
			String label = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(shown)
					: String.valueOf(shown);
			canvas.drawText(label, cx + (float) (labelRadius * Math.cos(middle)),
					cy + (float) (labelRadius * Math.sin(middle)), paint);
			angle += sweep;
		}
		if (drawCenterText && centerText != null) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(12 * density);
			canvas.drawText(centerText, cx, cy, paint);
		}
	}
}
