// Stands in for the internal constructors of Compose's VectorPath and ImageVector (synthetic from Java) and for
// ImageVector's id counter: ImageVectorBuilder's paths become real VectorPaths, and its StyledRun tree (the tree's
// VectorGroup) becomes the real ImageVector that material3's Icon draws.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorNode
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.unit.dp

object VectorNodes {
    /** The id of the last vector built here (ImageVector's own counter gives each one its id). */
    @JvmField var lastId = 0

    @JvmStatic fun path(
        name: String, pathData: List<PathNode>, fillType: Int, fill: Brush?, fillAlpha: Float, stroke: Brush?,
        strokeAlpha: Float, strokeWidth: Float, cap: Int, join: Int, miter: Float, trimStart: Float, trimEnd: Float,
        trimOffset: Float
    ): VectorPath = VectorPath(name, pathData, PathFillType(fillType), fill, fillAlpha, stroke, strokeAlpha, strokeWidth,
        StrokeCap(cap), StrokeJoin(join), miter, trimStart, trimEnd, trimOffset)

    @JvmStatic fun imageVector(
        name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, root: StyledRun,
        tint: Long, blendMode: Int, autoMirror: Boolean
    ): ImageVector = ImageVector(name, width.dp, height.dp, viewportWidth, viewportHeight, group(root),
        Color(tint.toULong()), BlendMode(blendMode), autoMirror).also { lastId = it.genId }

    @Suppress("UNCHECKED_CAST")
    private fun group(run: StyledRun): VectorGroup = VectorGroup(run.name, run.rotation, run.pivotX, run.pivotY, run.scaleX,
        run.scaleY, run.translationX, run.translationY, run.clipPathData as List<PathNode>,
        run.children.map { if (it is StyledRun) group(it) else it as VectorNode })
}
