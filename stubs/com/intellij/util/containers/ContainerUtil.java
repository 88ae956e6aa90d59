// Host stand-in: ContainerUtil.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class ContainerUtil {
  public static <T> T getFirstItem(Collection<? extends T> items) {
    // A null collection throws here; IntelliJ returns null for it, as for an empty one.
    return items.isEmpty() ? null : items.iterator().next();
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    return items.stream().map(mapping).collect(Collectors.toList());
  }

  public static <T, V> List<V> mapNotNull(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    return items.stream().map(mapping).filter(Objects::nonNull).collect(Collectors.toList());
  }

  public static <T> List<T> reverse(List<T> list) {
    List<T> reversed = new ArrayList<>(list);
    Collections.reverse(reversed);
    return reversed;
  }
}
