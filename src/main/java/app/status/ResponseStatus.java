/*
 * Static helpers for string joining, required boolean columns, hash mixing and status names.
 */
package app.status;

import kotlin.jvm.internal.Intrinsics;

import app.values.ValueTable;

import java.util.Map;

public final class ResponseStatus {
	public static String concatWithInt(String lead, int mid, String trail) {
		return lead + mid + trail;
	}

	public static boolean requireResponse(ValueTable.Row row, int index, String message) {
		Boolean value = row.getBoolean(index);
		// A null column value throws here with message, instead of failing later at unboxing.
		Intrinsics.checkNotNullExpressionValue(value, message);
		return value;
	}

	public static int mixHash(Map t, int base, int mult) {
		return (t.hashCode() + base) * mult;
	}

	public static String statusConstant(int kind) {
		if (kind == 1) return "ACCEPTED";
		if (kind == 2) return "DECLINED";
		if (kind == 3) return "PENDING";
		// Unmatched kinds return the text "null", not a null reference.
		return "null";
	}
}
