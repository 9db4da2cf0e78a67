/*
 * Animates scale or alternateScale to the value, using the parametric spec in parametric mode; if
 * that animation is null, it returns.
 */
package unnamed

suspend fun ScaleState.applyScale(value: Float) {
    val animation = scale ?: return
    animation.animateTo(value, if (isParametricMode) AnimationSpecs.defaultFloatSpec else animationSpec)
}

suspend fun ScaleState.applyAlternateScale(value: Float) {
    val animation = alternateScale ?: return
    animation.animateTo(value, if (isParametricMode) AnimationSpecs.defaultFloatSpec else animationSpec)
}
