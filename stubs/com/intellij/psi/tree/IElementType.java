// Host stand-in: IElementType: the type of a token.
package com.intellij.psi.tree;

public class IElementType {
  /**
   * The name is dropped; IntelliJ's IElementType keeps it and returns it from toString.
   */
  public IElementType(String debugName) {
  }
}
