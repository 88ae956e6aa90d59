// Host stand-in: PatternCondition: what a caller subclasses to accept a place.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public abstract class PatternCondition<T> {
  /**
   * The name is dropped; the platform keeps it for toString.
   */
  protected PatternCondition(String debugName) {
  }

  public abstract boolean accepts(T t, ProcessingContext context);
}
