package la.shaomai.android.view;

/**
 * Posted as a Runnable. When it runs, it detaches the sheet view from the decor view.
 */
class ActionSheetDismissTask implements Runnable {
  final ActionSheet sheet;

  ActionSheetDismissTask(ActionSheet sheet) {
    this.sheet = sheet;
  }

  @Override public void run() {
    sheet.decorView.removeView(sheet.sheetView);
  }
}
