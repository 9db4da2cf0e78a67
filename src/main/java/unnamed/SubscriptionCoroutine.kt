/*
 * Runs one of six flow-collector behaviours, chosen by the entry byte, over three untyped slots
 * whose meaning depends on that byte. The two-argument constructor always picks 5, which hands
 * each value to ay3.g0 together with the context, md1.J(context) and a wrapped collector.
 */
package unnamed

import java.util.ArrayList

class SubscriptionCoroutine : lv0 {
    /**
     * Selects the branch in j; any value outside 0..4 takes the else branch.
     */
    val entry: Byte
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(collector: lv0, context: s60) {
        entry = 5
        first = context
        second = md1.J(context)
        third = fu2(collector, null, 10.toByte())
    }

    override suspend fun j(value: Any?) {
        when (entry.toInt()) {
            0 -> {
                // cancel and wait for the previous job before launching the next one
                val jobRef = first as za1
                val previous = jobRef.i as ge1?
                if (previous != null) {
                    previous.c(z6())
                    previous.M()
                }
                val scope = second as b70
                // The new job is stored back in jobRef.i so that the next value can cancel it.
                jobRef.i = sm2.P(scope, null, e70.UNDISPATCHED, k(third as t01, value, scope, null, 1.toByte()), 1)
            }
            1 -> {
                val enabled = value as Boolean
                val state = second as cm3
                (first as rk2).value =
                        if (enabled) {
                            ((third as r12).value as t01).f(state.c(), state.d.value) as Boolean
                        } else {
                            false
                        }
            }
            2 -> {
                val interaction = value as vc1
                val interactions = first as ArrayList<vc1>
                // Start interactions are added, while end and cancel interactions remove the start
                // they reference through a; any other type leaves the list unchanged.
                when (interaction) {
                    is n51 -> interactions.add(interaction)
                    is o51 -> interactions.remove(interaction.a)
                    is xw0 -> interactions.add(interaction)
                    is yw0 -> interactions.remove(interaction.a)
                    is ck2 -> interactions.add(interaction)
                    is dk2 -> interactions.remove(interaction.a)
                    is bk2 -> interactions.remove(interaction.a)
                }
                // The newest remaining interaction, or null when the list is empty, goes to a
                // newly launched coroutine; no earlier launch is cancelled here.
                val last = dy.e0(interactions) as vc1?
                sm2.P(second as b70, null, null, i(third as cv0, last, null, 15.toByte()), 3)
            }
            3 -> {
                // drops values while the predicate holds, then forwards everything
                val downstream = second as lv0
                val passed = first as jp2
                // Once h is set it is never reset, so later values skip the predicate.
                if (passed.h) {
                    downstream.j(value)
                } else if (!((third as bo2).f(value) as Boolean)) {
                    passed.h = true
                    downstream.j(value)
                }
            }
            4 -> {
                val downstream = first as lv0
                val result = bo3.D(second as zs2, third as ln3, true)
                downstream.j(result)
            }
            else -> ay3.g0(first as s60, value, second, third as fu2)
        }
    }

    constructor(first: Any?, second: Any?, third: Any?, entry: Byte) {
        this.entry = entry
        this.first = first
        this.second = second
        this.third = third
    }
}
