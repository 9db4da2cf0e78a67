// Facade for Compose ui-graphics' Matrix.isIdentity(), whose JVM name the Matrix value class mangles beyond Java's
// reach; also stands in for Compose runtime's outlined unsupported() throw.
package unnamed

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.isIdentity

object EmptyChecks {
    @JvmStatic fun isIdentity(matrix: FloatArray): Boolean = Matrix(matrix).isIdentity()

    @JvmStatic fun throwUnsupported(): Nothing = throw UnsupportedOperationException()
}
