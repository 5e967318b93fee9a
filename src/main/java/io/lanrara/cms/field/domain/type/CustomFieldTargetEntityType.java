/*
 * Defines a fixed set of constants, each describing one entity kind that can carry custom
 * attributes. Every constant passes an order, an entity interface name as its type, a friendly
 * type, a description and a message key to EnumType, then adds plain strings: the attribute
 * collection property and its getter, the attribute interface and implementation class names
 * (which CustomFieldSearchContext loads with Class.forName), a lookup property path and a parent
 * getter name. The eleven-argument constructor fixes the key and value property names to "name"
 * and "value", while the thirteen-argument one lets them be chosen. All fields are final and
 * exposed only through getters.
 */
package io.lanrara.cms.field.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomFieldTargetEntityType extends EnumType<CustomFieldTargetEntityType> {
    /**
     * Orders step by 100 from PRODUCT at 100 to LOCATION at 1000; the lookup property can be a
     * dotted path, here "defaultSku.name", and FULFILLMENT_GROUP uses "order.name".
     */
    public final static CustomFieldTargetEntityType PRODUCT = new CustomFieldTargetEntityType(100, "org.dalnovan.core.catalog.domain.Product", "PRODUCT", "상품", "product",
            "productAttributes", "getProductAttributes", "org.dalnovan.core.catalog.domain.ProductAttribute", "org.dalnovan.core.catalog.domain.ProductAttributeImpl", "defaultSku.name", "getProduct");

    public final static CustomFieldTargetEntityType CATEGORY = new CustomFieldTargetEntityType(200, "org.dalnovan.core.catalog.domain.Category", "CATEGORY", "카테고리", "category",
            "categoryAttributes", "getCategoryAttributes", "org.dalnovan.core.catalog.domain.CategoryAttribute", "org.dalnovan.core.catalog.domain.CategoryAttributeImpl", "name", "getCategory");

    public final static CustomFieldTargetEntityType SKU = new CustomFieldTargetEntityType(300, "org.dalnovan.core.catalog.domain.Sku", "SKU", "SKU", "sku",
            "skuAttributes", "getSkuAttributes", "org.dalnovan.core.catalog.domain.SkuAttribute", "org.dalnovan.core.catalog.domain.SkuAttributeImpl", "name", "getSku");

    public final static CustomFieldTargetEntityType CUSTOMER = new CustomFieldTargetEntityType(400, "org.dalnovan.profile.core.domain.Customer", "CUSTOMER", "고객", "customer",
            "customerAttributes", "getCustomerAttributes", "org.dalnovan.profile.core.domain.CustomerAttribute", "org.dalnovan.profile.core.domain.CustomerAttributeImpl", "username", "getCustomer");

    public final static CustomFieldTargetEntityType PAGE = new CustomFieldTargetEntityType(500, "org.dalnovan.cms.page.domain.Page", "PAGE", "페이지", "page",
            "pageAttributes", "getPageAttributes", "org.dalnovan.cms.page.domain.PageAttribute", "org.dalnovan.cms.page.domain.PageAttributeImpl", "name", "getPage");

    public final static CustomFieldTargetEntityType ORDER = new CustomFieldTargetEntityType(600, "org.dalnovan.core.order.domain.Order", "ORDER", "주문", "order",
            "orderAttributes", "getOrderAttributes", "org.dalnovan.core.order.domain.OrderAttribute", "org.dalnovan.core.order.domain.OrderAttributeImpl", "orderNumber", "getOrder");

    /**
     * The friendly type "ORDERITEM" has no underscore, unlike the constant name, and the message
     * key is the dotted "order.item".
     */
    public final static CustomFieldTargetEntityType ORDER_ITEM = new CustomFieldTargetEntityType(700, "org.dalnovan.core.order.domain.OrderItem", "ORDERITEM", "주문상품", "order.item",
            "orderItemAttributes", "getOrderItemAttributes", "org.dalnovan.core.order.domain.OrderItemAttribute", "org.dalnovan.core.order.domain.OrderItemAttributeImpl", "name", "getOrderItem");

    public final static CustomFieldTargetEntityType FULFILLMENT_GROUP = new CustomFieldTargetEntityType(800, "org.dalnovan.core.order.domain.FulfillmentGroup", "FULFILLMENTGROUP", "배송 그룹", "fulfillment.group",
            "fulfillmentGroupAttributes", "getFulfillmentGroupAttributes", "org.dalnovan.core.order.domain.FulfillmentGroupAttribute", "org.dalnovan.core.order.domain.FulfillmentGroupAttributeImpl",
            "order.name", "getFulfillmentGroup");

    public final static CustomFieldTargetEntityType OFFER = new CustomFieldTargetEntityType(900, "org.dalnovan.core.offer.domain.Offer", "OFFER", "오퍼", "offer",
            "offerAttributes", "getOfferAttributes", "org.dalnovan.core.offer.domain.OfferAttribute", "org.dalnovan.core.offer.domain.OfferAttributeImpl", "name", "getOffer");

    public final static CustomFieldTargetEntityType LOCATION = new CustomFieldTargetEntityType(1000, "io.lanrara.core.location.domain.Location", "LOCATION", "재고 위치", "location",
            "locationAttributes", "getLocationAttributes", "org.dalnovan.core.location.domain.LocationAttribute", "org.dalnovan.core.location.domain.LocationAttributeImpl",
            "name", "getLocation");

    /**
     * Name of the collection property holding the attributes, such as "productAttributes";
     * attributeGetter below names the matching method, such as "getProductAttributes".
     */
    private final String attributeProperty;
    private final String attributeGetter;
    /**
     * Fully qualified names kept as strings, so a wrong name only shows up when Class.forName is
     * called on it.
     */
    private final String attributeInterface;
    private final String attributeEntityClass;
    private final String lookupProperty;
    /**
     * Getter name such as "getProduct" or "getOrderItem", one per constant.
     */
    private final String parentGetter;
    /**
     * Set to "name" and "value" by every constant here, since all of them use the shorter
     * constructor.
     */
    private final String keyPropertyName;
    private final String valuePropertyName;

    /**
     * Delegates with "name" and "value" inserted after attributeGetter; in the longer constructor
     * those two come before attributeInterface, and since every argument is a String, swapping
     * positions compiles silently.
     */
    public CustomFieldTargetEntityType(int order, String type, String friendlyType, String description, String messageKey, String attributeProperty,
                                       String attributeGetter, String attributeInterface, String attributeEntityClass, String lookupProperty,
                                       String parentGetter) {
        this(order, type, friendlyType, description, messageKey, attributeProperty, attributeGetter, "name", "value",
                attributeInterface, attributeEntityClass, lookupProperty, parentGetter);
    }

    public CustomFieldTargetEntityType(int order, String type, String friendlyType, String description, String messageKey, String attributeProperty,
                                       String attributeGetter, String keyPropertyName, String valuePropertyName, String attributeInterface,
                                       String attributeEntityClass, String lookupProperty, String parentGetter) {
        // Order, type, friendly type, description and message key are handed to EnumType, which
        // keeps them; only the attribute-specific strings are stored here.
        super(order, type, friendlyType, description, messageKey);
        this.attributeProperty = attributeProperty;
        this.attributeGetter = attributeGetter;
        this.keyPropertyName = keyPropertyName;
        this.valuePropertyName = valuePropertyName;
        this.attributeInterface = attributeInterface;
        this.attributeEntityClass = attributeEntityClass;
        this.lookupProperty = lookupProperty;
        this.parentGetter = parentGetter;
    }

    public String getAttributeProperty() {
        return attributeProperty;
    }

    public String getAttributeGetter() {
        return attributeGetter;
    }

    public String getAttributeInterface() {
        return attributeInterface;
    }

    public String getAttributeEntityClass() {
        return attributeEntityClass;
    }

    public String getLookupProperty() {
        return lookupProperty;
    }

    public String getParentGetter() {
        return parentGetter;
    }

    public String getKeyPropertyName() {
        return keyPropertyName;
    }

    public String getValuePropertyName() {
        return valuePropertyName;
    }
}
