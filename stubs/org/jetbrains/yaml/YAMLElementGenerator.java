// Host stand-in: YAMLElementGenerator: YAML elements parsed from text.
package org.jetbrains.yaml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import org.jetbrains.yaml.psi.YAMLFile;

import java.util.List;

public class YAMLElementGenerator {
  private final Project myProject;

  private YAMLElementGenerator(Project project) {
    myProject = project;
  }

  public static YAMLElementGenerator getInstance(Project project) {
    // New generator each call; the platform serves one per project.
    return new YAMLElementGenerator(project);
  }

  public YAMLFile createDummyYamlWithText(String text) {
    return new YAMLFile("dummy.yaml", text, myProject, null);
  }

  // Each key on its own line, two spaces deeper than the one before.
  public static String createChainedKey(List<String> keys, int indent) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < keys.size(); i++) {
      if (i > 0) text.append('\n').append(StringUtil.repeatSymbol(' ', indent + 2 * i));
      text.append(keys.get(i)).append(':');
    }
    return text.toString();
  }

  public PsiElement createEol() {
    return new LeafPsiElement(YAMLTokenTypes.EOL, "\n");
  }
}
