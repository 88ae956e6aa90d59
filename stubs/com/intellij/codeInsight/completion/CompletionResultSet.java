// Host stand-in: CompletionResultSet: the lookup strings a provider hands back.
package com.intellij.codeInsight.completion;

import java.util.LinkedHashSet;
import java.util.Set;

public class CompletionResultSet {
  final Set<String> myLookups = new LinkedHashSet<>();

  /**
   * Takes a string where the platform takes a LookupElement.
   */
  public void addElement(String lookupString) {
    myLookups.add(lookupString);
  }
}
