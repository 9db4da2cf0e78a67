/*
 * A phone item now in the system trash, as MediaStoreHelper.queryTrashedMediaItems lists it: when the trash empties it
 * for good (ms), its content uri, display name and whether it is a video.
 */
package unnamed

data class TrashedMediaItem(val dateExpiresMs: Long, val uri: String, val name: String, val isVideo: Boolean)
