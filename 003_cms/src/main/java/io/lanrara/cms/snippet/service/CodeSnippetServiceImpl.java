/*
 * Implements snippet lookups on top of the DAO and applies request-dependent substitution. Alias
 * and template lookups use the current locale. For requests that are not admin requests, the
 * snippets found go to the extension manager's substituteCodeSnippets, and its result replaces
 * them unless it reports NOT_HANDLED. Template lookups then shuffle the list or sort it by
 * priority. The two writes run in transactions on rcmTransactionManager.
 */
package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.dao.CodeSnippetDao;
import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;
import io.lanrara.cms.snippet.service.extension.CodeSnippetServiceExtensionManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.service.LocaleService;
import org.dalnovan.common.locale.util.LocaleUtil;
import org.dalnovan.common.rule.MvelHelper;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCodeSnippetService")
public class CodeSnippetServiceImpl implements CodeSnippetService {

    @Resource(name = "rcmCodeSnippetDao")
    protected CodeSnippetDao dao;

    @Resource(name = "rcmCodeSnippetServiceExtensionManager")
    protected CodeSnippetServiceExtensionManager extensionManager;

    @Resource(name = "blLocaleService")
    protected LocaleService LocaleService;

    @Override
    public String getLatestVersion(String alias) {
        return dao.getLatestVersion(alias);
    }

    @Override
    public CodeSnippet findCodeSnippetById(Long id) {
        return findCodeSnippetById(id, false);
    }

    @Override
    public CodeSnippet findCodeSnippetById(Long id, boolean promoted) {
        CodeSnippet codeSnippet = dao.findCodeSnippetById(id);

        // Without promoted, the raw DAO result is returned and no substitution is applied.
        return promoted ? getProperCodeSnippet(codeSnippet) : codeSnippet;
    }

    @Override
    public CodeSnippet findCodeSnippetByAlias(String alias) {
        Locale locale = LocaleUtil.getCurrentLocale();

        CodeSnippet codeSnippet = dao.findCodeSnippetByAlias(alias, locale);

        return getProperCodeSnippet(codeSnippet);
    }

    /**
     * With no request context, or in an admin request, the snippet is returned unchanged.
     * Otherwise it is wrapped in a one-element list. When an extension handles it, the first
     * result replaces it, and an empty result yields null, so a handled substitution can hide a
     * snippet entirely.
     */
    protected CodeSnippet getProperCodeSnippet(CodeSnippet codeSnippet) {
        if (codeSnippet == null) {
            return null;
        }

        BroadleafRequestContext context = BroadleafRequestContext.getBroadleafRequestContext();

        if (context != null && !context.isAdmin()) {
            ExtensionResultHolder<List<CodeSnippet>> resultHolder = new ExtensionResultHolder();

            ExtensionResultStatusType resultStatusType = extensionManager.getProxy()
                    .substituteCodeSnippets(Arrays.asList(codeSnippet), MvelHelper.buildMvelParameters(), resultHolder);

            if(!resultStatusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                return CollectionUtils.isNotEmpty(resultHolder.getResult()) ? resultHolder.getResult().get(0) : null;
            }
        }

        return codeSnippet;
    }

    @Override
    public List<CodeSnippet> getCodeSnippetsByTemplateAlias(String templateAlias, Boolean shuffle, Integer maxCount) {
        Locale locale = LocaleUtil.getCurrentLocale();

        List<CodeSnippet> codeSnippets;

        // The default template alias queries with a null template. Any other alias must resolve to
        // a template, or the method returns an empty list without querying for snippets.
        if(StringUtils.equals(templateAlias, CodeSnippet.DEFAULT_TEMPLATE_ALIAS)) {
            codeSnippets = dao.getCodeSnippetsByTemplate(null, maxCount, locale);
        } else {
            CodeSnippetTemplate template = findCodeSnippetTemplateByAlias(templateAlias);

            if (template == null) {
                return Collections.emptyList();
            }

            // maxCount is applied by the DAO before substitution and sorting. For example, with
            // maxCount 3 the DAO returns three snippets, and the priority sort only reorders those
            // three.
            codeSnippets = dao.getCodeSnippetsByTemplate(template, maxCount, locale);
        }

        if (CollectionUtils.isEmpty(codeSnippets)) {
            return Collections.emptyList();
        }

        BroadleafRequestContext context = BroadleafRequestContext.getBroadleafRequestContext();

        if (context != null && !context.isAdmin()) {
            ExtensionResultHolder<List<CodeSnippet>> resultHolder = new ExtensionResultHolder();

            ExtensionResultStatusType resultStatusType = extensionManager.getProxy()
                    .substituteCodeSnippets(codeSnippets, MvelHelper.buildMvelParameters(), resultHolder);

            // Any status other than NOT_HANDLED replaces the whole list with the extension's
            // result.
            if (!resultStatusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                codeSnippets = resultHolder.getResult();
            }
        }

        // A null or false shuffle sorts ascending by the priority bean property, while a true
        // shuffle skips sorting. Both reorder the list in place, and a single-element list is left
        // as it is.
        if (BooleanUtils.isTrue(shuffle)) {
            Collections.shuffle(codeSnippets);
        } else if (CollectionUtils.size(codeSnippets) > 1) {
            Collections.sort(codeSnippets, new BeanComparator<>("priority"));
        }

        return codeSnippets;
    }

    @Override
    public CodeSnippetTemplate findCodeSnippetTemplateByAlias(String templateAlias) {
        return dao.findCodeSnippetTemplateByAlias(templateAlias);
    }

    @Override
    public List<CodeSnippet> getAllCodeSnippets() {
        return dao.getAllCodeSnippets();
    }

    @Override
    public CodeSnippetTemplate findCodeSnippetTemplateById(Long id) {
        return dao.findCodeSnippetTemplateById(id);
    }

    @Override
    public CodeSnippetField createCodeSnippetField() {
        return dao.createCodeSnippetField();
    }

    /**
     * A null snippet is ignored rather than passed to the DAO.
     */
    @Override
    @Transactional(value = "rcmTransactionManager")
    public void removeDirtyFields(CodeSnippet codeSnippet) {
        if (codeSnippet != null) {
            dao.removeDirtyFields(codeSnippet);
        }
    }

    @Override
    @Transactional(value = "rcmTransactionManager")
    public void save(CodeSnippet codeSnippet) {
        dao.save(codeSnippet);
    }

}
