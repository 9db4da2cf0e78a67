/*
 * An abstract base that implements AnnotatedString.Annotation without declaring any members of its own.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

public abstract class BaseCallback implements AnnotatedString.Annotation {}
