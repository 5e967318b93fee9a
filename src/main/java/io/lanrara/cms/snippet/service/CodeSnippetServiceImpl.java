/*
 * Reads code snippets and templates through the DAO and, for requests outside the admin, hands
 * snippets to extension handlers that may replace them before they are returned. Lookups by alias
 * and by template alias use the current locale, while lookups by id do not. Template listings are
 * then either shuffled or sorted by priority. Saving and removing dirty fields run inside
 * transactions on the named transaction manager.
 */
package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.dao.CodeSnippetDao;
import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;
import io.lanrara.cms.snippet.service.extension.CodeSnippetServiceExtensionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCodeSnippetService")
public class CodeSnippetServiceImpl implements CodeSnippetService {


    @Resource(name = "rcmCodeSnippetDao")
    protected CodeSnippetDao dao;

    @Resource(name = "rcmCodeSnippetServiceExtensionManager")
    protected CodeSnippetServiceExtensionManager extensionManager;

    @Resource(name = "blLocaleService")
    protected LocaleService LocaleService;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Override
    public String getLatestVersion(String templateAlias) {
        return dao.getLatestVersion(templateAlias);
    }

    @Override
    public CodeSnippet findCodeSnippetById(Long codeSnippetId) {
        // Passes false, so no extension substitution runs for plain id lookups.
        return findCodeSnippetById(codeSnippetId, false);
    }

    @Override
    public CodeSnippet findCodeSnippetById(Long codeSnippetId, boolean findProper) {
        CodeSnippet codeSnippet = dao.findCodeSnippetById(codeSnippetId);
        return findProper ? getProperCodeSnippet(codeSnippet) : codeSnippet;
    }

    @Override
    public CodeSnippet findCodeSnippetByAlias(String codeSnippetAlias) {
        Locale currentLocale = LocaleUtil.getCurrentLocale();
        CodeSnippet codeSnippet = dao.findCodeSnippetByAlias(codeSnippetAlias, currentLocale);

        return getProperCodeSnippet(codeSnippet);
    }

    // Outside the admin, lets extension handlers substitute the snippet.
    protected CodeSnippet getProperCodeSnippet(CodeSnippet codeSnippet) {

        // A missing snippet returns null before any extension handler is called.
        if (codeSnippet == null) {
            return null;
        }

        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();

        // A null request context is treated like an admin request, so no substitution happens.
        if (brc != null && !brc.isAdmin()) {

            ExtensionResultHolder<List<CodeSnippet>> resultHolder = new ExtensionResultHolder<>();
            // The single snippet is wrapped in a fixed-size list because the extension contract
            // works on lists.
            ExtensionResultStatusType handled = extensionManager.getProxy().substituteCodeSnippets(Arrays.asList(codeSnippet), MvelHelper.buildMvelParameters(), resultHolder);

            // Any status other than NOT_HANDLED makes the handlers' result win. An empty or null
            // result then yields null, so a handler can hide the snippet entirely.
            if (!handled.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                return CollectionUtils.isNotEmpty(resultHolder.getResult()) ? resultHolder.getResult().get(0) : null;
            }
        }
        return codeSnippet;
    }

    @Override
    public List<CodeSnippet> getCodeSnippetsByTemplateAlias(String templateAlias, Boolean shuffle, Integer maxResults) {

        Locale currentLocale = LocaleUtil.getCurrentLocale();
        List<CodeSnippet> list;

        // For the default alias, a null template is passed to the DAO instead of looking a
        // template up.
        if (StringUtils.equals(templateAlias, CodeSnippet.DEFAULT_TEMPLATE_ALIAS)) {
            list = dao.getCodeSnippetsByTemplate(null, maxResults, currentLocale);
        } else {
            CodeSnippetTemplate template = findCodeSnippetTemplateByAlias(templateAlias);

            // An unknown alias returns an immutable empty list without querying snippets.
            if(template == null) {
                return Collections.emptyList();
            }

            list = dao.getCodeSnippetsByTemplate(template, maxResults, currentLocale);
        }

        // Returning here keeps the extension call and sorting away from empty or null DAO results.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }

        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();

        if (brc != null && !brc.isAdmin()) {
            ExtensionResultHolder<List<CodeSnippet>> resultHolder = new ExtensionResultHolder<>();
            ExtensionResultStatusType handled = extensionManager.getProxy().substituteCodeSnippets(list, MvelHelper.buildMvelParameters(), resultHolder);

            if (!handled.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                // The handlers' list replaces the DAO list completely, so its size and order may
                // differ.
                list = resultHolder.getResult();
            }
        }

        // Only a true Boolean shuffles, and null or false falls through to sorting.
        if (BooleanUtils.isTrue(shuffle)) {
            Collections.shuffle(list);
        } else if(CollectionUtils.size(list) > 1) {
            // Sorts in place by the priority bean property in natural order, so the list must be
            // modifiable. For example, priorities 3, 1, 2 come back as 1, 2, 3. Lists of zero or
            // one element skip the sort.
            Collections.sort(list, new BeanComparator("priority"));
        }

        return list;
    }

    @Override
    public CodeSnippetTemplate findCodeSnippetTemplateByAlias(String templateAlias) {
        return dao.findCodeSnippetTemplateByAlias(templateAlias);
    }

    @Override
    public List<CodeSnippet> getAllCodeSnippets(boolean preload) {

        List<CodeSnippet> allCodeSnippets = dao.getAllCodeSnippets();

        // Without preload, the DAO list is returned untouched.
        if (!preload) {
            return allCodeSnippets;
        }

        if (CollectionUtils.isNotEmpty(allCodeSnippets)) {
            try {
                List<CodeSnippet> preloadedCodeSnippets = new ArrayList<>();
                for(CodeSnippet codeSnippet : allCodeSnippets) {
                    // Touch the field values so they are loaded up front.
                    codeSnippet.getFieldValues();
                    preloadedCodeSnippets.add(codeSnippet);
                }
                // Refills the same list with the same elements in the same order, so callers still
                // receive the DAO's list object.
                allCodeSnippets.clear();
                allCodeSnippets.addAll(preloadedCodeSnippets);
            } catch (Exception e) {
                // Preloading is best effort; failures are ignored.
            }
        }

        return allCodeSnippets;
    }

    @Override
    public CodeSnippetTemplate findCodeSnippetTemplateById(Long templateId) {
        return dao.findCodeSnippetTemplateById(templateId);
    }

    @Override
    public CodeSnippetField createCodeSnippetField() {
        return dao.createCodeSnippetField();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void removeDirtyFields(CodeSnippet codeSnippet) {
        // A null snippet is ignored silently rather than passed to the DAO.
        if (codeSnippet != null) {
            dao.removeDirtyFields(codeSnippet);
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void save(CodeSnippet codeSnippet) {
        // Unlike removeDirtyFields, there is no null check, so the argument goes straight to the
        // DAO.
        dao.save(codeSnippet);
    }

    public Map<String, String> getFieldValues(CodeSnippet codeSnippet) {
        return null;
    }
}
