/*
 * Static string-builder shortcuts and fixed lookups from small integer kinds.
 */
package app.text;

public final class Flags {
	public static String concat3(String a, String b, String c) {
		return a + b + c;
	}

	public static String appendAndGet(StringBuilder sb, Integer i, char lastChar) {
		// A null Integer is appended as the text "null".
		sb.append(i);
		sb.append(lastChar);
		return sb.toString();
	}

	public static StringBuilder newCharBuilder(char c) {
		return new StringBuilder().append(c);
	}

	public static StringBuilder newMixedBuilder(String a, int mid, String b) {
		return new StringBuilder().append(a).append(mid).append(b);
	}

	public static StringBuilder newQuadBuilder(String wa, String wb, String wc, String wd) {
		return new StringBuilder().append(wa).append(wb).append(wc).append(wd);
	}

	public static boolean isEvenCode(int kind) {
		// True exactly for kinds 2 and 4, the even values among 1 to 4; any other kind reaches
		// throw null, which raises NullPointerException.
		if (kind == 1) return false;
		if (kind == 2) return true;
		if (kind == 3) return false;
		if (kind == 4) return true;
		throw null;
	}

	public static boolean isUpperHalf(int kind) {
		// True for kinds 3 and 4, the upper half of 1 to 4; other kinds throw
		// NullPointerException.
		if (kind == 1) return false;
		if (kind == 2) return false;
		if (kind == 3) return true;
		if (kind == 4) return true;
		throw null;
	}

	public static String pairNameStrict(int kind) {
		if (kind == 1) return "FREYA";
		if (kind == 2) return "MARCO";
		throw null;
	}

	public static String pairNameSafe(int kind) {
		// Returns the same two names as pairNameStrict, but other kinds return the text "null"
		// rather than throwing.
		if (kind == 1) return "FREYA";
		if (kind == 2) return "MARCO";
		return "null";
	}
}
