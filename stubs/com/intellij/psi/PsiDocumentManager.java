// Host stand-in: PsiDocumentManager; a commit parses the file anew.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

public class PsiDocumentManager {
  private static final PsiDocumentManager INSTANCE = new PsiDocumentManager();
  private final Map<Document, PsiFile> myFiles = new HashMap<>();

  public static PsiDocumentManager getInstance(Project project) {
    return INSTANCE;
  }

  public Document getDocument(PsiFile file) {
    for (Document document : myFiles.keySet()) {
      if (myFiles.get(document) == file) return document;
    }
    Document document = new Document(file.getText());
    myFiles.put(document, file);
    return document;
  }

  public PsiFile getPsiFile(Document document) {
    return myFiles.get(document);
  }

  /**
   * Builds the whole tree anew; IntelliJ reparses incrementally and keeps the unchanged elements.
   */
  public void commitDocument(Document document) {
    myFiles.get(document).reparse(document.getText());
  }
}
