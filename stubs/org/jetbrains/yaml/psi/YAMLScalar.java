// Host stand-in: YAMLScalar.
package org.jetbrains.yaml.psi;

public class YAMLScalar extends YAMLValue {
}
