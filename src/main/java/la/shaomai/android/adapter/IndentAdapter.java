/*
 * List adapter for shop orders. Each row shows the customer's nickname, the order time, an order
 * number, the amount paid, and icons for the order state and for a discount flag. Rows are
 * recycled through an IndentViewHolder stored in the view tag.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.ShopIndent;

public class IndentAdapter extends BaseAdapter {
	/**
	 * Both formats are kept as fields and reused for every row instead of being built on each
	 * call.
	 */
	SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMddHHmm");
	List<ShopIndent> indents;
	Context context;

	public IndentAdapter(List<ShopIndent> indents, Context context) {
		this.indents = indents;
		this.context = context;
	}

	@Override
	public int getCount() {
		return indents.size();
	}

	@Override
	public Object getItem(int position) {
		return indents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.indent_item, null);
			holder = new IndentViewHolder(this, convertView);
			convertView.setTag(holder);

		} else {
			holder = (IndentViewHolder) convertView.getTag();

		}

		ShopIndent indent = indents.get(position);
		holder.guestLabel.setText("顾客：");
		holder.dateText.setText(Utils.FormatDate(indent.getMtime()));
		// Concatenating with "" turns a null nickname into the text null.
		holder.nameText.setText(indent.getNickname()+"");
		// The order number is the order time as twelve digits (yyyyMMddHHmm) followed by the id
		// zero-padded to eight digits; for example, id 42 gives the suffix 00000042.
		holder.timeText
				.setText(idFormat.format(indent.getMtime()) + String.format("%08d", indent.getId()));
		// Two decimals with rounding, so 12.5 becomes 12.50.
		holder.amountText.setText("" + String.format("%.2f", indent.getToshop()));
		int state = indent.getState();
		// The null check comes first because TAstate is an object and unboxing a null would throw.
		// Both branches set visibility, so a recycled row never keeps an old icon.
		if (indent.getTAstate() != null && indent.getTAstate() == 1)
			holder.tagIcon.setVisibility(View.VISIBLE);
		else
			holder.tagIcon.setVisibility(View.GONE);
		// Only states 1, 5, 6, 7, 9, 10 and 11 set an icon; any other state clears the image
		// the reused view already had.
		switch (state) {
		case 1:
			holder.stateIcon.setImageResource(R.drawable.indent_state1);
			break;
		case 5:
			holder.stateIcon.setImageResource(R.drawable.indent_state5);
			break;
		case 6:
			holder.stateIcon.setImageResource(R.drawable.indent_state6);
			break;
		case 7:
			holder.stateIcon.setImageResource(R.drawable.indent_state7);
			break;
		case 9:
			holder.stateIcon.setImageResource(R.drawable.indent_state9);
			break;
		case 10:
			holder.stateIcon.setImageResource(R.drawable.indent_state10);
			break;
		case 11:
			holder.stateIcon.setImageResource(R.drawable.indent_state11);
			break;
		default:
			holder.stateIcon.setImageDrawable(null);
			break;
		}

		return convertView;
	}

}
