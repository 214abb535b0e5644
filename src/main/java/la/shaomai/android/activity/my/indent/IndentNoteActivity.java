/*
 * Lets the user edit an order note. The existing note comes from the "note" intent extra, and
 * input is limited to 30 characters with a live count. The action bar's "确定" text hands this
 * activity to NoteSaveListener.
 */
package la.shaomai.android.activity.my.indent;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.Utils.InputLengthControler;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 创建订单 -> 订单备注
 */
public class IndentNoteActivity extends MyBaseActivity{

	private NewAcitonBar actionBar;
	/**
	 * Package-visible; NoteSaveListener is built with this activity.
	 */
	EditText noteEdit;
	private TextView countText;
	
	private void setupViews(){
		actionBar = new NewAcitonBar(this,"备注","确定");
		actionBar.setRightTextOnClickListener(new NoteSaveListener(this));
		
		noteEdit = (EditText)findViewById(R.id.indent_note_edittext);
		countText = (TextView)findViewById(R.id.indent_note_count);
		// The limit of 30 and the count view are handed to InputLengthControler together.
		new InputLengthControler().config(noteEdit, 30, countText);
		String note =  getIntent().getStringExtra("note");
		// Only a non-empty note is prefilled, with the cursor moved to its end.
		if(note != null && !"".equals(note)){
			noteEdit.setText(note);
			noteEdit.setSelection(note.length());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_note_page);
		// Runs after setContentView so that findViewById can find the views.
		setupViews();
	}

}
