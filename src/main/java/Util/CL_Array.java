package Util;

import java.util.Arrays;

public class CL_Array {
	/**
	 * The array with one more row, as wide as the rows before it (six cells when there are none).
	 */
	public static String[][] arrayExpand(String[][] _s) {
		String[][] s = Arrays.copyOf(_s, _s.length + 1);
		s[_s.length] = new String[_s.length > 0 ? _s[0].length : 6];
		return s;
	}

	public static int[] arrayExpand(int[] _i) {
		return Arrays.copyOf(_i, _i.length + 1);
	}
}
