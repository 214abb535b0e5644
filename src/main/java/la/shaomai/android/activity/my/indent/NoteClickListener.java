/*
 * Opens IndentNoteActivity with request code 200 to edit the order note. It passes the current
 * note under "note" only when noteView no longer shows its fixed default text.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.view.View;

class NoteClickListener  implements View.OnClickListener{
    final MyOrderDetailActivity activity;
    NoteClickListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(activity,IndentNoteActivity.class);
        if(!activity.noteView.getText().toString().equals("点我添加备注")){
            intent.putExtra("note",activity.noteView.getText().toString());
        }
        activity.startActivityForResult(intent, 200);
    }
}
