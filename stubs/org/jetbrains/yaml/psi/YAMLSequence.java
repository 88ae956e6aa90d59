// Host stand-in: YAMLSequence.
package org.jetbrains.yaml.psi;

public class YAMLSequence extends YAMLCompoundValue {
}
