// Host stand-in: FactoryMap: a map that computes a missing value on get.
package com.intellij.util.containers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class FactoryMap {
  @SuppressWarnings("unchecked")
  public static <K, V> Map<K, V> create(Function<? super K, ? extends V> computeValue) {
    return new HashMap<>() {
      @Override
      public V get(Object key) {
        if (!containsKey(key)) put((K)key, computeValue.apply((K)key));
        return super.get(key);
      }
    };
  }
}
