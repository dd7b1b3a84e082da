/*
 * Static lookup tables over small integer codes. Each method switches on a code and returns a flag
 * or a name, and most throw a NullPointerException, via throw null, for codes outside their range.
 * The class also serves as a stateless factory, reached through the INSTANCE singleton, whose b
 * method ignores its container and returns the shared p_2 instance.
 */
package app.analytics3;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import app.di3.n;

import ra.p_2;

public final class StatusCodes implements qa.e_2 {

    public static final StatusCodes INSTANCE = new StatusCodes();

    @Override
    public Object b(qa.c_2 container) {
        n<ScheduledExecutorService> executorQualifier = ExecutorsRegistrar.a;
        return p_2.INSTANCE;
    }

    /**
     * Throws as soon as one of the three values is null, naming the matching name argument in the
     * message. The checks run in order, so a null value1 is reported even if value3 is also null.
     */
    public static void checkParams(String value1, String name1, String value2, String name2, String value3, String name3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value1, name1);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value2, name2);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value3, name3);
    }

    public static boolean isSuccessful(int code) {
        switch(code) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return false;
            default:
                throw null;
        }
    }

    public static boolean isCacheable(int code) {
        switch(code) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Only code 5 is unhandled. Unlike isSuccessful and isCacheable, codes 2 and 4 return true
     * here.
     */
    public static boolean isHandled(int code) {
        switch(code) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Accepts only codes 1 to 3, fewer than the flag methods, so code 4 or 5 throws here.
     */
    public static String describeCall(int code) {
        switch(code) {
            case 1:
                return "OkHttp call succeeded";
            case 2:
                return "OkHttp call failed";
            case 3:
                return "OkHttp call error";
            default:
                throw null;
        }
    }

    public static String toStrictStateName(int code) {
        switch(code) {
            case 1:
                return "ENABLED";
            case 2:
                return "VARIANT";
            default:
                throw null;
        }
    }

    /**
     * Lenient form of toStrictStateName: any code other than 1 or 2, such as 0, yields the
     * four-letter string "null" rather than throwing.
     */
    public static String toStateName(int code) {
        return code == 1 ? "ENABLED" : (code == 2 ? "VARIANT" : "null");
    }

    public static String toConfigStatusName(int code) {
        return code == 1 ? "OK" : (code == 2 ? "BAD_CONFIG" : "null");
    }
}
