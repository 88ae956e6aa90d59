// Host stand-in: CompletionType.
package com.intellij.codeInsight.completion;

public enum CompletionType {
  /**
   * The platform also has SMART.
   */
  BASIC
}
