/*
 * What a grid tile asks the image pipeline for: a phone item's MediaStore uri at a pixel size (LocalThumbnail), or a
 * Trove file's path at a size with a revision that changes when the file does (RemoteImageModel).
 */
package unnamed

class LocalThumbnail(@JvmField val uri: String, @JvmField val size: Int)

class RemoteImageModel(@JvmField val size: Int, @JvmField val path: String, @JvmField val revision: String)
