/*
 * Supplies a fixed palette of 24 parsed color ints, filled the first time getColor runs into a
 * static list that is then returned on every call.
 */
package la.shaomai.android.Utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class MyColor {
	private static List<Integer> list = new ArrayList<Integer>();

	public static List<Integer> getColor() {
		// The empty check makes the fill happen once. Callers get the same mutable list, so
		// anything they add or remove is seen by later calls, and clearing it causes a refill.
		if (list.size() == 0) {
			list.add(Color.parseColor("#e5126e"));
			list.add(Color.parseColor("#009d6f"));
			list.add(Color.parseColor("#fbc800"));
			list.add(Color.parseColor("#054e9f"));
			list.add(Color.parseColor("#e51b56"));
			list.add(Color.parseColor("#00a098"));
			list.add(Color.parseColor("#fff000"));
			list.add(Color.parseColor("#2f318b"));
			list.add(Color.parseColor("#e6203e"));
			list.add(Color.parseColor("#00a1c2"));
			list.add(Color.parseColor("#cfdb04"));
			list.add(Color.parseColor("#642c89"));
			list.add(Color.parseColor("#e62129"));
			list.add(Color.parseColor("#00a2e9"));
			list.add(Color.parseColor("#90c42f"));
			list.add(Color.parseColor("#942586"));
			list.add(Color.parseColor("#eb6522"));
			list.add(Color.parseColor("#0089d2"));
			list.add(Color.parseColor("#90c42f"));
			list.add(Color.parseColor("#bf1884"));
			list.add(Color.parseColor("#f39910"));
			list.add(Color.parseColor("#009b4c"));
			list.add(Color.parseColor("#006db8"));
			list.add(Color.parseColor("#e40082"));
		}
		return list;
		
	}
}
