/*
 * Shows a full-screen, non-focusable popup that puts an image at the anchor's height, fills the
 * space above and below it with panels, and places a centred cancel button near the bottom. The
 * constructor sizes and positions every piece. It wires the cancel button to dismiss the popup and
 * the dismiss event to record a preference flag, and showCenter or showTop then displays it.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.Utils;

public class ActionSheet2 {
	PopupWindow popupWindow;
	private View parentView;
	private ImageView imageView;
	private View topPanel;
	private View bottomPanel;
	private int bottomOffset;
	private Button cancelButton;

	public ActionSheet2(final Activity ctx, int resource, View parent, View anchor, final String pref, int bottomDp) {
		this.bottomOffset = bottomDp;
		this.parentView = parent;
		View layout = LayoutInflater.from(ctx).inflate(R.layout.action_sheet_guide, null);
		topPanel = layout.findViewById(R.id.topPanel);
		bottomPanel = layout.findViewById(R.id.bottomPanel);
		imageView = (ImageView) layout.findViewById(R.id.cancelImage);
		cancelButton = (Button)layout.findViewById(R.id.cancelButton);
		
	    int[] loc = new int[2];
	    anchor.getLocationOnScreen(loc);
	    
		int height = Utils.getDisplayScreenResolution(ctx)[1] - App.statusHeight;
		// Example: anchor at screen y 500, bottomDp 100 and statusHeight 50 give 350, which is the
		// image's top inside the popup.
		float distFromCenter = (float)(loc[1]) - bottomDp * 1.0f - App.statusHeight;

		popupWindow = new PopupWindow(layout,
				Utils.getDisplayScreenResolution(ctx)[0], height, false);
		
		Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), resource);
		double bmpRatio = bmp.getWidth() * 1.0d / bmp.getHeight();
		// Keeps the bitmap's aspect ratio at full screen width: a 540x270 bitmap on a 1080-wide
		// screen gives a height of 540.
		int picHeight = (int) (Utils.getDisplayScreenResolution(ctx)[0] / bmpRatio);
		
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, picHeight));
		imageView.setImageBitmap(bmp);
		imageView.setY(distFromCenter);

		topPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)distFromCenter + 1));
		topPanel.setY(0);
		// With the numbers above and a height of 1800, the bottom panel starts at 890 and is 911
		// tall. The +1 on both panels overlaps each image edge by a pixel.
		bottomPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height - distFromCenter
						- picHeight + 1)));
		bottomPanel.setY(distFromCenter + picHeight);
		
		cancelButton.setLayoutParams(new RelativeLayout.LayoutParams(
				DpToPxUtils.dipTopx(ctx, 110), DpToPxUtils.dipTopx(ctx, 40)));
		cancelButton.setY(height - DpToPxUtils.dipTopx(ctx, 60) * 1.0F);
		// Half of the 110dp button width is 55dp, so this centres the button; the y above leaves
		// 20dp below its 40dp height.
		cancelButton.setX(Utils.getDisplayScreenResolution(ctx)[0] / 2 -
				DpToPxUtils.dipTopx(ctx, 55) * 1.0F);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		popupWindow.setOnDismissListener(new DismissPreferenceListener(this, ctx, pref));
	}

	public void showCenter() {
		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, -bottomOffset);
	}
	
	/**
	 * Replaces the preference-writing listener set in the constructor, so the key is no longer
	 * written on dismiss.
	 */
	public void setDismissListener(PopupWindow.OnDismissListener onDismissListener){
		popupWindow.setOnDismissListener(onDismissListener);
	}

	public void showTop() {
		popupWindow.showAtLocation(parentView, Gravity.TOP, 0, App.statusHeight);
	}
}
