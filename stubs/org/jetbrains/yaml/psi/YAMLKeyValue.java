// Host stand-in: YAMLKeyValue: key, colon, then its value.
package org.jetbrains.yaml.psi;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.YAMLUtil;

public class YAMLKeyValue extends YAMLPsiElement {
  // Unquoted.
  public String getName() {
    String key = getChildren().get(0).getText();
    return key.length() > 1 && "\"'".indexOf(key.charAt(0)) >= 0 ? key.substring(1, key.length() - 1) : key;
  }

  public YAMLValue getValue() {
    return ContainerUtil.getFirstItem(PsiTreeUtil.getChildrenOfTypeAsList(this, YAMLValue.class));
  }

  public YAMLMapping getParentMapping() {
    return ObjectUtils.tryCast(getParent(), YAMLMapping.class);
  }

  // The value goes on the next line at its own indent.
  public void setValue(YAMLValue value) {
    int indent = YAMLUtil.getIndentToThisElement(value);
    while (getChildren().size() > 2) getChildren().get(2).delete();
    // A scalar also goes to the next line here; IntelliJ keeps a scalar on the key's line, after
    // one space.
    add(new LeafPsiElement(YAMLTokenTypes.EOL, "\n"));
    add(new LeafPsiElement(YAMLTokenTypes.INDENT, StringUtil.repeatSymbol(' ', indent)));
    add(value);
  }
}
