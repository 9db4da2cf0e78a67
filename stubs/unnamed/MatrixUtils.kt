// Facade for Compose ui-graphics' android.graphics.Matrix.setFrom(Matrix), whose JVM name the Matrix value class mangles.
package unnamed

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom

object MatrixUtils {
    @JvmStatic fun fillValues(target: android.graphics.Matrix, values: FloatArray) = target.setFrom(Matrix(values))
}
