// Host stand-in: PsiTreeUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.List;
import java.util.stream.Collectors;

public final class PsiTreeUtil {
  public static <T extends PsiElement> T getNonStrictParentOfType(PsiElement element, Class<T> aClass) {
    while (element != null && !aClass.isInstance(element)) element = element.getParent();
    return aClass.cast(element);
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<? extends T> aClass) {
    return element.getChildren().stream().filter(aClass::isInstance).map(aClass::cast).collect(Collectors.toList());
  }
}
