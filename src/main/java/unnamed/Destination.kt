/*
 * The screens the app navigates between (PhotoRouteContent draws the one on top of the back stack) and the tabs of
 * the home screen.
 */
package unnamed

import android.net.Uri

sealed class Destination

object LaunchDestination : Destination()
object AccessDestination : Destination()
object InitialSetupDestination : Destination()
object PhotosDestination : Destination()
object AlbumsDestination : Destination()
object ExploreDestination : Destination()
object BrowseDestination : Destination()
object SearchDestination : Destination()
object SetupDestination : Destination()
object OptionsDestination : Destination()
object InfoDestination : Destination()
object AboutDestination : Destination()
object TrashDestination : Destination()

/** The backup settings' pages: the phone's folders and the photos library. */
object FoldersDestination : Destination()
object LibraryDestination : Destination()

data class CollectionDestination(@JvmField val collection: MediaFilter, @JvmField val title: String) : Destination()
data class EntryDestination(@JvmField val entryId: Long) : Destination()
data class ViewerDestination(@JvmField val itemId: String, @JvmField val collection: MediaFilter) : Destination()
data class MediaInfoDestination(@JvmField val itemId: String) : Destination()
data class EditorDestination(@JvmField val itemId: String) : Destination()

/** An image or video opened from another app. */
data class UriDestination(@JvmField val uri: Uri, @JvmField val mimeType: String?) : Destination()

enum class HomeTab { PHOTOS, ALBUMS, EXPLORE }
