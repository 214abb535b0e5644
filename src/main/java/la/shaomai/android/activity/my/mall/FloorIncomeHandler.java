/*
 * When a message with what 0 arrives, shows the "sumIncome" double from its bundle as a yuan
 * amount on FloorIncomeActivity's total label; other codes are ignored.
 */
package la.shaomai.android.activity.my.mall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FloorIncomeHandler extends Handler {
	
	final FloorIncomeActivity activity;

	FloorIncomeHandler(FloorIncomeActivity incomeActivity) {
		activity = incomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle bundle=msg.getData();
			// A missing value reads as 0 and shows "￥0.00". A value of 12.5 shows "￥12.50".
			double sumIncome=bundle.getDouble("sumIncome",0d);
			this.activity.tvTotalIncome.setText("￥"+ String.format("%.2f", sumIncome));
			break;
		}
	}
}
