/*
 * Forwards each change of a text field to a Handler as a what-0 message whose obj is the trimmed
 * text.
 */
package la.shaomai.android.config;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the search text, trimmed, to the handler as msg.obj.
 */
public class SearchTextWatcher implements TextWatcher {
    private final Handler handler;

    public SearchTextWatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One message is sent per edit, with no delay or merging, so typing five characters sends
        // five messages, each holding the text as it stood then.
        handler.obtainMessage(0, ValidationUtils.trimSpaces(s.toString())).sendToTarget();
    }
}
