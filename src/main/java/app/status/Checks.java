/*
 * Small static helpers: localized-string resolution after a null check, class-name appending,
 * one-entry analytics maps, argument checks and hash mixing.
 */
package app.status;

import app.tuple.Pair;

import android.content.Context;

import app.analytics.AnalyticsEvents;

import app.util2.LocalizedStringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import text.format.MessageNode;

public final class Checks {
	public static String buildWithContext(Context context, String text, int title, Map replacements, Context regionConfig) {
		// A null context fails here with text as the message; the result depends only on
		// regionConfig and the node built from title and replacements.
		Intrinsics.checkNotNullExpressionValue(context, text);
		return LocalizedStringsKt.resolveLocalizedString(regionConfig, new MessageNode.StringNode(title, replacements));
	}

	public static String appendClassName(Object o, StringBuilder sb) {
		// The builder is changed in place, and its whole content, not only the name, is returned.
		sb.append(o.getClass().getName());
		return sb.toString();
	}

	public static Map singletonMap(String key, String value) {
		return AnalyticsEvents.mapOf(new Pair<>(key, value));
	}

	// Throws an IllegalArgumentException for the named parameter when flag is zero.
	public static void checkArgument(int flag, String message) {
		if (flag == 0) {
			IllegalArgumentException exception = new IllegalArgumentException(Intrinsics.parameterNullMessage(message));
			Intrinsics.trimStackTrace(exception, Intrinsics.class.getName());
			throw exception;
		}
	}

	public static int mixLongHash(long currentTime, int start, int limit) {
		// Overflow wraps; for example, currentTime 5, start 1 and limit 31 give (5 + 1) * 31 =
		// 186.
		return (Long.hashCode(currentTime) + start) * limit;
	}
}
