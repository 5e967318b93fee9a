/*
 * Reads and writes snippets, snippet templates and snippet fields through the injected platform
 * entity manager, using JPA criteria queries and one named query. The lookups by template and by
 * template alias, and the full snippet list, go through the Hibernate query cache in the query.Cms
 * region. Id lookups use em.find instead. A null template, or the alias
 * CodeSnippet.DEFAULT_TEMPLATE_ALIAS, stands for snippets without a template. removeDirtyFields
 * relies on each field keeping the template alias it was stamped with.
 */
package io.lanrara.cms.snippet.dao;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetFieldImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplateImpl;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.query.dto.SubCollectionStructure;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.dto.VersionDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.locale.domain.Locale;
import org.springframework.stereotype.Repository;

@Repository("rcmCodeSnippetDao")
public class CodeSnippetDaoImpl implements CodeSnippetDao {

    /**
     * Injected by bean name, so it resolves to whatever PlatformEntityManager is registered as
     * platformEntityManager.
     */
    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public String getLatestVersion(String templateAlias) {
        // Counts the matching snippets and takes their latest creation time, plus their latest
        // update time when the entity is update-audited, then turns the VersionDTO into a string.
        // Adding, removing or editing a snippet of that template can therefore change the code.
        String versionCode;
        try {
            CriteriaBuilder builder = em.getCriteriaBuilder();
            CriteriaQuery<VersionDTO> criteria = builder.createQuery(VersionDTO.class);
            Root root = criteria.from(CodeSnippetImpl.class);
            // Checked against the class hierarchy at run time; the multiselect feeds a VersionDTO
            // constructor, with three arguments in this branch and two in the other.
            if (AuditUpdated.class.isAssignableFrom(CodeSnippetImpl.class)) {
                criteria.multiselect(
                        builder.count(root.get("id")).as(Long.class),
                        builder.max(root.get("created").get("createdAt")),
                        builder.max(root.get("updated").get("updatedAt"))
                );
            } else {
                criteria.multiselect(
                        builder.count(root.get("id")).as(Long.class),
                        builder.max(root.get("created").get("createdAt"))
                );
            }

            // StringUtils.equals tolerates null, so a null alias is not taken as the default and
            // goes to the join branch.
            if (StringUtils.equals(CodeSnippet.DEFAULT_TEMPLATE_ALIAS, templateAlias)) {
                criteria.where(
                        builder.isNull(root.get("codeSnippetTemplate"))
                );
            } else {
                // Inner join, so snippets with no template never match in this branch.
                Join codeSnippetTemplate = root.join("codeSnippetTemplate");
                criteria.where(
                        builder.equal(codeSnippetTemplate.get("alias"), templateAlias)
                );
            }


            versionCode = em.createQuery(criteria).getSingleResult().toString();
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException raised while building or running the query yields
            // version code "0" instead of propagating.
            versionCode = "0";
        }
        return versionCode;
    }

    @Override
    public CodeSnippet findCodeSnippetById(Long id) {
        return em.find(CodeSnippetImpl.class, id);
    }

    @Override
    public CodeSnippet findCodeSnippetByAlias(String alias, Locale locale) {

        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CodeSnippet> criteria = builder.createQuery(CodeSnippet.class);
        Root<CodeSnippetImpl> root = criteria.from(CodeSnippetImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.<String>get("alias"), alias));
        // A snippet with no locale matches every locale, so one alias can match both a
        // locale-neutral row and a locale-specific row. No order is set, and
        // CollectionUtil.getElement decides which of them is returned.
        restrictions.add(builder.or(builder.isNull(root.<Locale>get("locale")), builder.equal(root.<Locale>get("locale"), locale)));
        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery query = em.createQuery(criteria);
        List<CodeSnippet> result = query.getResultList();
        return CollectionUtil.getElement(result);

    }

    @Override
    public List<CodeSnippet> getCodeSnippetsByTemplate(CodeSnippetTemplate template, Integer maxCount, Locale locale) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CodeSnippet> criteria = builder.createQuery(CodeSnippet.class);
        Root<CodeSnippetImpl> root = criteria.from(CodeSnippetImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        // A non-null template is matched by id through an inner join; a null template selects
        // snippets that have no template at all.
        if (template != null) {
            Join codeSnippetTemplate = root.join("codeSnippetTemplate");
            restrictions.add(builder.equal(codeSnippetTemplate.get("id"), template.getId()));
        } else {
            restrictions.add(builder.isNull(root.get("codeSnippetTemplate")));
        }
        restrictions.add(builder.or(builder.isNull(root.<Locale>get("locale")), builder.equal(root.<Locale>get("locale"), locale)));
        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery query = em.createQuery(criteria);
        // Results are kept in the Hibernate query cache under CodeSnippet.CACHE_QUERY_REGION_NAME.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CodeSnippet.CACHE_QUERY_REGION_NAME);

        // Null means no limit. There is no order clause, so the database decides which rows the
        // limit keeps.
        if (maxCount != null) {
            query.setMaxResults(maxCount);
        }

        return query.getResultList();
    }

    @Override
    public CodeSnippetTemplate findCodeSnippetTemplateByAlias(String alias) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CodeSnippetTemplate> criteria = builder.createQuery(CodeSnippetTemplate.class);
        Root<CodeSnippetTemplateImpl> root = criteria.from(CodeSnippetTemplateImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.<String>get("alias"), alias));
        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CodeSnippet.CACHE_QUERY_REGION_NAME);

        List<CodeSnippetTemplate> result = query.getResultList();
        return CollectionUtil.getElement(result);
    }

    @Override
    public List<CodeSnippet> getAllCodeSnippets() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CodeSnippet> criteria = builder.createQuery(CodeSnippet.class);
        Root<CodeSnippetImpl> root = criteria.from(CodeSnippetImpl.class);
        criteria.select(root);
        // No restrictions: every snippet row is returned, with the same query caching as the other
        // list lookups.
        TypedQuery query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CodeSnippet.CACHE_QUERY_REGION_NAME);
        return query.getResultList();
    }

    @Override
    public CodeSnippetTemplate findCodeSnippetTemplateById(Long id) {
        return em.find(CodeSnippetTemplateImpl.class, id);
    }

    @Override
    public CodeSnippetField createCodeSnippetField() {
        // Gets the new field from the platform entity manager by its interface type instead of
        // constructing CodeSnippetFieldImpl.
        return em.create(CodeSnippetField.class);
    }

    @Override
    public void removeDirtyFields(CodeSnippet codeSnippet) {
        // Bulk JPQL delete of this snippet's fields whose stored template alias is null or differs
        // from the snippet's current alias. For example, after a snippet moves from template alias
        // A to B, fields stamped A are deleted and fields stamped B stay. As a bulk operation it
        // needs an active transaction and does not touch field instances already loaded in the
        // persistence context.
        Query query = em.createNamedQuery("BC_REMOVE_CODE_SNIPPET_DIRTY_FIELDS");
        query.setParameter("ID", codeSnippet.getId());
        query.setParameter("TEMPLATE_ALIAS", codeSnippet.getTemplateAlias());
        query.executeUpdate();
    }

    @Override
    public void save(CodeSnippet codeSnippet) {
        em.save(codeSnippet, true);
    }

    @Override
    public String getVersionCode(CodeSnippet snippet, Map context) {

        // Passes the snippet's id together with its template relation and its fields map, named as
        // sub-collections, for the platform entity manager to build the version code from.
        return em.getVersionCodeWithSubCollection(
                CodeSnippetImpl.class,
                snippet.getId(),
                new SubCollectionStructure("codeSnippetTemplate", CodeSnippetTemplateImpl.class),
                new SubCollectionStructure("codeSnippetFields", CodeSnippetFieldImpl.class));
    }
}
