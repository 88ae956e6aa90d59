// Host stand-in: Editor: a document with a caret.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

public class Editor {
  private final Project myProject;
  private final Document myDocument;
  /**
   * Single caret offset; IntelliJ's Editor exposes carets via getCaretModel().
   */
  private int myCaretOffset;

  public Editor(Project project, Document document) {
    myProject = project;
    myDocument = document;
  }

  public Project getProject() {
    return myProject;
  }

  public Document getDocument() {
    return myDocument;
  }

  public int getCaretOffset() {
    return myCaretOffset;
  }

  public void moveCaretToOffset(int offset) {
    myCaretOffset = offset;
  }
}
