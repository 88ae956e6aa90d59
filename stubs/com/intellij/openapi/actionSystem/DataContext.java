// Host stand-in: DataContext.
package com.intellij.openapi.actionSystem;

/**
 * Holds nothing; the platform's interface answers getData lookups.
 */
public class DataContext {
}
