/*
 * Saves the note: on click it returns the activity's noteEdit text as the "note" extra with result
 * code 200, then finishes the activity.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.view.View;

// 点击保存事件处理程序。
class NoteSaveListener implements View.OnClickListener {
	
	final IndentNoteActivity activity ;

	NoteSaveListener(IndentNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String content = activity.noteEdit.getText().toString();
		intent.putExtra("note", content);
		this.activity.setResult(200, intent);
		this.activity.finish();
	}
}
