// Bridge to material3's theme for the Java screens: they read colours and text styles as fields of the object a
// CompositionLocal gives, but material3's ColorScheme/Typography offer them only through (mangled) Kotlin getters.
// The locals compute their value from material3's own (internal) locals, so they follow whatever MaterialTheme is active.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.text.TextStyle

/** The colours of material3's ColorScheme that the screens read, as packed Color values. */
class AppColorScheme(scheme: ColorScheme) {
    @JvmField val primary: Long = scheme.primary.value.toLong()
    @JvmField val secondary: Long = scheme.secondary.value.toLong()
    @JvmField val surfaceVariant: Long = scheme.surfaceVariant.value.toLong()
    @JvmField val onSurfaceVariant: Long = scheme.onSurfaceVariant.value.toLong()
    @JvmField val background: Long = scheme.background.value.toLong()
    @JvmField val primaryContainer: Long = scheme.primaryContainer.value.toLong()
    @JvmField val error: Long = scheme.error.value.toLong()
}

/** The text styles of material3's Typography that the screens read. */
class AppTypography(typography: Typography) {
    @JvmField val titleMedium: TextStyle = typography.titleMedium
    @JvmField val bodyMedium: TextStyle = typography.bodyMedium
    @JvmField val bodySmall: TextStyle = typography.bodySmall
    @JvmField val labelSmall: TextStyle = typography.labelSmall
}

object LocalColorScheme {
    @JvmField val LOCAL: ProvidableCompositionLocal<AppColorScheme> =
        compositionLocalWithComputedDefaultOf { AppColorScheme(androidx.compose.material3.LocalColorScheme.currentValue) }
}

object LocalAppTypography {
    @JvmField val LOCAL: ProvidableCompositionLocal<AppTypography> =
        compositionLocalWithComputedDefaultOf { AppTypography(androidx.compose.material3.LocalTypography.currentValue) }
}

/** MaterialTheme.typography for Java: the bridge's typography from the composer. */
object Themes {
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    @JvmStatic fun typography(composer: Composer): AppTypography = composer.consume(LocalAppTypography.LOCAL)
}
