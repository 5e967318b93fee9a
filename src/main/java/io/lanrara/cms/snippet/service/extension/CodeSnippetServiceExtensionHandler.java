/*
 * Declares the hook that extension handlers implement to substitute a list of code snippets using
 * the request context, placing the result in the holder and returning a status.
 */
package io.lanrara.cms.snippet.service.extension;

import io.lanrara.cms.snippet.domain.CodeSnippet;

import java.util.List;
import java.util.Map;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

public interface CodeSnippetServiceExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType substituteCodeSnippets(List<CodeSnippet> codeSnippets, Map<String, Object> requestContext, ExtensionResultHolder<List<CodeSnippet>> resultHolder);
}
