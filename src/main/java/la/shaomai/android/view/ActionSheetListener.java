/*
 * Callback contract for dismissal and other-button clicks of an ActionSheet.
 */
package la.shaomai.android.view;

public interface ActionSheetListener {

    public void onDismiss(ActionSheet actionSheet, boolean isCancle);

    public void onOtherButtonClick(ActionSheet actionSheet, int index);
}
