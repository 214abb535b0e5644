/*
 * Shows a screen-sized, focusable popup with an optional title, message and text field, a confirm
 * button and a close icon. The constructor inflates the layout and displays the popup straight
 * away, so the setters change an already visible window. Clicks on the close icon or touches on
 * the outer frame dismiss it through the two listener classes, which read the package-visible
 * popupWindow field.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;

public class InputPopup {
    View contentView;
    PopupWindow popupWindow;
    private Button confirmButton;
    private EditText inputField;
    private TextView titleView;
    private TextView messageView;

    public InputPopup(Activity activity, View parentView) {
        initView(activity, parentView);
    }

    private void initView(Activity activity, View parentView) {
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.input_popup, null);
        int[] xy = Utils.getDisplayScreenResolution(activity);
        // Focusable is true so the text field can take keyboard input. The size comes from the
        // screen resolution, width first.
        popupWindow = new PopupWindow(contentView, xy[0], xy[1], true);
        // Gives the window a background, which older PopupWindow versions need before they react
        // to outside touches or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        messageView = (TextView) contentView.findViewById(R.id
                .input_popup_message);
        titleView = (TextView) contentView.findViewById(R.id
                .input_popup_title);
        confirmButton = (Button) contentView.findViewById(R.id
                .input_popup_confirm);
        inputField = (EditText) contentView.findViewById(R.id
                .input_popup_text);
        ImageView closeImageView = (ImageView)contentView.findViewById(R.id
                .input_popup_close);

        // Shown before any setter runs, so callers set the title, message and confirm listener
        // after construction.
        popupWindow.showAsDropDown(parentView);
        bindOutsideTouch();

        closeImageView.setOnClickListener(new InputPopupCloseListener(this));
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    public void setConfirmListener(View.OnClickListener l) {
        confirmButton.setOnClickListener(l);
    }

    public void setTitle(String title) {
        // Title and message become visible only once text is supplied.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden field takes no room in the layout.
     */
    public void setInputVisible(boolean visible) {
        if (visible)
            inputField.setVisibility(View.VISIBLE);
        else
            inputField.setVisibility(View.GONE);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    /**
     * Any touch on the outer frame dismisses the popup.
     */
    public void bindOutsideTouch() {
        FrameLayout layout = (FrameLayout)contentView.findViewById(R.id.input_popup_outside);
        layout.setOnTouchListener(new OutsideTouchListener(this));
    }
}
