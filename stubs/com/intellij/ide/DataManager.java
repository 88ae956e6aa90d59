// Host stand-in: DataManager; with no UI, the focused context is a plain one.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import org.jetbrains.concurrency.Promise;

public class DataManager {
  public static DataManager getInstance() {
    return new DataManager();
  }

  /**
   * Resolves at once to an empty context, not the focused one.
   */
  public Promise<DataContext> getDataContextFromFocusAsync() {
    return new Promise<>(new DataContext());
  }
}
