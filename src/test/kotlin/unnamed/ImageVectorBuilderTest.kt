/*
 * Checks ImageVectorBuilder against Compose's vector types. A triangle added through the static
 * addPath becomes an ImageVector whose name, size, tint, root group and single VectorPath hold the
 * given values, and the builder works only once. StyledRun is checked for equality, hashing and
 * iteration over its children, and its hash must equal VectorGroup's for the same values.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

// ImageVectorBuilder and StyledRun (Compose's ImageVector.Builder and VectorGroup): an icon built the way the
// photo grid builds its cloud marks.
class ImageVectorBuilderTest {
    @Test fun buildsARealImageVectorOnce() {
        val b = ImageVectorBuilder("Filled.Cloud", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
        // PathBuilder gives the node list of a closed triangle, and the same nodes must come back
        // as the path's data.
        val nodes = PathBuilder().moveTo(2f, 2f).lineTo(22f, 2f).lineTo(12f, 20f).close().nodes
        ImageVectorBuilder.addPath(b, ArrayList(nodes), SolidColor(Color.Black))
        val v = b.build()
        assertEquals("Filled.Cloud", v.name)
        assertEquals(24.dp, v.defaultWidth)
        assertEquals(Color.Unspecified, v.tintColor)
        assertEquals(1f, v.root.scaleX)
        val path = v.root.single() as VectorPath
        assertEquals(nodes, path.pathData)
        assertEquals(SolidColor(Color.Black), path.fill)
        // Once built, the builder is spent: building again or adding another path throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { b.build() }
        assertThrows(IllegalStateException::class.java) { ImageVectorBuilder.addPath(b, ArrayList(nodes), null) }
    }

    @Test fun styledRunsCompareAndIterateByAllTheirFields() {
        val child = StyledRun("c", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList<Any>(), arrayListOf<Any>())
        val a = StyledRun("g", 45f, 1f, 2f, 1f, 1f, 3f, 4f, emptyList<Any>(), arrayListOf<Any>(child))
        val same = StyledRun("g", 45f, 1f, 2f, 1f, 1f, 3f, 4f, emptyList<Any>(), arrayListOf<Any>(child))
        // Differs from a only in rotation, 90 against 45, and that difference must change both
        // equality and hash.
        val turned = StyledRun("g", 90f, 1f, 2f, 1f, 1f, 3f, 4f, emptyList<Any>(), arrayListOf<Any>(child))
        assertEquals(same, a)
        assertEquals(same.hashCode(), a.hashCode())
        assertNotEquals(turned, a)
        assertNotEquals(turned.hashCode(), a.hashCode())
        // Iterating a StyledRun yields its children.
        assertEquals(listOf(child), a.toList())
        // the same hash as Compose's own VectorGroup with these values
        assertEquals(VectorGroup("g", 45f, 1f, 2f, 1f, 1f, 3f, 4f, emptyList(), emptyList()).hashCode(),
            StyledRun("g", 45f, 1f, 2f, 1f, 1f, 3f, 4f, emptyList<Any>(), arrayListOf<Any>()).hashCode())
    }
}
