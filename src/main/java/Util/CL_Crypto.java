package Util;

public class CL_Crypto {
	/**
	 * Encodes the values of the licence file: each character is moved _iKey places up.
	 */
	public static String cr(String _s, int _iKey) {
		return shift(_s, _iKey);
	}

	/**
	 * The inverse of cr with the same key.
	 */
	public static String decr(String _s, int _iKey) {
		return shift(_s, -_iKey);
	}

	private static String shift(String _s, int _iKey) {
		char[] c = _s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			c[i] = (char) (c[i] + _iKey);
		}
		return new String(c);
	}
}
