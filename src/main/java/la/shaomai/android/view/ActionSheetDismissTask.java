package la.shaomai.android.view;

/**
 * Posted as a Runnable. When it runs, it detaches the cancel button from the bottom panel.
 */
class ActionSheetDismissTask implements Runnable {
  final ActionSheet sheet;

  ActionSheetDismissTask(ActionSheet sheet) {
    this.sheet = sheet;
  }

  @Override public void run() {
    sheet.bottomPanel.removeView(sheet.cancelButton);
  }
}
