/*
 * Adapts an Android SQLiteProgram to the SqlProgram interface by forwarding each bind and close
 * call unchanged to the wrapped program. The overrides are final, so subclasses can add operations
 * but cannot change binding.
 */
package db.sqlite.wrapper

import android.database.sqlite.SQLiteProgram
import sqlite.SqlProgram

public open class SqliteProgramWrapper(private val program: SQLiteProgram) : SqlProgram {

    /**
     * The index passes through unchanged, so callers use SQLite's 1-based parameter positions.
     */
    final override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    final override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    final override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    final override fun close() {
        program.close()
    }
}
