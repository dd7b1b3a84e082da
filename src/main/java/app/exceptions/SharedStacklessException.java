/*
 * Keeps one shared exception instance, created once at class initialization with its stack trace
 * emptied.
 */
package app.exceptions;

public final class SharedStacklessException extends StacklessException {
    public static final SharedStacklessException INSTANCE;

    static {
        SharedStacklessException sharedStacklessException = new SharedStacklessException();
        INSTANCE = sharedStacklessException;
        sharedStacklessException.setStackTrace(StacklessException.EMPTY_STACK_TRACE);
    }
}
