// Host stand-in: Project.
package com.intellij.openapi.project;

public class Project {
}
