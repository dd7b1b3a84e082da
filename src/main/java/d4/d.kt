/*
 * Builds its f_2 once at construction from a dispatcher and returns that instance from f().
 */
package d4

import fj.f_2
import app.util2.f0_2
import app.util2.p1_2
import app.util2.t1_2
import km.r_2
import ti.b_2

class d : f0_2 {
    val a: f_2

    init {
        val dispatcher: t1_2 = r_2.a.c1()
        a = f_2.a_2.a_3.c(b_2.a() as p1_2, dispatcher)
    }

    override fun f(): f_2 = a
}
