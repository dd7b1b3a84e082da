/*
 * Starts with a copy of the entries of the given initial extras.
 */
package d1

class c_2(initialExtras: a_2 = a_2.a_3.b) : a_2() {
    init {
        a.putAll(initialExtras.a)
    }

}
