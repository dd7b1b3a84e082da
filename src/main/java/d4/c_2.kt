/*
 * Extends r3.c_2 with a method returning a value of type T.
 */
package d4

interface c_2<T : e5.b_2, R> : r3.c_2<R> {
    fun a(): T
}
