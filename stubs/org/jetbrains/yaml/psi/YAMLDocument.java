// Host stand-in: YAMLDocument.
package org.jetbrains.yaml.psi;

import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;

public class YAMLDocument extends YAMLPsiElement {
  public YAMLValue getTopLevelValue() {
    return ContainerUtil.getFirstItem(PsiTreeUtil.getChildrenOfTypeAsList(this, YAMLValue.class));
  }
}
