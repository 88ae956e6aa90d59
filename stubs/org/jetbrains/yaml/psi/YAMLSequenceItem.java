// Host stand-in: YAMLSequenceItem.
package org.jetbrains.yaml.psi;

public class YAMLSequenceItem extends YAMLPsiElement {
}
