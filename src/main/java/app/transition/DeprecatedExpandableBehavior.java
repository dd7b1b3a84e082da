/*
 * An empty, deprecated subclass that inherits everything from TransformationBehavior unchanged.
 */
package app.transition;

import app.behavior.TransformationBehavior;

@Deprecated
public final class DeprecatedExpandableBehavior extends TransformationBehavior {
}
