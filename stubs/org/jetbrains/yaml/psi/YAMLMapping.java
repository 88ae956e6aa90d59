// Host stand-in: YAMLMapping.
package org.jetbrains.yaml.psi;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.YAMLUtil;

import java.util.Collection;

public class YAMLMapping extends YAMLCompoundValue {
  public Collection<YAMLKeyValue> getKeyValues() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, YAMLKeyValue.class);
  }

  // On a new line at the mapping's indent, at its end.
  public void putKeyValue(YAMLKeyValue keyValue) {
    // A key already present is not replaced here; IntelliJ replaces the existing pair with that
    // key.
    int indent = YAMLUtil.getIndentToThisElement(this);
    add(new LeafPsiElement(YAMLTokenTypes.EOL, "\n"));
    if (indent > 0) add(new LeafPsiElement(YAMLTokenTypes.INDENT, StringUtil.repeatSymbol(' ', indent)));
    add(keyValue);
  }
}
