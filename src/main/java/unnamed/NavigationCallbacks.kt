/*
 * The callbacks PhotoRouteContent hands to its screens, each an R8-style class with the values it captures and a
 * kind. The back actions are function references (the route casts them to KFunction).
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import se.valredex.trove.photos.App

/** 2: the Launch screen is ready; 0: access was granted; 1: the first setup is done. Each goes where the app starts. */
class AppNavigationCallback(
    private val app: App, private val context: Context, private val navigator: Navigator, private val actions: AppActions,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 1) AppActions.finishSetup(app)
        navigator.reset(AppActions.startDestination(app, context))
    }
}

/** 0 and 3: back from the setup screen; 1: the account (setup) screen; 2: the info screen; 4: the trash. */
class NavigatorCallback(private val navigator: Navigator, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            1 -> navigator.push(SetupDestination)
            2 -> navigator.push(InfoDestination)
            4 -> navigator.push(TrashDestination)
            else -> navigator.pop()
        }
    }
}

/** The back action of a screen (kinds 0 to 9 are the screens that have one): NavigationActions.goBack. */
class ActivityNavigationCallback(
    private val navigator: Navigator, private val activity: ComponentActivity, private val actions: AppActions, kind: Byte,
) : FunctionReferenceImpl(0, NavigationActions, NavigationActions::class.java, "goBack",
    "goBack(Lunnamed/Navigator;Landroidx/activity/ComponentActivity;Lunnamed/AppActions;)V", kind.toInt()), () -> Any? {
    override fun invoke(): Any? = NavigationActions.goBack(navigator, activity, actions)
}

/** 5: the account was changed from the setup screen: back to where it was opened from. */
class ContextNavigationCallback(
    private val context: Context, private val navigator: Navigator, private val activity: ComponentActivity,
    private val actions: AppActions, private val kind: Byte,
) : () -> Unit {
    override fun invoke() = NavigationActions.goBack(navigator, activity, actions)
}

/** 3: the about screen, from the options. */
class ActionsCallback(private val navigator: Navigator, private val actions: AppActions, private val kind: Byte) : () -> Unit {
    override fun invoke() = navigator.push(AboutDestination)
}

/** A bottom tab was chosen (the kind is the tab shown): its destination in place of the current one. */
class TabSelectHandler(private val navigator: Navigator, private val actions: AppActions, kind: Byte) :
    FunctionReferenceImpl(1, navigator, Navigator::class.java, "replace", "replace(Lunnamed/Destination;)V", kind.toInt()), (HomeTab) -> Any? {
    override fun invoke(tab: HomeTab): Any? = navigator.replace(
        when (tab) {
            HomeTab.PHOTOS -> PhotosDestination
            HomeTab.ALBUMS -> AlbumsDestination
            HomeTab.EXPLORE -> ExploreDestination
        })
}

/** An item of a collection (1) or of an entry (0) was opened: the viewer over that collection. */
class DestinationHandler(private val destination: Destination, private val navigator: Navigator, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val id = if (item is MediaItem) item.id else item.toString()
        val collection = when (destination) {
            is CollectionDestination -> destination.collection
            is EntryDestination -> TagFilter(destination.entryId)
            else -> ZeroFilter
        }
        navigator.push(ViewerDestination(id, collection))
    }
}

/** A collection was chosen on the browse screen: its screen, with its title. */
class NavigatorRunner(private val navigator: Navigator, private val kind: Byte) : (Any?, Any?) -> Unit {
    override fun invoke(collection: Any?, title: Any?) = navigator.push(CollectionDestination(collection as MediaFilter, title as String))
}

/** The viewer asks for an item's info. */
class NavigatorHandler(private val navigator: Navigator, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(itemId: Any?) = navigator.push(MediaInfoDestination(itemId as String))
}
