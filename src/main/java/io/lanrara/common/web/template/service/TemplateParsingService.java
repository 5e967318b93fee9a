/*
 * Renders template text directly with Thymeleaf. The constructor gives the shared engine a string
 * resolver, so the text passed to parseTemplate is itself the template. Each call builds a fresh
 * context from the locale and variables.
 */
package io.lanrara.common.web.template.service;

import java.util.Locale;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.StringTemplateResolver;

/**
 * Renders a template source held as text (e.g. a code snippet's template) with the given variables.
 */
@Service("rcmTemplateParsingService")
public class TemplateParsingService {

    protected final TemplateEngine templateEngine = new TemplateEngine();

    public TemplateParsingService() {
        StringTemplateResolver resolver = new StringTemplateResolver();
        resolver.setTemplateMode(TemplateMode.HTML);
        // With caching off, each call parses the given text anew instead of reusing an earlier
        // parse.
        resolver.setCacheable(false);
        templateEngine.setTemplateResolver(resolver);
    }

    public String parseTemplate(String templateSource, Locale locale, Map<String, ?> variables) {
        // A null locale falls back to the JVM default locale, and a null variables map leaves the
        // context empty.
        Context context = new Context(locale == null ? Locale.getDefault() : locale);
        if (variables != null) {
            variables.forEach(context::setVariable);
        }
        return templateEngine.process(templateSource, context);
    }
}
