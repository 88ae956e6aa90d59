// Host stand-in: YAMLFile: documents parsed from the text by YAMLParser.
package org.jetbrains.yaml.psi;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

public class YAMLFile extends PsiFile {
  /**
   * A class that parses its text here; the plugin's YAMLFile is an interface.
   */
  public YAMLFile(String name, String text, Project project, Module module) {
    super(name, project, module);
    reparse(text);
  }

  @Override
  public void reparse(String text) {
    List.copyOf(getChildren()).forEach(PsiElement::delete);
    new YAMLParser(text).parseInto(this);
  }

  @Override
  public PsiFile copyWithText(String text) {
    return new YAMLFile(getName(), text, getProject(), getModule());
  }

  public List<YAMLDocument> getDocuments() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, YAMLDocument.class);
  }
}
