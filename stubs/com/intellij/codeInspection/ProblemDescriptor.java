// Host stand-in: ProblemDescriptor.
package com.intellij.codeInspection;

/**
 * An empty class; the platform's is an interface carrying the problem element.
 */
public class ProblemDescriptor {
}
