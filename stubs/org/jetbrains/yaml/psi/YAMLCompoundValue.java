// Host stand-in: YAMLCompoundValue.
package org.jetbrains.yaml.psi;

public class YAMLCompoundValue extends YAMLValue {
}
