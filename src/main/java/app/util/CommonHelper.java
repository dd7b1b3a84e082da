/*
 * Collects stateless helpers used across the app: Kotlin type-equality checks and collection-class
 * mapping, parsing and localized or relative formatting of dates, rounding of bitmaps, reflective
 * setting of view properties, byte and status-code arithmetic, file hashing and reading of HTTP
 * headers. areTypesEqual and areClassesEqual call each other to recurse through type arguments.
 * formatDateDdMmYyyy and formatMonthYearShort parse through parseIsoDate, and formatIsoDateTime
 * parses through parseMonthYear. Where a date is parsed or printed in ISO form, the seconds
 * pattern is tried first and the millisecond pattern only after a failure. Failures in the date
 * helpers are caught and logged, then turned into null, false or an empty string rather than
 * thrown.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.icu.text.RelativeDateTimeFormatter;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.zenterel.core.entities.School;
import com.zenterel.core.entities.job.FacetsResponse;
import com.zenterel.core.entities.job.JobAdResponseItem;
import com.zenterel.core.entities.job.JobLocation;
import com.zenterel.core.entities.job.SearchAdResponse;
import com.zenterel.zenterel.R;

import provider.EngineProvider;

import app.analytics.AnalyticsEvents;
import app.events.list.EventCardItem;
import app.event.EventCard;
import app.event.EventStatus;
import app.event.RegistrationState;
import app.event.RegistrationStatus;
import app.descriptors.ClassDescriptor;
import app.jobs.Facets;
import app.jobs.SearchAdPage;
import app.text.Strings;
import app.util2.LocalizedStringsKt;
import text.format.MessageNode;

import base.ConsentHolder;
import kotlin.Pair;
import base.Result;

import builtins.MemberScope;
import collect.CollectionUtils2;
import collect.EmptyMap;
import collect.ListUtils;
import names.ClassId;
import names.FqNameUnsafe;
import names.KotlinClassId;
import mappers.JobAdMapper;
import mapping.ClassMapper;
import kotlin.jvm.internal.Intrinsics;
import resolve.DescriptorUtils;
import lookup.ModuleLookup;
import http.Headers;
import http.HeadersView;
import engine.EngineKey;
import engine.EngineKeys;
import engine.Resolver;
import mime.params.HeaderNames;
import mime.params.MediaType;
import mime.params.RequestMessage;
import mime.params.ResponseMessage;
import sqlite.SqliteDatabase;
import datetime.LocalDateTime;
import datetime.LocalTime;
import datetime.ParsedDateTime;
import datetime.ParsedResult;
import datetime.TimeDelta;
import datetime.YearMonth;
import datetime.ZoneId;
import formatting.DateTimeFormatter;
import formatting.DateTimeFormatterBuilder;
import enums.FieldTypeMapper;
import sqlquery.SqlQuery;
import fields.ChronoField;
import strings.StringExtensions;
import typesystem.FlexibleType;
import typesystem.FormattedValue;
import typesystem.TypeArgument;
import typesystem.TypeContext;
import typesystem.TypeReference;
import logging.Logger;
import debug.ViewInfo;
import custom.ViewProperty;

import androidx.appcompat.widget.y;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The class has no instance fields, and every instance method reads only its arguments and static
 * state, so the three static instances below behave identically.
 */
public final class CommonHelper implements Resolver {
    public static AssetPackComponent sharedInstance;
    public static final CommonHelper primaryHelper = new CommonHelper();
    public static final CommonHelper secondaryHelper = new CommonHelper();

    public static final String[] firebaseReservedParams = {
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
    };

    public static final String[] firebaseReservedSuffixes = {
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
    };

    public static final CommonHelper tertiaryHelper = new CommonHelper();

    /**
     * Translates a Java class id to its Kotlin counterpart through ClassMapper and looks that name
     * up in the given built-ins. Returns null when ClassMapper has no mapping, and throws
     * NullPointerException when helper is null.
     */
    public static ClassDescriptor mapToBuiltInClass(CommonHelper helper, ClassId classId, MemberScope builtIns) {
        Objects.requireNonNull(helper);
        Intrinsics.checkNotNullParameter(builtIns, "builtIns");
        KotlinClassId kotlinClassId = ClassMapper.INSTANCE.mapJavaClass(classId);
        if (kotlinClassId != null) {
            return builtIns.findClass(kotlinClassId.asSingleFqName());
        }
        return null;
    }

    // Reads the 4-byte user version stored at offset 60 of the SQLite file header.
    public static final int readSqliteUserVersion(File sqliteDb) {
        try {
            // The channel opened here must be closed on every path: the success path and the catch
            // both hand it to closeFinally, and the catch also passes the original throwable.
            FileChannel fileChannel = new FileInputStream(sqliteDb).getChannel();
            int userVersion;
            try {
                ByteBuffer headerBuffer = ByteBuffer.allocate(4);
                // Requests a shared lock on just the four header bytes about to be read.
                fileChannel.tryLock(60L, 4L, true);
                fileChannel.position(60L);
                // A read of fewer than four bytes, as with a file shorter than 64 bytes, is
                // reported as an IOException.
                if (fileChannel.read(headerBuffer) != 4) {
                    throw new IOException("Bad database header, unable to read 4 bytes at offset 60");
                }
                // rewind moves the position back from 4 to 0; without it getInt would underflow.
                // ByteBuffer is big-endian by default, which matches the SQLite header, so the
                // bytes 00 00 00 07 yield 7.
                headerBuffer.rewind();
                userVersion = headerBuffer.getInt();
            } catch (Throwable localThrowable1) {
                try {
                    throw localThrowable1;
                } finally {
                    ConsentHolder.closeFinally(fileChannel, localThrowable1);
                }
            }
            ConsentHolder.closeFinally(fileChannel, null);
            return userVersion;
        } catch (Throwable undeclared) {
            // Every failure, including the checked IOException, leaves here unchecked. sneakyThrow
            // always throws, so the throw in front of it is never reached and only ends the block.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Calls the setter named "set" plus view.name on the given view, choosing the parameter type
     * from the code FieldTypeMapper.map returns for view.type and converting data to match. The
     * color cases need at least four values in data and the others at least one. A missing or
     * inaccessible setter is logged with a description of the view and swallowed, so the view is
     * simply left unchanged.
     */
    public static void applyViewProperty(ViewProperty view, View viewParam, float[] data) {
        Class<?> cl = viewParam.getClass();
        String string = Strings.newBuilder("set").append(view.name).toString();
        try {
            switch (FieldTypeMapper.map(view.type)) {
                case 0:
                    // For the integer setter the first value is truncated toward zero, so 2.9
                    // becomes 2.
                    cl.getMethod(string, Integer.TYPE).invoke(viewParam, Integer.valueOf((int) data[0]));
                    break;
                case 1:
                    cl.getMethod(string, Float.TYPE).invoke(viewParam, Float.valueOf(data[0]));
                    break;
                case 2: {
                    Method method = cl.getMethod(string, Integer.TYPE);
                    // Each color channel is raised to the power 1/2.2 before being scaled to 0–255
                    // and clamped, while alpha in data[3] is scaled linearly. The bytes are packed
                    // as alpha<<24 | red<<16 | green<<8 | blue. For example, 0.5 gives about
                    // 0.7297, times 255 is 186 (0xBA), so (0.5, 0.5, 0.5, 1) becomes 0xFFBABABA.
                    int i = clampToByte((int) ((float) Math.pow(data[0], 0.45454545454545453) * 255.0F));
                    int i2 = clampToByte((int) ((float) Math.pow(data[1], 0.45454545454545453) * 255.0F));
                    int i3 = clampToByte((int) ((float) Math.pow(data[2], 0.45454545454545453) * 255.0F));
                    method.invoke(viewParam, Integer.valueOf(i << 16
                            | clampToByte((int) (data[3] * 255.0F)) << 24 | i2 << 8 | i3));
                    break;
                }
                case 3: {
                    // Uses the same color packing as the integer-color case, but wraps the result
                    // in a new ColorDrawable for a Drawable-typed setter.
                    Method method2 = cl.getMethod(string, Drawable.class);
                    int i4 = clampToByte((int) ((float) Math.pow(data[0], 0.45454545454545453) * 255.0F));
                    int i3 = clampToByte((int) ((float) Math.pow(data[1], 0.45454545454545453) * 255.0F));
                    int i5 = clampToByte((int) ((float) Math.pow(data[2], 0.45454545454545453) * 255.0F));
                    int argbColor = i4 << 16
                            | clampToByte((int) (data[3] * 255.0F)) << 24 | i3 << 8 | i5;
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(argbColor);
                    method2.invoke(viewParam, colorDrawable);
                    break;
                }
                case 4:
                    // This exception is not one of the three caught below, so it reaches the
                    // caller.
                    throw new RuntimeException("unable to interpolate strings " + view.name);
                case 5: {
                    Method method3 = cl.getMethod(string, Boolean.TYPE);
                    // Only values strictly above 0.5 become true; exactly 0.5 gives false.
                    Boolean booleanValue = Boolean.valueOf(data[0] > 0.5f);
                    method3.invoke(viewParam, booleanValue);
                    break;
                }
                case 6:
                    cl.getMethod(string, Float.TYPE).invoke(viewParam, Float.valueOf(data[0]));
                    break;
                // Unrecognized codes neither call a setter nor log anything.
                default:
                    break;
            }
        } catch (NoSuchMethodException e) {
            String describe = ViewInfo.describe(viewParam);
            Log.e("CustomSupport", ("no method " + string + " on View \"") + describe + "\"");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            String describe = ViewInfo.describe(viewParam);
            Log.e("CustomSupport", ("cannot access method " + string + " on View \"") + describe + "\"");
            e.printStackTrace();
        } catch (InvocationTargetException cl2) {
            cl2.printStackTrace();
        }
    }

    /**
     * Two simple types match only when argument count, nullable marking, definitely-not-null form
     * and type constructor all agree. After that, identicalArguments acts as a fast path;
     * otherwise the arguments are compared position by position.
     */
    public static final boolean areClassesEqual(TypeContext typeSystemContext, FormattedValue type, FormattedValue b) {
        if (typeSystemContext.argumentCount(type) == typeSystemContext.argumentCount(b)
                && typeSystemContext.isMarkedNullable(type) == typeSystemContext.isMarkedNullable(b)
                && (typeSystemContext.asDefinitelyNotNullType(type) == null)
                        == (typeSystemContext.asDefinitelyNotNullType(b) == null)
                && typeSystemContext.areEqualTypeConstructors(
                        typeSystemContext.typeConstructor(type), typeSystemContext.typeConstructor(b))) {
            if (typeSystemContext.identicalArguments(type, b)) {
                return true;
            }
            int count = typeSystemContext.argumentCount(type);
            // At each position both arguments must be star projections or both not. Non-star
            // arguments must also have the same projection kind and equal projected types, which
            // recurses through areTypesEqual, so nested arguments are compared to any depth.
            for (int j = 0; j < count; j++) {
                TypeArgument typeArgument = typeSystemContext.getArgument(type, j);
                TypeArgument otherArgument = typeSystemContext.getArgument(b, j);
                if (typeSystemContext.isStarProjection(typeArgument) != typeSystemContext.isStarProjection(otherArgument)) {
                    return false;
                }
                if (!typeSystemContext.isStarProjection(typeArgument)) {
                    if (typeSystemContext.projectionKind(typeArgument) != typeSystemContext.projectionKind(otherArgument)) {
                        return false;
                    }
                    if (!areTypesEqual(typeSystemContext,
                            typeSystemContext.projectionType(typeArgument),
                            typeSystemContext.projectionType(otherArgument))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Identical references match at once. If both types convert to simple types, areClassesEqual
     * decides. If both are flexible, their lower bounds and their upper bounds must each match.
     * Any other pairing, such as one side converting only to a simple type and the other only to a
     * flexible one, yields false.
     */
    public static final boolean areTypesEqual(TypeContext typeSystemContext, TypeReference a, TypeReference b) {
        FormattedValue simpleType1;
        FormattedValue simpleType2;
        FlexibleType aFlexible;
        FlexibleType bFlexible;
        // Same reference
        if (a == b) {
            return true;
        }

        // Check simple types
        simpleType1 = typeSystemContext.toSimpleType(a);
        simpleType2 = typeSystemContext.toSimpleType(b);
        if (simpleType1 != null && simpleType2 != null) {
            return areClassesEqual(typeSystemContext, simpleType1, simpleType2);
        }

        // Check flexible types
        aFlexible = typeSystemContext.toFlexible(a);
        bFlexible = typeSystemContext.toFlexible(b);
        if (aFlexible != null && bFlexible != null) {
            return areClassesEqual(
                    typeSystemContext,
                    typeSystemContext.lowerBoundOf(aFlexible),
                    typeSystemContext.lowerBoundOf(bFlexible)
            ) && areClassesEqual(
                    typeSystemContext,
                    typeSystemContext.upperBoundOf(aFlexible),
                    typeSystemContext.upperBoundOf(bFlexible)
            );
        }
        return false;
    }

    /**
     * Builds one label per location: city first, otherwise region, each followed by the country in
     * parentheses, otherwise the country alone. Locations without a country are dropped even when
     * they have a city or region. For example, city Lyon with country France gives "Lyon
     * (France)", and the labels are joined with ", ".
     */
    public static final String formatLocations(List<JobLocation> locations) {

        List<String> allLocations = new ArrayList<>();

        for (JobLocation location : locations) {
            String formattedLocation;

            if (StringExtensions.isNotNullOrEmpty(location.getCity())
                    && StringExtensions.isNotNullOrEmpty(location.getCountry())) {
                formattedLocation = location.getCity() + " (" + location.getCountry() + ")";
            } else if (StringExtensions.isNotNullOrEmpty(location.getRegion())
                    && StringExtensions.isNotNullOrEmpty(location.getCountry())) {
                formattedLocation = location.getRegion() + " (" + location.getCountry() + ")";
            } else if (StringExtensions.isNotNullOrEmpty(location.getCountry())) {
                formattedLocation = location.getCountry();
            } else {
                formattedLocation = null;
            }

            if (formattedLocation != null) {
                allLocations.add(formattedLocation);
            }
        }
        return ListUtils.joinToString(
                allLocations, ", ", null, null, null, 62);
    }

    /**
     * Appends a short type name, an opening brace and the identity hash in hex, or "null" for a
     * null object. getSimpleName is empty for anonymous classes, so the binary name is used
     * instead, cut after its last '.' (character code 46); app.ui.Screen$1 becomes Screen$1.
     * Because the identity hash is used, an overridden hashCode does not affect the output.
     */
    public static void appendObjectSummary(Object obj, StringBuilder sb){
        if (obj != null) {
            String type = obj.getClass().getSimpleName();
            if (type.length() <= 0) {
                type = obj.getClass().getName();
                int i = type.lastIndexOf(46);
                if (i > 0) {
                    type = type.substring(i + 1);
                }
            }
            sb.append(type);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(obj)));
        }else{
            sb.append("null");
        }
    }

    /**
     * Describes the absolute distance between two instants in one localized plural unit, so the
     * order of the arguments does not matter. The day and minute counts are both truncated from
     * the seconds difference. If computing either one throws, its failure value becomes null and
     * the method returns null instead of text.
     */
    public static final String formatTimeAgo(ParsedDateTime date, ParsedDateTime otherDate, Context context) {
        Intrinsics.checkNotNullParameter(otherDate, "otherDate");

        Object daysResult;
        try {
            daysResult = Math.abs(TimeDelta.between(date, otherDate).seconds / 86400L);
        } catch (Throwable error) {
            daysResult = AnalyticsEvents.failure(error);
        }
        Long days = (Long) (daysResult instanceof Result.Failure ? null : daysResult);
        if (days != null) {
            long totalDays = days;
            Object minutesResult;
            try {
                minutesResult = Math.abs(TimeDelta.between(date, otherDate).seconds / 60L);
            } catch (Throwable error) {
                minutesResult = AnalyticsEvents.failure(error);
            }
            Long minutes = (Long) (minutesResult instanceof Result.Failure ? null : minutesResult);
            if (minutes != null) {
                long totalMinutes = minutes;
                String string;
                // Picks the largest unit that fits. Thirty days or more become whole 30-day months
                // (65 days gives 2). One to 29 days stay days. Under a day with at least 60
                // minutes becomes whole hours (150 minutes gives 2). Anything shorter is minutes,
                // including 0.
                if (totalDays >= 30L) {
                    int time = (int) (totalDays / 30);
                    // The count is passed twice: once as the quantity that selects the plural
                    // form, and once as a string under a key specific to each resource.
                    string = LocalizedStringsKt.resolveLocalizedString(
                            context,
                            new MessageNode.PluralNode(R.plurals.number_of_months,
                                    time,
                                    AnalyticsEvents.toSingleMap(
                                            new Pair<>("mounth_count", String.valueOf(time))))
                    );
                } else if (totalDays > 0L) {
                    int t = (int) totalDays;
                    string = LocalizedStringsKt.resolveLocalizedString(
                            context,
                            new MessageNode.PluralNode(R.plurals.number_of_days,
                                    t,
                                    AnalyticsEvents.toSingleMap(
                                            new Pair<>("day_count", String.valueOf(t))))
                    );
                } else if (totalMinutes >= 60L) {
                    int hours = (int) totalMinutes / 60;
                    string = LocalizedStringsKt.resolveLocalizedString(
                            context,
                            new MessageNode.PluralNode(R.plurals.number_of_hours,
                                    hours,
                                    AnalyticsEvents.toSingleMap(
                                            new Pair<>("hour_count", String.valueOf(hours))))
                    );
                } else {
                    int mins = (int) totalMinutes;
                    string = LocalizedStringsKt.resolveLocalizedString(
                            context,
                            new MessageNode.PluralNode(R.plurals.number_of_minutes,
                                    mins,
                                    AnalyticsEvents.toSingleMap(
                                            new Pair<>("minute_count", String.valueOf(mins))))
                    );
                }
                return string;
            }
        }
        return null;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size holding the input clipped to rounded corners
     * with a grey outline; the input bitmap is only read.
     */
    public static final Bitmap toRoundedBitmap(Bitmap bitmap, Resources resources) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(\n        bi\u2026ap.Config.ARGB_8888\n    )");
        Canvas canvas = new Canvas(createBitmap);
        // The border is 1 dp wide and the corner radius is 2 dp.
        float n = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        float f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());

        Paint paint = new Paint();
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF location = new RectF(bounds);

        paint.setAntiAlias(true);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        // Clearing to fully transparent first makes everything outside the rounded rectangle stay
        // transparent in the result.
        canvas.drawARGB(0, 0, 0, 0);
        // The opaque white rounded rectangle acts only as a mask; the next draw replaces its color
        // wherever it covers.
        canvas.drawRoundRect(location, f, f, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, so the image
        // shows inside the rounded shape and nowhere else. Drawing the image before the mask would
        // lose the clipping.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, bounds, bounds, paint);

        // The paint, with its transfer mode still set, is switched to a grey stroke of the 1 dp
        // width and traces the same rounded rectangle.
        paint.setColor(resources.getColor(R.color.inactive_grey, null));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(n);
        canvas.drawRoundRect(location, f, f, paint);

        return createBitmap;
    }

    /**
     * Builds a US-English SimpleDateFormat from DateFormat style numbers (0 FULL, 1 LONG, 2
     * MEDIUM, 3 SHORT), joining a date part and a time part with a space; the output does not
     * follow the device locale. For instance, (2, 3) gives the pattern "MMM d, yyyy h:mm a". FULL
     * and LONG time both include the zone name, and any style outside 0–3 throws
     * IllegalArgumentException.
     */
    public static DateFormat createDateTimeFormat(int dateStyle, int timeStyle) {
        String startTimeStylePattern;
        switch (dateStyle) {
            case 3: {
                startTimeStylePattern = "M/d/yy";
                break;
            }
            case 2: {
                startTimeStylePattern = "MMM d, yyyy";
                break;
            }
            case 1: {
                startTimeStylePattern = "MMMM d, yyyy";
                break;
            }
            case 0: {
                startTimeStylePattern = "EEEE, MMMM d, yyyy";
                break;
            }
            default: {
                throw new IllegalArgumentException(y.b("Unknown DateFormat style: ", dateStyle));
            }
        }
        String endTimeStylePattern;
        switch (timeStyle) {
            case 3: {
                endTimeStylePattern = "h:mm a";
                break;
            }
            case 2: {
                endTimeStylePattern = "h:mm:ss a";
                break;
            }
            case 1:
            case 0: {
                endTimeStylePattern = "h:mm:ss a z";
                break;
            }
            default: {
                throw new IllegalArgumentException(y.b("Unknown DateFormat style: ", timeStyle));
            }
        }
        String pattern = startTimeStylePattern + " " + endTimeStylePattern;
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Delegates to the engine held by EngineProvider.instance and returns whatever its resolve
     * call gives.
     */
    @Override
    public Object resolveEngine() {
        EngineKey engineKey = EngineKeys.DEFAULT;
        return EngineProvider.instance.getEngine().resolve();
    }

    /**
     * Looks up the descriptor's fully qualified name in ClassMapper.readOnlyCollections and
     * resolves the class id found there in the module that owns the descriptor. A name with no
     * entry throws IllegalArgumentException.
     */
    public ClassDescriptor toReadOnlyClass(ClassDescriptor clazz) {

        FqNameUnsafe fqName = DescriptorUtils.getFqName(clazz);
        ClassMapper classMapper = ClassMapper.INSTANCE;
        ClassId classId = ClassMapper.readOnlyCollections.get(fqName);
        if (classId == null) {
            throw new IllegalArgumentException("Given class " + clazz + " is not a read-only collection");
        }
        return ModuleLookup.moduleOf(clazz).findClass(classId);
    }

    /**
     * Returns the calendar date of an ISO timestamp as day/month/year with two-digit day and
     * month. Returns null for null or empty input, for text neither ISO pattern accepts, or when
     * formatting throws.
     */
    public String formatDateDdMmYyyy(String isoDate) {
        ParsedDateTime date;
        String formatted = null;
        boolean isNullOrEmpty = isoDate == null || isoDate.length() == 0;
        // The assignment inside the condition runs only for non-empty input, so parseIsoDate never
        // receives null or empty text from here.
        if (!isNullOrEmpty && (date = this.parseIsoDate(isoDate)) != null) {
            YearMonth date3 = date.dateTime.date;
            Intrinsics.checkNotNullExpressionValue(date3, "it.toLocalDate()");

            String pattern = "dd/MM/yyyy";
            try {
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(pattern);
                formatted = dateTimeFormatter.format(date3);
            } catch (Throwable error) {
                Logger.error(error);
            }
        }
        return formatted;
    }

    /**
     * Formats as the full month name and the year. Any throwable from building or applying the
     * formatter is logged and turned into null.
     */
    public String formatMonthYear(YearMonth monthYear) {
        String formatted = null;
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy");
            formatted = dateTimeFormatter.format(monthYear);
        } catch (Throwable error) {
            Logger.error(error);
        }
        return formatted;
    }

    /**
     * Parses an ISO timestamp through parseIsoDate and formats it as abbreviated month and year.
     * parseIsoDate logs its own failure and returns null. That null then reaches the formatter
     * inside this try, so anything thrown there is caught and logged, and null is returned.
     */
    public String formatMonthYearShort(String textDate) {
        String formatted = null;
        Intrinsics.checkNotNullParameter(textDate, "textDate");

        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MMM yyyy");
            formatted = dateTimeFormatter.format(parseIsoDate(textDate));
        } catch (Throwable error) {
            Logger.error(error);
        }
        return formatted;
    }

    /**
     * Turns "MMM yyyy" text into an ISO-style timestamp at midnight. The month from parseMonthYear
     * is combined with the start of the day and printed with a quoted Z. No zone conversion takes
     * place, so the Z is literal text rather than a computed offset. Unparseable input gives null.
     */
    public String formatIsoDateTime(String textDate) {
        Object patternResult;
        String patternResultFinal = null;

        Intrinsics.checkNotNullParameter(textDate, "textDate");

        YearMonth date = this.parseMonthYear(textDate);
        if (date != null) {

            try {
                LocalDateTime localDateTime = LocalDateTime.of(date, LocalTime.START_OF_DAY);
                DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
                formatterBuilder.appendPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
                DateTimeFormatter formatter = formatterBuilder.toFormatter();
                patternResult = formatter.format(localDateTime);
            } catch (Throwable error) {
                patternResult = AnalyticsEvents.failure(error);
            }

            // The millisecond pattern is tried only when the first formatting attempt failed. Both
            // attempts leave either the string or a failure wrapper in patternResult.
            if (Result.exceptionOrNull(patternResult) != null) {
                try {
                    LocalDateTime localDateTime2 = LocalDateTime.of(date, LocalTime.START_OF_DAY);
                    DateTimeFormatterBuilder formatterBuilder2 = new DateTimeFormatterBuilder();
                    formatterBuilder2.appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    DateTimeFormatter property = formatterBuilder2.toFormatter();
                    patternResult = property.format(localDateTime2);
                } catch (Throwable e) {
                    patternResult = AnalyticsEvents.failure(e);
                }
            }

            Throwable exception = Result.exceptionOrNull(patternResult);
            if (exception != null) {
                Logger.warning("Wrong date : " + date);
                Logger.error(exception);
            }
            // Failure wrappers are removed here so that the cast on the next line sees only a
            // String or null and cannot throw ClassCastException.
            if ((patternResult instanceof Result.Failure)) {
                patternResult = null;
            }
            patternResultFinal = (String) patternResult;
        }
        return patternResultFinal;
    }

    /**
     * Parses an abbreviated month name followed by a four-digit year; a DAY_OF_MONTH parse field
     * is appended after the pattern. Every failure, from building the formatter to parsing, is
     * logged and returns null.
     */
    public YearMonth parseMonthYear(String textDate) {
        YearMonth monthOfYear;
        Intrinsics.checkNotNullParameter(textDate, "textDate");
        try {
            DateTimeFormatterBuilder dateTimeFormatterBuilder = new DateTimeFormatterBuilder();
            dateTimeFormatterBuilder.appendPattern("MMM yyyy");
            ChronoField chronoField = ChronoField.DAY_OF_MONTH;
            AnalyticsEvents.checkNotNullField(chronoField, "field");
            DateTimeFormatterBuilder.ParseField parseField = new DateTimeFormatterBuilder.ParseField(chronoField);
            dateTimeFormatterBuilder.appendParseField(parseField);
            DateTimeFormatter dateTimeFormatter = dateTimeFormatterBuilder.toFormatter();
            YearMonth minDate = YearMonth.MIN;
            monthOfYear = dateTimeFormatter.parse(textDate, YearMonth.FROM);
        } catch (Throwable error) {
            Logger.error(error);
            monthOfYear = null;
        }
        return monthOfYear;
    }

    /**
     * Returns a localized "time ago" phrase for a UTC timestamp in either ISO pattern, or an empty
     * string when neither parses. A ParseException is logged at info level with its message, and
     * any other failure at debug level.
     */
    public String formatRelativeDate(String date) {

        long minutes;
        long hours;

        Intrinsics.checkNotNullParameter(date, "date");
        Object millis;

        try {
            // Both parsers set UTC explicitly because the trailing Z is only a quoted literal in
            // the pattern; without this the text would be read in the device zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsed = simpleDateFormat.parse(date);
            if (parsed != null) {
                millis = parsed.getTime();
            } else {
                millis = null;
            }
        } catch (Throwable throwable) {
            millis = AnalyticsEvents.failure(throwable);
        }

        if (Result.exceptionOrNull(millis) != null) {
            try {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date property = simpleDateFormat2.parse(date);
                if (property != null) {
                    millis = property.getTime();
                } else {
                    millis = null;
                }
            } catch (Throwable e) {
                millis = AnalyticsEvents.failure(e);
            }
        }

        Throwable exception = Result.exceptionOrNull(millis);
        if (exception != null) {
            if (exception instanceof ParseException) {
                Logger.info("DateUtils : Could not parse " + date + " because : " + exception.getMessage());
            } else {
                Logger.debug("Parse date did work with unknown exception : " + exception);
            }
        }

        // Only a Long survives this line; a failure wrapper becomes null, which leads to the
        // empty-string return.
        Long valid = (Long) (!(millis instanceof Result.Failure) ? millis : null);

        if (valid != null) {
            long relative = valid;
            String a;
            // Up to API 24 the framework DateUtils phrase is used with a resolution of one day
            // (86400000 ms). Newer releases build the phrase by hand from ICU's
            // RelativeDateTimeFormatter.
            if (Build.VERSION.SDK_INT <= 24) {
                CharSequence charSequence = DateUtils.getRelativeTimeSpanString(relative, System.currentTimeMillis(), 86400000L, 65552);
                a = charSequence.toString();
            } else {
                // Counts whole hours elapsed, truncated, so 90 minutes gives 1.
                hours = (System.currentTimeMillis() - relative) / 3600000;
                RelativeDateTimeFormatter relativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance();
                // Past 24 hours the count is in calendar days, not 24-hour blocks. From 1 to 24
                // hours the unit is hours. Under one hour it is minutes, so a timestamp 30 minutes
                // old is formatted as 30 minutes.
                if (hours > 24) {
                    Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTimeInMillis(relative);
                    // Calendar field 6 is DAY_OF_YEAR and field 1 below is YEAR. The difference
                    // starts as end day minus start day and is negative when the start day lies
                    // later in an earlier year.
                    int dayStart = calendarStart.get(6);
                    Calendar calendar2 = Calendar.getInstance();
                    int dayEnd = calendar2.get(6);
                    // The cast requires Calendar.getInstance to return a GregorianCalendar, whose
                    // isLeapYear the loop below calls; any other calendar type would throw
                    // ClassCastException here.
                    GregorianCalendar startCalendar = (GregorianCalendar) calendarStart;
                    int diff = dayEnd - dayStart;
                    Calendar calendar3 = Calendar.getInstance();
                    int currYear = calendar3.get(1);
                    int lastYear = startCalendar.get(1);
                    // When the years differ, the lengths of every year from the start date's year
                    // up to the current year are added to the day count.
                    if (currYear != lastYear) {
                        // For example, a start on day 364 of a 365-day year with the current day
                        // being day 2 of the next year gives 2 − 364 = −362, plus 365 for the
                        // start year, which is 3 days.
                        for (int year = lastYear; year < currYear; year++) {
                            boolean leapYear = startCalendar.isLeapYear(year);
                            if (leapYear) {
                                diff += 366;
                            } else {
                                diff += 365;
                            }
                        }
                    }
                    a = relativeDateTimeFormatter.format(diff, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.DAYS);
                } else if (hours > 0) {
                    a = relativeDateTimeFormatter.format(hours, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.HOURS);
                } else {
                    minutes = (System.currentTimeMillis() - relative) / 60000;
                    a = relativeDateTimeFormatter.format(minutes, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.MINUTES);
                }
                Intrinsics.checkNotNullExpressionValue(a, "getInstance().run {\n    \u2026}\n            }\n        }");
            }
            if (a != null) {
                return a;
            }
        }

        return "";
    }

    /**
     * Parses a UTC timestamp with seconds or with milliseconds and returns it as a ParsedDateTime
     * in the system default zone, or null after logging. Several methods in this class use the
     * same pattern: each attempt stores either the value or the wrapper from
     * AnalyticsEvents.failure in an Object. exceptionOrNull then decides whether to retry, and an
     * instanceof Result.Failure check turns the wrapper into null before the cast.
     */
    public ParsedDateTime parseIsoDate(String textDate) {
        Intrinsics.checkNotNullParameter(textDate, "textDate");
        Object patternResult;
        try {
            ParsedResult intermediate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .withZone(ZoneId.of("Z"))
                    .parse(textDate, ParsedDateTime.FROM)
                    .resolve();
            ZoneId systemDefault = ZoneId.systemDefault();
            patternResult = ParsedDateTime.of(intermediate.date, intermediate.time, systemDefault);
        } catch (Throwable e) {
            patternResult = AnalyticsEvents.failure(e);
        }

        // The millisecond pattern runs only after the seconds pattern has failed, so text ending
        // in a form like "12:00:00.123Z" is parsed on the second attempt.
        if (Result.exceptionOrNull(patternResult) != null) {
            try {
                ParsedResult intermediatePrecise = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .withZone(ZoneId.of("Z"))
                        .parse(textDate, ParsedDateTime.FROM)
                        .resolve();
                ZoneId systemDefaultPrecise = ZoneId.systemDefault();
                patternResult = ParsedDateTime.of(
                        intermediatePrecise.date, intermediatePrecise.time, systemDefaultPrecise);
            } catch (Throwable e) {
                patternResult = AnalyticsEvents.failure(e);
            }
        }

        Throwable exception = Result.exceptionOrNull(patternResult);
        if (exception != null) {
            Logger.error(exception);
        }
        if ((patternResult instanceof Result.Failure)) {
            patternResult = null;
        }
        return (ParsedDateTime) patternResult;
    }

    /**
     * True when the timestamp is at most 48 whole hours before now. TimeUnit.convert truncates, so
     * 48 h 59 min counts as 48 and is accepted while 49 h is not. A timestamp in the future gives
     * a negative difference and is also accepted. Unparseable text logs the error and returns
     * false.
     */
    public boolean isWithin48Hours(String newDate) {
        Object b;
        Intrinsics.checkNotNullParameter(newDate, "newDate");
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            // Setting GMT makes the quoted Z in the pattern correspond to the actual instant, as
            // UTC does in formatRelativeDate.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedDate = simpleDateFormat.parse(newDate);
            long msDate = System.currentTimeMillis() - parsedDate.getTime();
            b = TimeUnit.HOURS.convert(msDate, TimeUnit.MILLISECONDS) <= 48L;
        } catch (Throwable precise) {
            b = AnalyticsEvents.failure(precise);
        }
        if (Result.exceptionOrNull(b) != null) {
            try {
                DateFormat preciseSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                preciseSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date preciseDate = preciseSimpleDateFormat.parse(newDate);
                long msDatePrecise = System.currentTimeMillis() - preciseDate.getTime();
                long preciseHours = TimeUnit.HOURS.convert(msDatePrecise, TimeUnit.MILLISECONDS);
                b = (preciseHours > 48L) ? false : true;
            } catch (Throwable e2) {
                b = AnalyticsEvents.failure(e2);
            }
        }
        Throwable exception = Result.exceptionOrNull(b);

        if (exception != null) {
            Logger.error(exception);
        }

        Boolean within48Hours = (Boolean) (b instanceof Result.Failure ? null : b);
        return within48Hours != null ? within48Hours.booleanValue() : false;
    }

    /**
     * True only when the descriptor's fully qualified name is a key of
     * ClassMapper.mutableCollections; unlike toReadOnlyClass, it never throws for an unknown name.
     */
    public boolean isMutableCollection(ClassDescriptor mutable) {
        Intrinsics.checkNotNullParameter(mutable, "mutable");
        ClassMapper classMapper = ClassMapper.INSTANCE;
        FqNameUnsafe fqName = DescriptorUtils.getFqName(mutable);
        return ClassMapper.mutableCollections.containsKey(fqName);
    }

    /**
     * Runs the query on the given database with null as the second argument and returns the
     * resulting cursor, which the caller owns and must close.
     */
    public static final Cursor queryCursor(SqliteDatabase db, SqlQuery query) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.query(query, null);
    }

    /**
     * Computes the SHA-256 digest of the input files.
     * @param files Files used as input for the digest.
     * @return SHA-256 digest, URL-safe Base64 without padding or line breaks.
     */
    public static String sha256OfFiles(List<File> files) throws IOException, NoSuchAlgorithmException {
        // The digest covers the bytes of all files concatenated in list order. Reordering the list
        // changes the result, while splitting the same combined bytes differently across files
        // does not. An empty list hashes empty input.
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        final byte[] buffer = new byte[8192];
        for (File file : files) {
            // try-with-resources closes each stream before the next file is opened, even when read
            // throws.
            try (InputStream stream = new FileInputStream(file)) {
                int bytesRead;
                do {
                    bytesRead = stream.read(buffer);
                    // Only positive counts are fed to the digest, and the loop ends when read
                    // returns -1 at end of file.
                    if (bytesRead > 0) {
                        digest.update(buffer, /* offset */ 0, bytesRead);
                    }
                } while (bytesRead != -1);
            }
        }
        return Base64.encodeToString(digest.digest(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    // Whether a change from status code oldStatus to newStatus is accepted.
    public static boolean shouldMigrate(int oldStatus, int newStatus) {
        // Accepted changes are: from 5 to any other code; from 6 to any code except 6 and 5; from
        // 4 to any other code; from 3 only to 2, 7, 1 or 8; and from 2 only to 1 or 8. Every other
        // old code and every unchanged code is rejected. So shouldMigrate(6, 5) and
        // shouldMigrate(3, 4) are false, while shouldMigrate(4, 3) is true.
        if (oldStatus == 5 && newStatus != 5) {
            return true;
        }
        if (oldStatus == 6 && newStatus != 6 && newStatus != 5) {
            return true;
        }
        if (oldStatus == 4 && newStatus != 4) {
            return true;
        }
        if (oldStatus == 3 && (newStatus == 2 || newStatus == 7 || newStatus == 1 || newStatus == 8)) {
            return true;
        }
        return oldStatus == 2 && (newStatus == 1 || newStatus == 8);
    }

    // Little-endian unsigned 32-bit value at the given offset.
    public static long readUint32LE(byte[] array, int i) {
        // The shifted high half can set bit 31 and make the int negative; the mask with
        // 0xFFFFFFFFL restores the unsigned value. The bytes 01 00 00 80 give 0x80000001 as an
        // int, which the mask turns into 2147483649. The array needs at least four bytes starting
        // at i.
        int low = readUint16LE(array, i);
        return (readUint16LE(array, i + 2) << 16 | low) & 0xFFFFFFFFL;
    }

    /**
     * True for exactly the codes 5, 6 and 4, the same old codes from which shouldMigrate accepts a
     * move to almost any other code.
     */
    public static boolean isTerminalStatus(int status) {
        return status == 5 || status == 6 || status == 4;
    }

    // Little-endian unsigned 16-bit value at the given offset.
    public static int readUint16LE(byte[] array, int i) {
        // Masking with 0xff undoes the sign extension of Java's signed bytes, so 0xFF reads as
        // 255, not -1. The bytes 34 12 give 0x1234, which is 4660.
        int low = array[i] & 0xff;
        return (array[i + 1] & 0xff) << 8 | low;
    }

    public static boolean isSpecialStatus(int status) {
        return status == 2 || status == 7 || status == 3;
    }

    // Branch-free clamp of v to the range [0, 255].
    public static int clampToByte(int v) {
        // v >> 31 is all ones for negative v, so the first line zeroes negative input and then
        // subtracts 255. The second line keeps o only when it is negative and adds 255 back.
        // Traces: -5 gives o = -255 and returns 0; 100 gives o = -155 and returns 100; 300 gives o
        // = 45, masked to 0, and returns 255.
        int o = (v & ~(v >> 31)) - 255;
        return (o & o >> 31) + 255;
    }

    /**
     * Returns the Content-Length header parsed as a Long, or null when the header is absent. A
     * value that is present but not numeric makes Long.parseLong throw NumberFormatException to
     * the caller.
     */
    public static final Long getContentLength(RequestMessage requestMessage) {
        Intrinsics.checkNotNullParameter(requestMessage, "<this>");
        Headers headers = requestMessage.headers();
        HeaderNames headerNames = HeaderNames.INSTANCE;
        String name = "Content-Length";
        String str = headers.get(name);
        if (str != null) {
            return Long.valueOf(Long.parseLong(str));
        }
        return null;
    }

    /**
     * Parses the request's Content-Type header into a MediaType, or returns null when the header
     * is missing; parse errors are not caught here.
     */
    public static final MediaType getContentType(RequestMessage requestMessage) {
        Intrinsics.checkNotNullParameter(requestMessage, "<this>");
        Headers headers = requestMessage.headers();
        HeaderNames headerNames = HeaderNames.INSTANCE;
        String name = "Content-Type";
        String str = headers.get(name);
        if (str != null) {
            MediaType contentType = MediaType.Companion.parse(str);
            return contentType;
        }
        return null;
    }

    /**
     * Performs the same Content-Type lookup and parse as getContentType, but over a response's
     * HeadersView.
     */
    public static final MediaType getResponseContentType(ResponseMessage responseMessage) {
        Intrinsics.checkNotNullParameter(responseMessage, "<this>");
        HeadersView headersView = responseMessage.headers();
        HeaderNames headerNames = HeaderNames.INSTANCE;
        String name = "Content-Type";
        String str = headersView.get(name);
        if (str != null) {
            MediaType contentType = MediaType.Companion.parse(str);
            return contentType;
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
