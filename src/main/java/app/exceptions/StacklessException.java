/*
 * Base checked exception that never captures a stack trace. A static flag records whether the
 * surefire test class path property was set when the class loaded.
 */
package app.exceptions;

public abstract class StacklessException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static boolean surefireRunning;

    @Override // java.lang.Throwable, java.lang.Object
    public final synchronized Throwable fillInStackTrace() {
        // Returning null without calling super skips capturing the stack frames.
        return null;
    }

    static {
        boolean testRun = false;
        if (System.getProperty("surefire.test.class.path") != null) {
            testRun = true;
        }
        surefireRunning = testRun;
    }
}
