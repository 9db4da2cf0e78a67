// Stands in for Compose foundation's ScrollableNode (internal) where its scrolling logic is needed.
package unnamed

class ScrollableNode(val scrollingLogic: ScrollingLogic)
