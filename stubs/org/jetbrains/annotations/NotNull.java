// Host stand-in: @NotNull annotation.
package org.jetbrains.annotations;

public @interface NotNull {
}
