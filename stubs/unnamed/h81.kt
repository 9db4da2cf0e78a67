// Stands in for Compose UI's traverseAncestors on stand-in nodes: visits ancestors with the same key and class until the block returns false.
package unnamed

object h81 {
    @JvmStatic
    fun C(node: km3, block: (km3) -> Boolean) {
        val self = node as ly1
        var layoutNode: ug1? = w30.F(self)
        var current: ly1? = self.h.l
        while (layoutNode != null) {
            while (current != null) {
                if (current is km3 && current.r() == node.r() && current.javaClass == node.javaClass) {
                    if (!block(current)) return
                }
                current = current.l
            }
            layoutNode = layoutNode.u()
            current = layoutNode?.M?.f
        }
    }
}
