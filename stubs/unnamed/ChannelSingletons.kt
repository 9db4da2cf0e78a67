// Stand in for the file-level singletons of Compose foundation's Scrollable.kt that ChannelUtils holds (not identified one by one).
package unnamed

class DoubleCache

class DefaultScope(kind: Int)

class NullSink(kind: Int)
