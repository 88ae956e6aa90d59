// Host stand-in: @Nullable annotation.
package org.jetbrains.annotations;

public @interface Nullable {
}
