// Stands in for Compose UI's LayoutNode where its internals are needed: the parent and the modifier node chain (M.g head, M.f tail).
package unnamed

class ug1(private val parent: ug1?, vararg nodes: ly1) {
    val M = Chain()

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

    class Chain {
        val f: fd3 = fd3()
        var g: ly1 = f
    }
}
