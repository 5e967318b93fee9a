/*
 * Registers a Spring service bean that manages extensions typed to
 * CodeSnippetServiceExtensionHandler, passing that interface's class to the superclass
 * constructor.
 */
package io.lanrara.cms.snippet.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCodeSnippetServiceExtensionManager")
public class CodeSnippetServiceExtensionManager extends ExtensionManager<CodeSnippetServiceExtensionHandler> {

    public CodeSnippetServiceExtensionManager() {
        super(CodeSnippetServiceExtensionHandler.class);
    }
}
