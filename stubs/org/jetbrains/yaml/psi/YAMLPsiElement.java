// Host stand-in: YAMLPsiElement.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

public class YAMLPsiElement extends PsiElement {
  public List<YAMLPsiElement> getYAMLElements() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, YAMLPsiElement.class);
  }
}
