/*
 * Filters messages against a mutable minimum level and passes those that clear it to the
 * subclass's write. debugLazy builds its message only when DEBUG clears the level.
 */
package app.logging

abstract class Logger(
    var level: LogLevel
) {

    fun log(lvl: LogLevel, msg: String) {
        // For example, at level INFO a DEBUG message is dropped, while INFO and ERROR messages are
        // written.
        if (level <= lvl) {
            write(lvl, msg)
        }
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun isEnabled(lvl: LogLevel) = level <= lvl

    abstract fun write(level: LogLevel, msg: String)

    fun debugLazy(msg: () -> String) {
        if (isEnabled(LogLevel.DEBUG)) {
            log(LogLevel.DEBUG, msg())
        }
    }
}
