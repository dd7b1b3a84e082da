/*
 * Static helpers: checked resolution of a class instance through a Resolver, string concatenation,
 * and fixed lookups from integer kinds or names to literals.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.reflect.ClassReferenceHelper;

import app.style.StyleableAttributes;

import app.resolve.Resolver;

import app.component.Component;

import app.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;

public final class Strings {
	public static final StyleableAttributes shared = new StyleableAttributes();

	// Null-checks both receivers, then resolves an instance of the given class.
	public static Object invokeWithChecks(Resolver transform, String transformName, Component mapping, String mappingName, Class clazz, Qualifier alternative, Function0 supplier) {
		// The two name arguments serve only as messages for these checks; mapping is checked but
		// not passed on.
		Intrinsics.checkNotNullParameter(transform, transformName);
		Intrinsics.checkNotNullParameter(mapping, mappingName);
		return transform.resolve(ClassReferenceHelper.forClass(clazz), alternative, supplier);
	}

	public static String concatMixed(String p, int a, String m, int b) {
		// For example, ("x", 1, "-", 2) gives "x1-2".
		return p + a + m + b;
	}

	public static StringBuilder newBuilder(String s) {
		return new StringBuilder().append(s);
	}

	public static char openBracket(int kind) {
		// Kinds 1 and 3 give braces, 2 and 4 give square brackets, mirrored by closeBracket for
		// the same kind; other kinds throw NullPointerException.
		if (kind == 1) return '{';
		if (kind == 2) return '[';
		if (kind == 3) return '{';
		if (kind == 4) return '[';
		throw null;
	}

	public static char closeBracket(int kind) {
		if (kind == 1) return '}';
		if (kind == 2) return ']';
		if (kind == 3) return '}';
		if (kind == 4) return ']';
		throw null;
	}

	public static String tableName(int kind) {
		if (kind == 1) return "active_job_ads";
		if (kind == 2) return "upcoming_events";
		if (kind == 3) return "articles";
		// Only kinds 1 to 3 are known; others throw NullPointerException, unlike the lookups
		// below, which return the text "null".
		throw null;
	}

	public static String validationMode(int kind) {
		if (kind == 1) return "AsYouType";
		if (kind == 2) return "OnSubmit";
		return "null";
	}

	public static String networkTypeName(int kind) {
		if (kind == 1) return "NOT_REQUIRED";
		if (kind == 2) return "CONNECTED";
		if (kind == 3) return "UNMETERED";
		if (kind == 4) return "NOT_ROAMING";
		if (kind == 5) return "METERED";
		if (kind == 6) return "TEMPORARILY_UNMETERED";
		return "null";
	}

	public static String anchorName(int kind) {
		if (kind == 1) return "UNKNOWN";
		if (kind == 2) return "HORIZONTAL_DIMENSION";
		if (kind == 3) return "VERTICAL_DIMENSION";
		if (kind == 4) return "LEFT";
		if (kind == 5) return "RIGHT";
		if (kind == 6) return "TOP";
		if (kind == 7) return "BOTTOM";
		if (kind == 8) return "BASELINE";
		return "null";
	}

	public static String varianceName(int kind) {
		if (kind == 1) return "INVARIANT";
		if (kind == 2) return "IN";
		if (kind == 3) return "OUT";
		return "null";
	}

	public static int actionFromName(String name) {
		Objects.requireNonNull(name, "Name is null");
		int k;
		// Matching is exact and case-sensitive: "EDIT" gives 1 and "DELETE" gives 2. Any other
		// name throws IllegalArgumentException with the name appended to a fixed prefix.
		if (name.equals("EDIT")) k = 1;
		else {
			if (!name.equals("DELETE")) throw new IllegalArgumentException("No enum constant com.zenterel.profile.userpicture.BottomSheetUserPictureFragment.Companion.EditProfilePictureAction." + name);
			k = 2;
		}
		return k;
	}
}
