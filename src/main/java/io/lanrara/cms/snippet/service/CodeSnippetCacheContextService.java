/*
 * Declares no methods, so it serves only as a type for implementing beans.
 */
package io.lanrara.cms.snippet.service;

public interface CodeSnippetCacheContextService {

}
