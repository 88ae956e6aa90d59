/*
 * Helpers on the Java type behind a config key: resolving it to a class, stepping into array and
 * collection elements, and stopping property resolution at maps. Ancestry is tested by qualified
 * name through isInheritor.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigKeyPathUtils {
  private ConfigKeyPathUtils() {
  }

  @Nullable
  public static PsiClass getPsiClass(@Nullable PsiType type) {
    // Only class types resolve; arrays, primitives and null give null.
    return type instanceof PsiClassType ? ((PsiClassType)type).resolve() : null;
  }

  /**
   * The element type of an array or a collection; any other type unchanged.
   */
  @Nullable
  public static PsiType unwrapIndexed(@Nullable PsiType type) {
    if (type instanceof PsiArrayType) return ((PsiArrayType)type).getComponentType();
    PsiClass psiClass = getPsiClass(type);
    // A collection needs exactly one type argument: List<HashMap> gives HashMap, while a raw List
    // comes back unchanged.
    if (psiClass != null && isInheritor(psiClass, "java.util.Collection") && ((PsiClassType)type).getParameters().length == 1) {
      return ((PsiClassType)type).getParameters()[0];
    }
    return type;
  }

  // Below a map, keys are free text.
  public static boolean stopResolvingProperty(@NotNull PsiClass psiClass) {
    return isInheritor(psiClass, "java.util.Map");
  }

  private static boolean isInheritor(@NotNull PsiClass psiClass, @NotNull String qualifiedName) {
    // Walks getSupers depth first, so a HashMap whose super is Map counts as a "java.util.Map".
    return qualifiedName.equals(psiClass.getQualifiedName()) ||
           Arrays.stream(psiClass.getSupers()).anyMatch(superClass -> isInheritor(superClass, qualifiedName));
  }
}
