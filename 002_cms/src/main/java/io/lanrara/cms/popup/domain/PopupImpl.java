/*
 * Maps a popup to the T_POPUP table, holding its name, width, height, HTML contents, template path
 * and two maps of child rows: free-form attributes keyed by attribute name and rule links keyed by
 * a slot key. Both maps cascade every operation to their children and use orphan removal, so an
 * entry taken out of a map is deleted when the popup is saved. The child rows own the foreign key
 * through their popup field, so each child added to a map must point back at this popup. The
 * presentation annotations place each field on an admin tab and group, taking their names and
 * ranks from the nested Presentation constants. The entity is cached with nonstrict read-write in
 * the shared CMS region, and its collections use read-write caching in the same region.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyTransform;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyTransformMember;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationMapField;
import org.dalnovan.common.presentation.AdminPresentationMapFields;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * @ClassName   : PopupImpl
 * @Description : 팝업 구현
 */

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCMSElements")
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "PopupImpl_basePopup")
@DirectCopyTransform({@DirectCopyTransformMember(templateTokens = "sandbox", skipOverlaps = true),
        @DirectCopyTransformMember(templateTokens = "multiTenantSite")})
public class PopupImpl implements Popup, AdminMainEntity {

    private static final Logger log = Logger.getLogger(PopupImpl.class.getName());

    /** SYSTEM */
    @Id
    @GeneratedValue(generator = "PopupId")
    @GenericGenerator(name = "PopupId", strategy = "org.dalnovan.common.persistence.IdOverrideTableGenerator", parameters = {
            @Parameter(name = "segment_value", value = "PopupImpl"),
            @Parameter(name = "entity_name", value = "io.lanrara.cms.popup.domain.PopupImpl")})
    @Column(name = "POPUP_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    protected Long id;

    /** BASIC INFORMATION */
    /** Name of popup */
    @Column(name = "POPUP_NAME")
    @AdminPresentation(friendlyName = "PopupImpl_Name", prominent = true, gridOrder = 1,
            group = Presentation.Group.Name.GENERAL, groupOrder = Presentation.Group.Order.GENERAL, order = 100,
            requiredOverride = RequiredOverride.REQUIRED)
    protected String name;

    /** VIEWABLESETTINGS */
    /** width of popup */
    @Column(name = "POPUP_WIDTH")
    @AdminPresentation(friendlyName = "PopupImpl_Width", tab = Presentation.Tab.Name.GENERAL, tabOrder = Presentation.Tab.Order.GENERAL,
            group = Presentation.Group.Name.GENERAL, groupOrder = Presentation.Group.Order.GENERAL, order = 300,
            requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_Width_Tooltip")
    protected String width;

    /** height of popup */
    @Column(name = "POPUP_HEIGHT")
    @AdminPresentation(friendlyName = "PopupImpl_Height", tab = Presentation.Tab.Name.GENERAL, tabOrder = Presentation.Tab.Order.GENERAL,
            group = Presentation.Group.Name.GENERAL, groupOrder = Presentation.Group.Order.GENERAL, order = 400,
            requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_Height_Tooltip")
    protected String height;

    /** contents of popup */
    @Lob
    @Type(type = "org.hibernate.type.MaterializedClobType")
    @Column(name = "POPUP_CONTENTS", nullable = true, length = Integer.MAX_VALUE - 1)
    @AdminPresentation(friendlyName = "PopupImpl_Contents", tab = Presentation.Tab.Name.GENERAL, tabOrder = Presentation.Tab.Order.GENERAL,
            group = Presentation.Group.Name.CONTENTS, groupOrder = Presentation.Group.Order.CONTENTS, order = 600, largeEntry = true,
    fieldType = SupportedFieldType.HTML)
    protected String contents;

    /** belows are additional information */
    /**
     * popup attributes
     */
    @OneToMany(mappedBy = "popup", targetEntity = PopupAttributeImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCMSElements")
    @BatchSize(size = 20)
    @AdminPresentationMap(friendlyName = "PopupImpl_Attributes",
            forceFreeFormKeys = true,
            order = 700, deleteEntityUponRemove = true)
    protected Map<String, PopupAttribute> popupAttributes = new HashMap<>();

    /** match rules */
    @OneToMany(mappedBy = "popup", targetEntity = PopupRuleXrefImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
    @MapKey(name = "key")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCMSElements")
    @AdminPresentationMapFields(toOneTargetProperty = "popupRule", toOneParentProperty = "popup",
            mapDisplayFields = {
                    @AdminPresentationMapField(
                            fieldName = "PRODUCT",
                            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                                    order = 4000, tab = Presentation.Tab.Name.MATCH,
                                    tabOrder = Presentation.Tab.Order.MATCH, group = Presentation.Group.Name.RULE,
                                    groupOrder = Presentation.Group.Order.RULE,
                                    ruleIdentifier = "PRODUCT_FIELDS",
                                    friendlyName = "PopupImpl_Product_Rule")),
                    @AdminPresentationMapField(
                            fieldName = "CATEGORY",
                            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                                    order = 4100, tab = Presentation.Tab.Name.MATCH,
                                    tabOrder = Presentation.Tab.Order.MATCH, group = Presentation.Group.Name.RULE,
                                    groupOrder = Presentation.Group.Order.RULE,
                                    ruleIdentifier = "CATEGORY_FIELDS",
                                    friendlyName = "PopupImpl_Category_Rule")),
                    @AdminPresentationMapField(
                            fieldName = "CUSTOMER",
                            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                                    order = 4200, tab = Presentation.Tab.Name.MATCH,
                                    tabOrder = Presentation.Tab.Order.MATCH, group = Presentation.Group.Name.RULE,
                                    groupOrder = Presentation.Group.Order.RULE,
                                    ruleIdentifier = "CUSTOMER_FIELDS",
                                    friendlyName = "PopupImpl_Customer_Rule")),
                    @AdminPresentationMapField(
                            fieldName = "REQUEST",
                            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                                    order = 4200, tab = Presentation.Tab.Name.MATCH,
                                    tabOrder = Presentation.Tab.Order.MATCH, group = Presentation.Group.Name.RULE,
                                    groupOrder = Presentation.Group.Order.RULE,
                                    ruleIdentifier = "REQUEST_FIELDS",
                                    friendlyName = "PopupImpl_Request_Rule"))
            }
    )
    protected Map<String, PopupRuleXref> popupMatchRulesXref = new HashMap<>();

    // Required in the admin form and placed last in the General group at order 5000, after name at
    // 100, width at 300 and height at 400.
    @Column(name = "TEMPLATE_PATH")
    @AdminPresentation(friendlyName = "PopupImpl_TemplatePath", tab = Presentation.Tab.Name.GENERAL, tabOrder = Presentation.Tab.Order.GENERAL,
            group = Presentation.Group.Name.GENERAL, groupOrder = Presentation.Group.Order.GENERAL, order = 5000,
            requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_TemplatePath_Tooltip")
    protected String templatePath;

    // Gives the admin its display label for this entity by delegating to getName, so it holds null
    // for a popup whose name is not yet set.
    public String getMainEntityName() {
        return getName();
    }

    // Null until the popup is persisted, when the PopupId table generator assigns a value from its
    // PopupImpl segment.
    @Override
    public Long getId() { return id; }

    @Override
    public String getName() { return name; }

    @Override
    public String getWidth() { return width; }

    @Override
    public String getHeight() { return height; }

    @Override
    public String getContents() { return contents; }

    // Returns the mapped map itself, so puts and removes made by callers change what is saved; a
    // removed attribute is deleted by orphan removal.
    @Override
    public Map<String, PopupAttribute> getPopupAttributes() {
        return popupAttributes;
    }

    // On load the keys are rebuilt from each link's key property (the MAP_KEY column), and the
    // admin shows the PRODUCT, CATEGORY, CUSTOMER and REQUEST slots on the Match tab; each value's
    // linked rule holds the expression text.
    @Override
    public Map<String, PopupRuleXref> getPopupMatchRulesXref() {
        return popupMatchRulesXref;
    }

    @Override
    public String getTemplatePath() {
        return templatePath;
    }

    // Not part of the Popup interface; in normal use the id comes from the generator on persist
    // rather than from this setter.
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setWidth(final String width) {
        this.width = width;
    }

    @Override
    public void setHeight(final String height) {
        this.height = height;
    }

    @Override
    public void setContents(final String contents) {
        this.contents = contents;
    }

    // Swaps in the caller's map as given; each attribute in it must have its popup set to this
    // popup, because the foreign key is written from the attribute's side of the association.
    @Override
    public void setPopupAttributes(final Map<String, PopupAttribute> popupAttributes) {
        this.popupAttributes = popupAttributes;
    }

    // Only the values are stored: on reload the keys come from each link's key property, so every
    // key put here must equal that link's getKey, and each link must point back at this popup.
    @Override
    public void setPopupMatchRulesXref(final Map<String, PopupRuleXref> popupMatchRulesXref) {
        this.popupMatchRulesXref = popupMatchRulesXref;

    }

    @Override
    public void setTemplatePath(final String templatePath) {
        this.templatePath = templatePath;
    }

    // Holds the compile-time constants that the field annotations use for tab and group names and
    // ranks; they must stay static final literals or expressions so they are valid as annotation
    // values.
    public static class Presentation {

        public static class Tab {

            public static class Name {
                public static final String GENERAL = "General";
                public static final String APPEARANCE = "Appearance";
                public static final String CLOSEBUTTON = "Close Button";
                public static final String MATCH = "Match";
                public static final String ADD = "Additional Setting";
            }

            /**
             * Ranks the tabs relative to each other; General at 100 and Match at 900 leave gaps so
             * a tab can be inserted between them without renumbering.
             */
            public static class Order {
                public static final int GENERAL = 100;
                public static final int APPEARANCE = 300;
                public static final int CLOSEBUTTON = 500;
                public static final int MATCH = 900;
                public static final int ADD = 1000;
            }
        }

        public static class Group {

            /**
             * Group identifiers used by the annotations; name, width, height and template path
             * share General_Setting, contents uses Popup_Contents, and the rule slots use Rule.
             */
            public static class Name {
                public static final String GENERAL = "General_Setting";
                public static final String CONTENTS = "Popup_Contents";
                public static final String TIMEPERIOD = "Time Period";
                public static final String CLOSE = "Close setting";
                public static final String RULE = "Rule";
                public static final String APPERANCE = "Apperance";
                public static final String LAYOUT = "Layout";
                public static final String POSITION = "Position";
                public static final String ACTION = "Action";
                public static final String SLIDER = "Slider Setting";
                public static final String TEMPLATE = "Template Setting";
                public static final String PAGE = "Page Setting";
                public static final String AUTOVIEW = "View Page Setting";
            }

            /**
             * Every group rank is a multiple of GENERAL, so changing it rescales them all
             * together: with GENERAL at 1, CONTENTS is 1 * 100 = 100 and RULE is 1 * 250 = 250,
             * and with GENERAL at 2 they become 200 and 500.
             */
            public static class Order {
                public static final int GENERAL = 1;
                public static final int CONTENTS = GENERAL * 100;
                public static final int TIMEPERIOD = GENERAL * 200;
                public static final int CLOSE = GENERAL * 220;
                public static final int RULE = GENERAL * 250;
                public static final int APPERANCE = GENERAL * 300;
                public static final int LAYOUT = GENERAL * 400;
                public static final int POSITION = GENERAL * 500;
                public static final int ACTION = GENERAL * 600;
                public static final int SLIDER = GENERAL * 700;
                public static final int TEMPLATE = GENERAL * 750;
                public static final int PAGE = GENERAL * 800;
                public static final int AUTOVIEW = GENERAL * 760;
            }
        }
    }
}
