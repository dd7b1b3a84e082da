/*
 * Adds statement execution to the program wrapper, which supplies binding and close, and returns
 * the platform's results unchanged.
 */
package db.sqlite.wrapper

import android.database.sqlite.SQLiteStatement
import sqlite.SqlStatement

public class SqliteStatementWrapper(private val statement: SQLiteStatement) :
    SqliteProgramWrapper(statement),
    SqlStatement {

    final override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    /**
     * The result is the new row ID, or -1 when the insert fails.
     */
    final override fun executeInsert(): Long {
        return statement.executeInsert()
    }
}
