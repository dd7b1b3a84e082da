package app.status;

/** statusLabel, moved out of ResponseStatus.java (left out: it needs the missing ValueTable) for the tracked notification approval. */
public final class StatusLabels {
	/**
	 * Lowercase labels. Unmapped kinds throw NullPointerException, unlike statusConstant.
	 */
	public static String statusLabel(int kind) {
		if (kind == 1) return "accepted";
		if (kind == 2) return "declined";
		if (kind == 3) return "pending";
		throw null;
	}
}
