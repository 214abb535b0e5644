/*
 * Confirm button of the login prompt shown by CheckoutClickListener; it starts the login activity
 * from the cart screen.
 */
package la.shaomai.android.activity.my;

import android.content.DialogInterface;
import android.content.Intent;

import la.shaomai.android.activity.login.My_LoginActivity;

class LoginPromptListener implements DialogInterface.OnClickListener {
    final CheckoutClickListener parent;
    LoginPromptListener(CheckoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity, My_LoginActivity.class);
        parent.activity.startActivity(intent);
    }
}
