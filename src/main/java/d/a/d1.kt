package d.a

import d.a.a.i_2
import d.a.a.k

public class d1 : i_2(), q0 {
    fun a(state: String): String {
        val sb = StringBuilder()
        sb.append("List{")
        sb.append(state)
        sb.append("}[")
        var first = true
        var curr = c() as k
        // The list is circular with this node as head, so the walk ends on returning to it.
        while (curr != this) {
            // Only y0 nodes are listed, for example "List{Active}[a, b]".
            if (curr is y0) {
                val job = curr
                if (first) {
                    first = false
                } else
                    sb.append(", ")
                sb.append(job)
            }
            curr = curr.d()
        }
        val list_tail = "]"
        sb.append(list_tail)
        return sb.toString()
    }

    /**
     * The detailed form is used only when w.b_4 is set.
     */
    override fun toString(): String = if (w.b_4) {
        a("Active")
    } else {
        super.toString()
    }

    override fun b(): d1 = this

    override val isActive: Boolean
        get() = true
}
