// Host stand-in: Processor: false stops the walk.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
