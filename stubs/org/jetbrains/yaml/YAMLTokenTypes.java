// Host stand-in: YAML token types.
package org.jetbrains.yaml;

import com.intellij.psi.tree.IElementType;

/**
 * Plain IElementType instances; the plugin uses YAMLTokenType subclasses.
 */
public interface YAMLTokenTypes {
  IElementType INDENT = new IElementType("INDENT");
  IElementType EOL = new IElementType("EOL");
  IElementType WHITESPACE = new IElementType("WHITESPACE");
  IElementType COMMENT = new IElementType("COMMENT");
  IElementType DOCUMENT_MARKER = new IElementType("DOCUMENT_MARKER");
  IElementType SEQUENCE_MARKER = new IElementType("SEQUENCE_MARKER");
  IElementType SCALAR_KEY = new IElementType("SCALAR_KEY");
  IElementType COLON = new IElementType("COLON");
  IElementType TEXT = new IElementType("TEXT");
}
