// Host stand-in: ProcessingContext.
package com.intellij.util;

/**
 * Holds nothing; IntelliJ's ProcessingContext stores keyed values.
 */
public class ProcessingContext {
}
