// Host stand-in: Promise, always resolved.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public class Promise<T> {
  private final T myValue;

  public Promise(T value) {
    myValue = value;
  }

  /**
   * Runs the handler at once; IntelliJ's promises call it only when they resolve, which may be
   * later.
   */
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    handler.accept(myValue);
    return this;
  }
}
