// Host stand-in: YAMLValue.
package org.jetbrains.yaml.psi;

public class YAMLValue extends YAMLPsiElement {
}
