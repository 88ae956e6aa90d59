// Host stand-in: Processors.
package com.intellij.util;

import java.util.Collection;

public final class Processors {
  public static <T> Processor<T> cancelableCollectProcessor(Collection<T> collection) {
    // Never checks for cancellation, unlike IntelliJ's version, which calls checkCanceled before
    // each add.
    return t -> {
      collection.add(t);
      return true;
    };
  }
}
