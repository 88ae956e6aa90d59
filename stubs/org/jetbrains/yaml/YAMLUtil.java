// Host stand-in: YAMLUtil.
package org.jetbrains.yaml;

import com.intellij.psi.PsiElement;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;

import java.util.Collection;
import java.util.List;

public final class YAMLUtil {
  // The element's column.
  public static int getIndentToThisElement(PsiElement element) {
    int offset = element.getTextRange().getStartOffset();
    return offset - element.getContainingFile().getText().lastIndexOf('\n', offset - 1) - 1;
  }

  public static Collection<YAMLKeyValue> getTopLevelKeys(YAMLFile file) {
    return file.getDocuments().get(0).getTopLevelValue() instanceof YAMLMapping mapping ? mapping.getKeyValues() : List.of();
  }
}
