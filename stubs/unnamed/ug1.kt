// Stands in for Compose UI's LayoutNode where its internals are needed: the parent, depth and attached owner and the modifier node chain (M.g head, M.f tail).
package unnamed

class ug1(private val parent: ug1?, vararg nodes: ly1) {
    val M = Chain()
    var owner: Any? = null
    val depth: Int get() = if (parent == null) 0 else parent.depth + 1

    init {
        var child: ly1 = M.f
        var aggregate = 0
        for (node in nodes.reversed()) {
            aggregate = aggregate or child.j
            node.m = child
            child.l = node
            node.k = node.j or aggregate
            child = node
        }
        M.g = child
        for (node in nodes) node.layoutNode = this
        M.f.layoutNode = this
    }

    fun u(): ug1? = parent

    fun isAttached(): Boolean = owner != null

    class Chain {
        val f: fd3 = fd3()
        var g: ly1 = f
    }
}
